/*
 * A Swing check box that acts as one data field of a rich-client form. setAttribute stores each
 * named attribute and applies the display or behaviour it controls, and the "checked-value" and
 * "unchecked-value" attribute strings map the selection state to and from a string value. The
 * action command ("editable" or "unEditable") marks whether a click may change the value;
 * actionPerformed either undoes a protected click or updates the record, block and form statuses
 * and fires dispatcher events. focusGained records this field as the current one, scrolls it into
 * view, publishes cursor attributes into the application context and captures previousValue, which
 * actionPerformed compares against. setApplicationContext has to run before any focus, mouse or
 * action event, because those handlers read the data handler and mode from the context, and it
 * also subscribes attributeChanged, which reapplies the editable rules when the mode changes.
 */
package com.taltalix.apps.tahoe.gui.thick.components;

import com.taltalix.apps.tahoe.gui.Block;
import com.taltalix.apps.tahoe.gui.Form;
import com.taltalix.apps.tahoe.gui.thick.IRichClientBlock;
import com.taltalix.apps.tahoe.gui.thick.IRichClientComponent;
import com.taltalix.apps.tahoe.gui.thick.IRichClientForm;
import com.taltalix.apps.tahoe.gui.thick.InterBlockRelationship;
import com.taltalix.apps.tahoe.gui.thick.RichClientBlock;
import com.taltalix.apps.tahoe.gui.thick.RichClientDataHandler;
import com.taltalix.apps.tahoe.gui.thick.RichClientUtils;
import com.taltalix.apps.tahoe.gui.thick.TahoeToolBarPanel;
import com.taltalix.apps.tahoe.gui.thick.event.EventDispatcher;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JScrollPane;

import org.dalrorel.common.application.ApplicationContext;
import org.dalrorel.common.application.AttributeEvent;
import org.dalrorel.common.application.IAttributeListener;
import org.dalrorel.util.SortedHashtable;

/**
 * 
 * Richclient CheckBox component
 *
 */

public class RichClientCheckBoxField extends FocusCheckBox implements
		IRichClientField, ActionListener, FocusListener, MouseListener,
		IAttributeListener {

	/**
	 * Attributes keyed by name exactly as passed to setAttribute, so lookups are case-sensitive;
	 * values are stored trimmed, and entries with a null name or value are never stored.
	 */
	SortedHashtable attributes = new SortedHashtable();

	protected IRichClientComponent parent;

	protected EventDispatcher eventDispatcher;

	protected boolean dirtyFlag;

	String fontName;

	int fontSize;

	int fontStyle;

	boolean navigable;

	/**
	 * Value read by getValue at the last accepted focus gain; actionPerformed uses it to restore a
	 * protected field and to decide whether a query record changed.
	 */
	protected String previousValue;

	IRichClientComponent comp;

	IRichClientBlock block;

	protected String currentValue;

	// set once the field has gained focus in INSERT mode; reset whenever
	// the mode changes to INSERT
	protected boolean yetToGainFocusForFirstTimeInInsertMode;

	/**
	 * True only while a FOCUS_GAINED event started by focus() is still expected, so focusGained
	 * can skip that duplicate.
	 */
	protected boolean focusRequested;

	/**
	 * The field listens to its own action, focus and mouse events, so a user click runs
	 * actionPerformed after Swing has already toggled the selection.
	 */
	public RichClientCheckBoxField() {
		setFont(new Font("Arial", Font.PLAIN, 10));
		this.addActionListener(this);
		this.addFocusListener(this);
		this.addMouseListener(this);
		setOpaque(false);
		parent = null;
		eventDispatcher = null;
		dirtyFlag = false;
		fontName = null;
		fontSize = 0;
		fontStyle = 0;
		navigable = true;
		previousValue = null;
		comp = null;
		block = null;
		currentValue = null;
		yetToGainFocusForFirstTimeInInsertMode = false;
	}

	public Component getComponent() {
		return this;
	}

	public String getIdentifier() {
		return (String) getAttribute("id");
	}

	/**
	 * Maps the selection to one of two attribute strings, e.g. checked-value "Y" and selected
	 * gives "Y". Both attributes must be set before this is called, since toString is invoked on
	 * the stored object.
	 */
	public String getValue() {
		if (isSelected()) {
			return getAttribute("checked-value").toString();
		} else {
			return getAttribute("unchecked-value").toString();
		}
	}

	public void setAttribute(String name, Object value) {
		// The tooltip is applied before the value is trimmed and stored, so its text keeps any
		// surrounding whitespace.
		if ("TOOLTIP-TEXT".equalsIgnoreCase(name)) {
			this.setToolTipText((String) value);
		}
		// Values are cast to String here, so every attribute value passed in must be a String.
		if (value != null)
			value = ((String) value).trim();

		if (name != null && value != null) {
			attributes.put(name, value);
		}

		// Unlike the other names, "value" is matched case-sensitively. The checked-value is tested
		// first, so with checked-value "Y", " Y " is trimmed to "Y", both "value" and
		// "original-value" become "Y" and the box is selected; a value that matches neither leaves
		// the selection unchanged while "value" keeps the raw string stored above.
		if ("value".equals(name)) {
			if (((String) value).trim() != ""
					&& value.equals((String) this
							.getAttribute("checked-value"))) {
				attributes.put("original-value", (String) this
						.getAttribute("checked-value"));
				attributes.put("value", (String) this
						.getAttribute("checked-value"));
				this.setSelected(true);
			} else if (((String) value).trim() != ""
					&& value.equals((String) this
							.getAttribute("unchecked-value"))) {
				attributes.put("original-value", (String) this
						.getAttribute("unchecked-value"));
				attributes.put("value", (String) this
						.getAttribute("unchecked-value"));
				this.setSelected(false);
			}
		} else if ("fgcolor".equals(name)) {
			if (value instanceof String)
				this.setForeground(RichClientUtils.getColorObj((String) value));
			else if (value instanceof Color)
				this.setForeground((Color) value);
		}

		else if ("PROMPT_TEXT".equalsIgnoreCase(name)) {
			setToolTipText((String) value);
			// Preferred width is the prompt's pixel width in Arial 10 plus 21 pixels for the box,
			// e.g. a 50-pixel text gives width 71; the current height is kept.
			Font myFont = new Font("Arial", Font.PLAIN, 10);
			JLabel comp = new JLabel("");
			comp.setFont(myFont);
			FontMetrics metrics = comp.getFontMetrics(myFont);
			int dynamicWidth = metrics.stringWidth((String) value);
			this.setPreferredSize(new Dimension(dynamicWidth + 21, this
					.getSize().height));
			this.setText((String) value);
		} else if ("ENABLED".equalsIgnoreCase(name)) {
			// Only "false" or "PROPERTY_FALSE", in any case, protect the field; any other value
			// makes it editable. The normalised result is also stored under the lower-case key
			// "enabled", which actionPerformed and handleEditableProperty read.
			if ("false".equalsIgnoreCase((String) value)
					|| "PROPERTY_FALSE".equalsIgnoreCase((String) value)) {
				attributes.put("enabled", "false");
				setActionCommand("unEditable");
			} else {
				attributes.put("enabled", "true");
				setActionCommand("editable");
			}
		} else if ("REQUIRED".equalsIgnoreCase(name)) {
			// The colour turns red only for exactly "true", yet "mandatory" is stored as "true"
			// whatever the value is.
			setForeground(("true".equals(value) ? Color.red : Color.black));
			attributes.put("mandatory", "true");
		} else if ("NAVIGABLE".equalsIgnoreCase(name)) {
			// Only focusability changes here; the navigable flag read by isNavigable is left as it
			// was.
			if ("false".equalsIgnoreCase((String) value)
					|| "PROPERTY_FALSE".equalsIgnoreCase((String) value)) {
				setFocusable(false);
			} else {
				setFocusable(true);
			}
		} else if ("INSERT-ALLOWED".equalsIgnoreCase(name)) {
			// This branch, the UPDATE-ALLOWED branch and the ENABLED branch all write the same
			// action command, so whichever is applied last decides until handleEditableProperty
			// recomputes it for a mode.
			if ("false".equalsIgnoreCase((String) value)
					|| "PROPERTY_FALSE".equalsIgnoreCase((String) value)) {
				setActionCommand("unEditable");
			} else {
				setActionCommand("editable");
			}
		} else if ("UPDATE-ALLOWED".equalsIgnoreCase(name)) {

			if ("false".equalsIgnoreCase((String) value)
					|| "PROPERTY_FALSE".equalsIgnoreCase((String) value)) {
				setActionCommand("unEditable");
			} else {
				setActionCommand("editable");
			}
		} else if ("DELETE-ALLOWED".equalsIgnoreCase(name)) {
			// only stored as an attribute
		} else if ("VISIBLE".equalsIgnoreCase(name)) {
			if ("false".equalsIgnoreCase((String) value)
					|| "PROPERTY_FALSE".equalsIgnoreCase((String) value)) {
				setVisible(false);
			} else {
				setVisible(true);
			}
		} else if ("X_POS".equalsIgnoreCase(name)) {
			// A non-numeric value prints a stack trace and leaves the location unchanged.
			Point point = this.getLocation();
			try {
				point.x = Integer.parseInt((String) value);
				setLocation(point);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		} else if ("Y_POS".equalsIgnoreCase(name)) {
			Point point = getLocation();
			try {
				point.y = Integer.parseInt((String) value);
				setLocation(point);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}

		} else if ("LABEL".equalsIgnoreCase(name)) {
			setText((String) value);
		} else if ("FG_COLOR".equalsIgnoreCase(name)) {
			try {
				setForeground(RichClientUtils.getColorObj((String) value));
			} catch (RuntimeException ree) {
				System.out.println(getIdentifier()
						+ ".SET_PROPERTY(FG_COLOR) - Unable to resolve color "
						+ value);
			}
		} else if ("BG_COLOR".equalsIgnoreCase(name)) {
			try {
				setBackground(RichClientUtils.getColorObj((String) value));
			} catch (RuntimeException ree) {
				System.out.println(getIdentifier()
						+ ".SET_PROPERTY(BG_COLOR) - Unable to resolve color "
						+ value);
			}
		} else if ("PromptForegroundColor".equalsIgnoreCase(name)) {
			try {
				if (value instanceof String)
					setForeground(RichClientUtils.getColorObj((String) value));
				else if (value instanceof Color)
					setForeground((Color) value);
				// The constructor made the box non-opaque; making it opaque here lets the
				// background be painted.
				setOpaque(true);
			} catch (RuntimeException ree) {
				System.out
						.println(getIdentifier()
								+ ".SET_PROPERTY(PromptForegroundColor) - Unable to resolve color "
								+ value);
			}
		} else if ("BlockBGColor".equalsIgnoreCase(name)) {
			try {
				if (value instanceof String)
					setBackground(RichClientUtils.getColorObj((String) value));
				else if (value instanceof Color)
					setBackground((Color) value);
			} catch (RuntimeException ree) {
				System.out
						.println(getIdentifier()
								+ ".SET_PROPERTY(BlockBGColor) - Unable to resolve color "
								+ value);
			}
		} else if ("PromptFontName".equalsIgnoreCase(name)) {
			fontName = (String) value;
			// Only the font family is replaced; the current style and size are kept.
			setFont(new Font(fontName, this.getFont().getStyle(), this
					.getFont().getSize()));
		} else if ("PromptFontSize".equalsIgnoreCase(name)) {
			// A non-numeric size throws NumberFormatException out of setAttribute, because this
			// branch has no catch.
			fontSize = Integer.parseInt(value.toString());
			setFont(new Font(this.getFont().getFontName(), this.getFont()
					.getStyle(), fontSize));
		} else if ("PROMPT_TEXT".equalsIgnoreCase(name)) {
			this.setText((String) value);
		} else if ("CAPTION".equalsIgnoreCase(name)) {
			this.setText((String) value);
		} else if ("CAPTION-WIDTH".equalsIgnoreCase(name)) {
			System.out.println("Inside Checkbox---captionwidth");
			this.setPreferredSize(new Dimension(Integer.parseInt(value
					.toString()), this.getHeight()));
		} else if ("LEFT".equalsIgnoreCase(name)) {
			// LEFT takes effect only if the lower-case "top" attribute was stored earlier, and x
			// is shifted 15 pixels left, e.g. left "100" with top "40" places the box at (85, 40).
			if (this.getAttribute("top") != null) {
				setLocation(Integer.parseInt((String) value) - 15, Integer
						.parseInt((String) this.getAttribute("top")));
			}
		} else if ("WIDTH".equalsIgnoreCase(name)) {
			setSize(Integer.parseInt((String) value), this.getHeight());
		} else if ("POSITION".equalsIgnoreCase(name)) {
			// Expects "x,y" with no spaces around the comma, e.g. "10,20" gives (10, 20); a space
			// after the comma makes parseInt fail.
			String[] position = ((String) value).trim().split(",");
			setLocation(Integer.parseInt(position[0]),
					Integer.parseInt(position[1]));
		}
	}

	public Object getAttribute(String name) {
		return attributes.get(name);
	}

	/**
	 * Goes through setAttribute, so "value" re-enters the mapping branch there. Unlike
	 * setAttribute("value", ...), an unmatched value stores nothing and changes nothing; a null
	 * value throws at trim.
	 */
	public void setValue(String value) {
		System.out.println("********Value coming in for cehckbox :" + value);
		if (value.trim() != ""
				&& value.equals((String) this.getAttribute("checked-value"))) {
			this.setAttribute("original-value", (String) this
					.getAttribute("checked-value"));
			this.setAttribute("value", (String) this
					.getAttribute("checked-value"));
			this.setSelected(true);
		} else if (value.trim() != ""
				&& value.equals((String) this.getAttribute("unchecked-value"))) {
			this.setAttribute("original-value", (String) this
					.getAttribute("unchecked-value"));
			this.setAttribute("value", (String) this
					.getAttribute("unchecked-value"));
			this.setSelected(false);
		}
	}

	public boolean getSelected() {
		return isSelected();
	}

	public IRichClientComponent getParentComponent() {
		return parent;
	}

	public void setParentComponent(IRichClientComponent parent) {
		this.parent = parent;
	}

	public ApplicationContext getApplicationContext() {
		return applicationContext;
	}

	public void setApplicationContext(ApplicationContext applicationContext) {
		// The dispatcher is read from the context and the field subscribes to attribute changes,
		// so later mode switches reach attributeChanged.
		super.setApplicationContext(applicationContext);
		if (applicationContext != null) {
			eventDispatcher = (EventDispatcher) applicationContext
					.getAttribute("application.event.dispatcher");
			applicationContext.addAttributeListener(this);
		}
	}

	public void setEventDispatcher(EventDispatcher dispatcher) {
		eventDispatcher = dispatcher;
	}

	/**
	 * focusGained is called directly because requestFocus may deliver its event later or not at
	 * all; an event it delivers later, while this field is still the current one, is not handled
	 * again.
	 */
	public void focus() {
		// Captured before requestFocus: if the field already owns focus, no further event will
		// arrive and the flag ends up false.
		boolean focusPending = !isFocusOwner();
		// Cleared so the direct call below is handled in full rather than skipped as the
		// duplicate.
		focusRequested = false;
		requestFocus();
		FocusEvent fe = new FocusEvent(this, FocusEvent.FOCUS_GAINED);
		focusGained(fe);
		focusRequested = focusPending;
	}

	public void clear() {

		// Only the selection is cleared; stored attributes, including "value", are left as they
		// are.
		setSelected(false);
	}

	public void reset() {
	}

	public void actionPerformed(ActionEvent event) {

		String currentValue = getValue();

		System.out.println("previousvalue>>>" + previousValue
				+ "Currentvalue>>>>>" + currentValue);

		// The field sits inside a parent component whose parent is the block, so
		// getParentComponent must already be set.
		RichClientDataHandler dataHandler = (RichClientDataHandler) applicationContext
				.getAttribute("current.richclient.datahandler");

		IRichClientBlock block = (IRichClientBlock) getParentComponent()
				.getParent();

		// A protected field undoes the click: previousValue, captured in focusGained, equal to
		// the "unchecked-value" attribute means unchecked, anything else checked. Without a
		// captured value the toggle itself is undone.
		if (getActionCommand().equals("unEditable")) {
			// With unchecked-value "N" and previousValue "N", a click that just checked the box is
			// reverted to unchecked.
			if (this.previousValue == null ? isSelected()
					: this.previousValue.equals(getAttribute("unchecked-value"))) {
				this.setSelected(false);
			} else {
				this.setSelected(true);
			}

			// The alert depends on the stored "enabled" attribute or the lower-case
			// "update-allowed" or "insert-allowed" attribute for the current mode.
			if ("query".equals(applicationContext
					.getAttribute("current.modstatus"))
					&& ("false".equals(getAttribute("enabled"))
							|| "false".equalsIgnoreCase((String) this.getAttribute(
							"update-allowed")))) {
				applicationContext.alert("FIELD IS PROTECTED AGAINST UPDATE");
				return;
			} else if ("insert".equals(applicationContext
					.getAttribute("current.modstatus"))
					&& ("false".equals(getAttribute("enabled"))
							|| "false".equalsIgnoreCase((String) this.getAttribute(
							"insert-allowed")))) {
				applicationContext.alert("FIELD IS PROTECTED AGAINST UPDATE");
				return;
			}

			// A protected click never reaches the status updates or the dispatcher events below.
			return;
		}

		// updates the original record status to "changed"
		if ("query".equals(block.getRecordStatus())) {
			dataHandler.setRecordStatus("changed");
		}

		if (applicationContext != null) {

			// Events 1041 then 2000 are fired in every mode except enterquery, using the
			// dispatcher read fresh from the context.
			if (!dataHandler.getModStatus().equals("enterquery")) {
				eventDispatcher = (EventDispatcher) applicationContext
						.getAttribute("application.event.dispatcher");
				eventDispatcher.fieldEventOccurred(this, 1041);
				eventDispatcher.fieldEventOccurred(this, 2000);
			}
		}
		// "current.modstatus" must be set in the context, because equals is called on it directly.
		if (applicationContext.getAttribute("current.modstatus").equals(
				"insert")) {
			applicationContext
					.setAttribute("$SYSTEM$.FORM_STATUS", "NEW");
			block.setAttribute("$SYSTEM$.RECORD_STATUS", "NEW");
			block.setAttribute("$SYSTEM$.BLOCK_STATUS", "NEW");
		} else if (applicationContext.getAttribute("current.modstatus").equals(
				"query")) {

			// A "true" flagStatus is consumed once: it is reset to "false" and this click changes
			// no status. In query mode the attribute must be present.
			if (applicationContext.getAttribute("flagStatus").equals("true")) {
				applicationContext.setAttribute("flagStatus", "false");
			} else {
				// With previousValue "N", a click to "Y" marks form, record and block CHANGED;
				// when they are equal, QUERY is set only if no record status exists yet.
				if (!currentValue.equals(previousValue)) {
					applicationContext.setAttribute(
							"$SYSTEM$.FORM_STATUS",
							"CHANGED");
					block.setAttribute("$SYSTEM$.RECORD_STATUS", "CHANGED");
					block.setAttribute("$SYSTEM$.BLOCK_STATUS", "CHANGED");
				} else {
					if (block.getAttribute("$SYSTEM$.RECORD_STATUS") == null) {
						block.setAttribute("$SYSTEM$.RECORD_STATUS", "QUERY");
						block.setAttribute("$SYSTEM$.BLOCK_STATUS", "QUERY");
					}
				}
			}

		}
	}

	public void focusLost(FocusEvent ev) {
		// Restores the container's background when focus leaves.
		setBackground(getParent().getBackground());
	}

	/**
	 * Recomputes focusability, the navigable flag and the action command for a mode string. Only
	 * lower-case attribute keys count here, so an attribute stored as "UPDATE-ALLOWED" changes the
	 * command in setAttribute but is not seen by this method.
	 */
	public void handleEditableProperty(String mode) {
		// apply runtime mode to editable property
		if ("enterquery".equals(mode)) {
			// In enterquery a field becomes editable only if it is a queryable database field and
			// navigable. A non-navigable field loses focus, and any other navigable field keeps
			// its previous command.
			if ("true".equals(getAttribute("database-field"))
					&& "true".equals(getAttribute("queryable"))
							&& this.isNavigable()) {
				this.setFocusable(true);
				setActionCommand("editable");
			} else if (!this.isNavigable()) {
				this.setFocusable(false);
			}
		} else if ("query".equals(mode)) {
			this.setFocusable(true);

			// The navigable flag is rebuilt from the stored attribute, defaulting to true when it
			// is absent.
			if ("false".equals(getAttribute("navigable"))) {
				this.setNavigable(false);
			} else {
				this.setNavigable(true);
			}
			if ("false".equals(getAttribute("enabled"))) {
				setActionCommand("unEditable");
			} else if ("false".equals(getAttribute("update-allowed"))) {
				setActionCommand("unEditable");
			} else {
				setActionCommand("editable");
			}
		} else if ("insert".equals(mode)) {

			this.setFocusable(true);

			if ("false".equals(getAttribute("navigable"))) {
				this.setNavigable(false);
			} else {
				this.setNavigable(true);
			}
			if ("false".equals(getAttribute("enabled"))) {
				setActionCommand("unEditable");
			} else if ("false".equals(getAttribute("insert-allowed"))) {
				setActionCommand("unEditable");
			} else {
				setActionCommand("editable");
			}
		} else {
			// Any mode other than the three named ones leaves the field editable.
			setActionCommand("editable");

		}

	}

	public void focusGained(FocusEvent ev) {
		RichClientDataHandler dataHandler = (RichClientDataHandler) applicationContext
				.getAttribute("current.richclient.datahandler");

		// The event requested by focus() repeats the call focus() made, unless another field has
		// become current since.
		if (focusRequested) {
			// The flag is consumed here; the event is skipped only if this field is still the data
			// handler's current component.
			focusRequested = false;
			if (dataHandler.getCurrentComponent() == this) {
				return;
			}
		}
		// The current component is recorded before the parent is asked, so it is updated even when
		// handleFocus refuses the gain.
		dataHandler.setCurrentComponent((Component)ev.getSource());
		
		/** 
		 * Before we continue ask parent whether we can continue to manage focus or not	 
		 */ 
		boolean appropriateGain = ((IRichClientComponent)getParentComponent()).handleFocus();
		// After a refused gain nothing below runs, so previousValue and the $SYSTEM$ attributes
		// keep the values from the last accepted gain.
		if(!appropriateGain){
			return;
		}

		
		// Climbs from the event source to the nearest container whose parent is a JScrollPane; the
		// field must sit inside a scroll pane, or the climb runs past the root.
		JScrollPane scrollPane = null;
	    Component co = (Component)ev.getSource();
		
		/**
		 *  These statements are added to bring the viewPort to the 
		 *  particular focused component.
		 **/
		while(!(co instanceof JScrollPane)){
	        if(co.getParent() instanceof JScrollPane ){
	            scrollPane = (JScrollPane)co.getParent();
	            break;
	        }
	        co = co.getParent();
	    }
	    Component focusedComp = (Component)ev.getSource();
	    Component focusedPanel = focusedComp.getParent();
	    System.out.println("RichClientCheckBoxField.focusGained() focusedComp "+focusedComp.getClass().getSimpleName() );
	    System.out.println("RichClientCheckBoxField.focusGained() focusedPanel "+focusedPanel.getClass().getSimpleName());
	    if(scrollPane.getBounds().contains(focusedComp.getBounds())){
	        System.out.println("RichClientCheckBoxField.focusGained() position is in viewPort");
	    }else if(!scrollPane.getBounds().contains(focusedComp.getBounds())){
	            // Example: a scrollbar value of 100 and a viewport height of 300 make the visible
	            // range end at 400, so a component at y 450 moves the view to y 450; one at y 50,
	            // above 100, moves the view up to y 50.
	            if((((scrollPane.getVerticalScrollBar().getValue() + (scrollPane.getViewportBorderBounds().height))) < focusedComp.getBounds().y)){
	                    scrollPane.getViewport().setViewPosition(new Point(0, focusedComp.getBounds().y));
	                    revalidate();
	                    repaint();
	                    System.out.println("RichClientBoilerPlateTextComponentPanel.focusGained() scroll down condition");
	            }else if((focusedComp.getBounds().y)<(scrollPane.getVerticalScrollBar().getValue())){
	                    scrollPane.getViewport().setViewPosition(new Point(0, focusedComp.getBounds().y));
	                    revalidate();
	                    repaint();
	                    System.out.println("RichClientBoilerPlateTextComponentPanel.focusGained() scroll up condition");
	            }
	    }
		
		

		
		setCurrentBlock();
		// Taken on every accepted gain, so actionPerformed compares the value after a click with
		// the value held when focus arrived.
		previousValue = getValue();
		// The form is two levels above the parent component, and the block is looked up in the
		// form by the internal name of the parent's parent.
		IRichClientForm instance = (IRichClientForm) ((IRichClientComponent) getParentComponent())
				.getParent().getParent();
		Form form = (Form) instance.getRoot();
		String program = form.getProgramCode();
		IRichClientBlock block = instance
				.findBlockByName(((RichClientBlock) ((RichClientBlock) getParentComponent()
						.getParent())).getInternalName());
		IRichClientComponent field = (IRichClientComponent) getParentComponent();
		Integer mode = instance.getRuntimeMode();
		// The cursor, current and trigger item are all set to the parent component's identifier,
		// not this field's.
		applicationContext.setAttribute("$SYSTEM$.CURSOR_ITEM", field
				.getIdentifier());
		applicationContext.setAttribute("$SYSTEM$.CURRENT_ITEM", field
				.getIdentifier());
		applicationContext.setAttribute("$SYSTEM$.TRIGGER_ITEM", field
				.getIdentifier());
		applicationContext.setAttribute("$SYSTEM$.CURSOR_BLOCK", block
				.getIdentifier());
		// The block identifier stored here is what isQualifiedBlockForChange and attributeChanged
		// read back later.
		applicationContext.setAttribute("$SYSTEM$.CURRENT_BLOCK", block
				.getIdentifier());
		applicationContext.setAttribute("$SYSTEM$.TRIGGER_BLOCK", block
				.getIdentifier());
		applicationContext.setAttribute("CURRENT_BLOCK", block);
		applicationContext.setAttribute("$SYSTEM$.CURRENT_FORM", program);
		applicationContext.setAttribute("$SYSTEM$.MODE", mode);

		IRichClientBlock canvas = ((IRichClientBlock) getParentComponent()
				.getParent());
		this.setBlock(canvas);
		this.setComp(field);

		// The field number is the parent component's sequence number inside the block's root.
		String fieldNo = ((Block) canvas.getRoot())
				.getSequenceNo((IRichClientComponent) getParentComponent());
		System.out.println("Current [Text Panel] Sequence No :[" + fieldNo
				+ "]");
		this.setCurrentFieldNo(fieldNo);

		// The toolbar panel must be present in the context; LOV and Editor are switched off
		// whenever this field gains focus.
		TahoeToolBarPanel currentToolbar = (TahoeToolBarPanel) applicationContext
		.getAttribute("current.toolbar.panel");
currentToolbar.disableButton("LOV");
currentToolbar.disableButton("Editor");
		

		// Event 1044 is fired only in insert or query mode; without a dispatcher a stack trace is
		// printed instead.
		if (dataHandler.getModStatus().equals("insert") || dataHandler.getModStatus().equals("query")) {
			if (eventDispatcher != null) {
				eventDispatcher.fieldEventOccurred(this, 1044);
			} else {
				new Exception("[" + getIdentifier()
						+ "] Event Dispatcher not available").printStackTrace();
			}
		}
		
		// Only the first accepted gain after entering insert mode marks the dirty flag 1000, with
		// "new" or "insert" taken from the record status; any other status marks nothing, but the
		// flag is still set, so later gains skip this step.
		if (yetToGainFocusForFirstTimeInInsertMode == false && "insert".equals(dataHandler.getModStatus())) {
			if (block.getRecordStatus() != null
					&& block.getRecordStatus().equals("new")) {
				((IRichClientComponent) getParentComponent()).setDirtyFlag(1000,
						"new");
			} else if (block.getRecordStatus() != null
					&& block.getRecordStatus().equals("insert")) {
				((IRichClientComponent) getParentComponent()).setDirtyFlag(1000,
						"insert");
			}
			
			yetToGainFocusForFirstTimeInInsertMode = true;
		}
		
		if(block.getRecordStatus() !=null){
			System.out.println("RichClientCheckboxField.focusGained()--xczczxcxz--"+block.getRecordStatus()+block.getClass().getSimpleName());
			// The record status is shown upper-cased, e.g. "new" becomes "Current Mode: NEW".
			applicationContext.setStatus("Current Mode: "+block.getRecordStatus().toUpperCase());
		}

	}

	public void setFieldToolTip(String hintData) {
		setToolTipText(hintData);
	}

	public void mouseClicked(MouseEvent e) {
		RichClientDataHandler dataHandler = (RichClientDataHandler) applicationContext
				.getAttribute("current.richclient.datahandler");
		// Mouse events reach the dispatcher only in insert or query mode.
		if (dataHandler.getModStatus().equals("insert") || dataHandler.getModStatus().equals("query")) {
			if (e.getClickCount() == 1) {
				if (eventDispatcher != null) {
					eventDispatcher.fieldEventOccurred(this, 1304);
				} else {
					new Exception("[" + getIdentifier()
							+ "] Event Dispatcher not available")
							.printStackTrace();
				}
			}
			// Swing reports a double click as one event with count 1 and then one with count 2, so
			// a double click fires both 1304 and 1305; counts above two fire nothing.
			if (e.getClickCount() == 2) {
				if (eventDispatcher != null) {
					eventDispatcher.fieldEventOccurred(this, 1305);
				} else {
					new Exception("[" + getIdentifier()
							+ "] Event Dispatcher not available")
							.printStackTrace();
				}
			}
		}
	}

	public void mouseEntered(MouseEvent e) {
		RichClientDataHandler dataHandler = (RichClientDataHandler) applicationContext
				.getAttribute("current.richclient.datahandler");
		if (dataHandler.getModStatus().equals("insert") || dataHandler.getModStatus().equals("query")) {
			if (eventDispatcher != null) {
				// Fires 1306 when the pointer enters, with the same mode check as mouseClicked.
				eventDispatcher.fieldEventOccurred(this, 1306);
			} else {
				new Exception("[" + getIdentifier()
						+ "] Event Dispatcher not available").printStackTrace();
			}
		}
	}

	public void mouseExited(MouseEvent e) {
		RichClientDataHandler dataHandler = (RichClientDataHandler) applicationContext
				.getAttribute("current.richclient.datahandler");
		if (dataHandler.getModStatus().equals("insert") || dataHandler.getModStatus().equals("query")) {
			if (eventDispatcher != null) {
				// Fires 1307 when the pointer leaves, with the same mode check as mouseClicked.
				eventDispatcher.fieldEventOccurred(this, 1307);
			} else {
				new Exception("[" + getIdentifier()
						+ "] Event Dispatcher not available").printStackTrace();
			}
		}
	}

	// sets the current Block to the ApplicationContext
	private void setCurrentBlock() {
		// Nothing is stored without a parent component. The stored object is the form's own block,
		// found by internal name, under "current.block", which is distinct from the
		// "CURRENT_BLOCK" key that focusGained sets.
		if (this.getParentComponent() != null) {

			IRichClientComponent originator = ((IRichClientComponent) getParentComponent());
			IRichClientForm form = (IRichClientForm) originator.getParent()
					.getParent();
			IRichClientBlock currentBlock;
			if (((IRichClientBlock) originator.getParent()) != null) {
				currentBlock = form
						.findBlockByName(((IRichClientBlock) ((IRichClientBlock) originator
								.getParent())).getInternalName());
				if (applicationContext != null) {
					applicationContext
							.setAttribute("current.block", currentBlock);
				}
			}
		}
	}

	/** MouseListeners - START **/
	public void mousePressed(MouseEvent e) {
	}

	public void mouseReleased(MouseEvent e) {
	}

	/** MouseListeners - END **/

	public void setEditable(boolean b) {
	}

	// Checks whether the given block is the current block or one of its
	// descendant blocks. Used by attributeChanged to decide whether the
	// editable property has to be updated.
	public boolean isQualifiedBlockForChange(String rcBlockName) {
		// rcBlockName must be non-null and $SYSTEM$.CURRENT_BLOCK must name a block. Example: with
		// current block "A", child "B" and grandchild "C", asking for "C" fails the direct checks,
		// then the recursion below "B" finds it.
		IRichClientForm instance = (IRichClientForm) ((IRichClientComponent) getParentComponent())
				.getParent().getParent();
		Form form = (Form) instance.getRoot();
		InterBlockRelationship inter = form.getInterBlockRelationship();

		String blockName = (String) applicationContext
				.getAttribute("$SYSTEM$.CURRENT_BLOCK");
		String[] childBlocks = inter.getChildBlockNames(blockName);
		if (rcBlockName.equals(blockName))
			return true;

		for (String childBlock : childBlocks) {
			if (rcBlockName.equals(childBlock))
				return true;

			String[] grandChildren = inter.getChildBlockNames(childBlock);

			if (grandChildren.length > 0
					&& childBlockRecursion(childBlock, inter, rcBlockName)) {
				return true;
			}
		}
		return false;
	}

	// helper method for isQualifiedBlockForChange
	private boolean childBlockRecursion(String childBlock,
			InterBlockRelationship inter, String givenBlock) {
		// Searches depth-first, stopping at the first matching name at any depth below childBlock.
		String[] childBlocks = inter.getChildBlockNames(childBlock);
		for (String cChildBlock : childBlocks) {
			if (givenBlock.equals(cChildBlock))
				return true;
			else if (inter.getChildBlockNames(cChildBlock).length > 0
					&& childBlockRecursion(cChildBlock, inter, givenBlock))
				return true;
		}
		return false;
	}

	public void attributeChanged(AttributeEvent event) {
		String attributeName = event.getAttributeName();
		Object attributeValue = event.getAttributeValue();
		// Every context attribute change arrives here, but only "current.modstatus" is acted on.
		if ("current.modstatus".equals(attributeName)) {
			// The insert-mode focus flag is reset for every field, whichever block is current.
			handleYetToGainForFirstTimeInInsertMode((String) attributeValue);
			IRichClientBlock block = (RichClientBlock) ((IRichClientComponent) getParentComponent())
					.getParent();
			String blockName = block.getIdentifier();
			String currentBlockName = (String) applicationContext
					.getAttribute("$SYSTEM$.CURRENT_BLOCK");
			// Editable rules are reapplied only once a current block is known and this field's
			// block is that block or a descendant of it, matched by block identifier.
			if (currentBlockName != null
					&& isQualifiedBlockForChange(blockName))
				handleEditableProperty((String) attributeValue);
		}
	}

	private void handleYetToGainForFirstTimeInInsertMode(String mode) {
		// Only entering insert mode resets the flag; leaving insert mode leaves it as it was.
		if ("insert".equals(mode)) {
			yetToGainFocusForFirstTimeInInsertMode = false;
		}
	}

	public JComponent getFocusableComponent() {
		return this;
	}

	public boolean isEditable() {
		// Always true; protection is tracked by the action command, not by this method.
		return true;
	}

	public Dimension getPreferredSize0() {
		return getPreferredSize();
	}

	public boolean isNavigable() {
		// Read by handleEditableProperty in enterquery mode; it is independent of Swing
		// focusability, which the NAVIGABLE attribute changes.
		return navigable;
	}

	public void setNavigable(boolean navigable) {
		this.navigable = navigable;
	}
}
