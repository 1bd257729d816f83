/*
 * A text field that stores every attribute in a sorted table and applies the ones it recognizes to
 * its colors, font, text, navigability, editability and visibility. On focus gain it becomes the
 * data handler's current component, turns light gray, and publishes the current item, block, form
 * and mode into the shared application context; in insert or query mode it then fires two field
 * events through the dispatcher. On focus loss it compares its text with the value captured at
 * focus gain and marks form, record and block status. The key handlers swallow input when the
 * field is not navigable or its editable attribute is "false", and mode changes broadcast through
 * the context adjust focusability and navigability. setApplicationContext has to run before any
 * focus event, because both focus handlers read the context directly.
 */
package com.taltalix.apps.tahoe.gui.thick.components;

import com.taltalix.apps.tahoe.gui.Block;
import com.taltalix.apps.tahoe.gui.Form;
import com.taltalix.apps.tahoe.gui.thick.IRichClientBlock;
import com.taltalix.apps.tahoe.gui.thick.IRichClientComponent;
import com.taltalix.apps.tahoe.gui.thick.IRichClientForm;
import com.taltalix.apps.tahoe.gui.thick.RichClientBlock;
import com.taltalix.apps.tahoe.gui.thick.RichClientDataHandler;
import com.taltalix.apps.tahoe.gui.thick.RichClientUtils;
import com.taltalix.apps.tahoe.gui.thick.event.EventDispatcher;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import org.dalrorel.common.application.ApplicationContext;
import org.dalrorel.common.application.AttributeEvent;
import org.dalrorel.common.application.IAttributeListener;
import org.dalrorel.util.SortedHashtable;

/**
 * Implements a Tahoe Rich Client text field. This class
 * also implements the rich client component interface.
 */
public class RichClientTextField extends FocusTextField implements IRichClientField, FocusListener, KeyListener, MouseListener, IAttributeListener  {
	
	/**
	 * Holds every non-null attribute passed to setAttribute; getAttribute and the editable,
	 * navigable and queryable checks read this table, not the Swing state.
	 */
	SortedHashtable hashTable = new SortedHashtable();	
	/**
	 * Read by the key handlers: false blocks all typing, and all key presses except Home, End,
	 * Tab, Left and Right.
	 */
	boolean navigable = true;
	/**
	 * Last font name, size and style applied through setAttribute; each change builds a new font
	 * that keeps the other two from the current font.
	 */
	String fontName = null;
	int fontSize = 0;
	int fontStyle = 0;

	public RichClientTextField() {

		
	// Default font; the FontName, FontSize and FontStyle attributes later derive new fonts from
	// it.
	Font f = new Font("Arial", Font.PLAIN, 10);		
	this.setFont(f);
		// The field listens to its own focus, key and mouse events, so the handlers below run for
		// every such event on it.
		this.addFocusListener( this );
		this.addKeyListener( this );
		this.addMouseListener(this);
		parent = null;
		eventDispatcher = null;
		applicationContext = null;
		comp = null;
		block = null;
		previousValue = null;
	}
	
	protected boolean focusGainedThroughMouse = false;
	/**
	 * Set by focus() when the field did not already own focus, so the FOCUS_GAINED event that
	 * requestFocus delivers later can be recognized and skipped while this field is still current.
	 */
	protected boolean focusRequested = false;
	protected IRichClientComponent parent;
	protected EventDispatcher eventDispatcher;
	protected ApplicationContext applicationContext;

	IRichClientComponent comp;
	IRichClientBlock block;
	/**
	 * Text captured at focus gain; focusLost compares against it in query mode to detect an edit.
	 */
	protected String previousValue;
	
	public Component getComponent() {
		return this;
		}
	
	public String getIdentifier() {
		// Null until an "id" attribute has been set.
		return(String)this.getAttribute("id");
	}
	
	
	public String getValue() {
		return this.getText();
	}

	public void setAttribute(String name, Object value) {
		// A null name or value is not stored, but the checks below still run on it.
		if(name != null && value != null)
		this.hashTable.put(name, value);

		// The color and font names match in any case, while id, editable and value must match
		// exactly; for example setAttribute("FONTSIZE", "12") stores the pair and replaces the
		// font with one of the same name and style at size 12.
		if("id".equals(name)) {
			this.setName((String) value);
		}
		// A String is resolved through RichClientUtils.getColorObj and a Color is used as is; any
		// other type changes nothing, and a runtime exception while resolving is only logged,
		// leaving the old color.
		if("background".equalsIgnoreCase(name)) {
			try {
				if(value instanceof String)
					this.setBackground(RichClientUtils.getColorObj((String) value));
				else if(value instanceof Color)
					this.setBackground((Color) value);
			} catch (RuntimeException unableToResolveColor) {
				System.out.println(getIdentifier()+".SET_PROPERTY(background) - Unable to resolve color "+value);
			}
		} else if("foreground".equalsIgnoreCase(name)) {
			try {
				if(value instanceof String)
					this.setForeground(RichClientUtils.getColorObj((String) value));
				else if(value instanceof Color)
					this.setForeground((Color) value);
			} catch (RuntimeException unableToResolveColor) {
				System.out.println(getIdentifier()+".SET_PROPERTY(foreground) - Unable to resolve color "+value);
			}
		}		
	
		
		else if("FontName".equalsIgnoreCase(name)) {
			fontName= (String)value;
			this.setFont(new Font(fontName,getFont().getStyle(),getFont().getSize()));
		}
		else if("FontSize".equalsIgnoreCase(name)) {
			// Any value whose toString parses as an int is accepted; a non-numeric value throws
			// NumberFormatException out of setAttribute.
			fontSize = Integer.parseInt(value.toString());
			this.setFont(new Font(getFont().getFontName(),getFont().getStyle(),fontSize));
		}
		else if("FontStyle".equalsIgnoreCase(name)) {
			// The int goes straight to Font as its style, for example Font.BOLD | Font.ITALIC = 3.
			fontStyle =  Integer.parseInt(value.toString());
			this.setFont(new Font(getFont().getFontName(),fontStyle,getFont().getSize()));
		}
		
		// Reads the stored table, so it matches only a value stored as the String "false";
		// focusLost later skips its white reset for such a field so the yellow stays.
		if("editable".equals(name) && "false".equals(this.getAttribute(name))) {
			setBackground(Color.YELLOW);
		}	
		
		if("value".equals(name)) {
			setText((String) value);
		}	
		
	
		// NAVIGABLE, ENABLED and VISIBLE each treat "false" or "PROPERTY_FALSE", in any case, as
		// false and anything else as true; the value is cast to String. ENABLED maps to
		// setEditable, so a disabled field can still take focus.
		if("NAVIGABLE".equalsIgnoreCase(name)) {
			if ("false".equalsIgnoreCase((String) value) ||
					"PROPERTY_FALSE".equalsIgnoreCase((String)value)) {
					setNavigable(false);
				} else {
					setNavigable(true);
				}
			}else
				if("ENABLED".equalsIgnoreCase(name)) {
			if ("false".equalsIgnoreCase((String) value) ||
					"PROPERTY_FALSE".equalsIgnoreCase((String)value)) {
					setEditable(false);
				} else {
					setEditable(true);
				}
			}else
				if("VISIBLE".equalsIgnoreCase(name)) {
			if ("false".equalsIgnoreCase((String) value) ||
					"PROPERTY_FALSE".equalsIgnoreCase((String)value)) {
					setVisible(false);
				} else {
					setVisible(true);
				}
			}
		
		
	}
	public Object getAttribute(String name) {
		return this.hashTable.get(name);
	}
	
	public void setValue(String value) {
		this.setText(value);
	}
	
	public IRichClientComponent getParentComponent() {
		return this.parent;
	}
	
	public void setParentComponent(IRichClientComponent parent) {
		this.parent = parent;
	}
	
	public ApplicationContext getApplicationContext() {
		return this.applicationContext;
	}
	
	public void setApplicationContext(ApplicationContext applicationContext) {
		this.applicationContext = applicationContext;
		// Registers this field so attributeChanged receives mode changes; a null context throws
		// here.
		applicationContext.addAttributeListener(this);
	}
	
	public void setEventDispatcher(EventDispatcher dispatcher) {
		this.eventDispatcher = dispatcher;
	}
	
	/**
	 * Calls focusGained directly because requestFocus may deliver its event later or not at all;
	 * a focus event it delivers later, while this field is still the current one, is not handled
	 * again.
	 */
	public void focus() {
	// Captured before requestFocus, since ownership may already have moved once the request is
	// made.
	boolean focusPending = !this.isFocusOwner();
	// Cleared so the direct focusGained call below does its full work instead of taking the early
	// return.
	focusRequested = false;
	this.requestFocus();
		FocusEvent event = new FocusEvent(this, FocusEvent.FOCUS_GAINED);
		//fire the event to simulate the focus.
		this.focusGained(event);
		// Armed only if focus was elsewhere; when this field already owns focus no new event
		// arrives, and a raised flag would make the next real focus gain skip its work.
		focusRequested = focusPending;
	}
	
	public void clear() {
		this.setText("");
	}
	public void reset(){
	}
	
	public void setFieldToolTip(String hintData) {
		 this.setToolTipText(hintData);
	}
	
	/**
	 * Sets the size of the textfield
	
	 */
	public void setTextFieldSize(int width, int height){
		this.setPreferredSize(new Dimension(width,height));
	}
	
	public void setTextFieldLocation(int x,int y){
		this.setLocation(x,y);
	}
	
	public void focusGained(FocusEvent e) {
		// Expects the data handler under "current.richclient.datahandler" and the parent chain
		// wrapper, block, form, since each step below is cast to that type.
		RichClientDataHandler dataHandler=((RichClientDataHandler)this.applicationContext.getAttribute("current.richclient.datahandler"));
		// The event requested by focus() repeats the call focus() made, unless another field has
		// become current since.
		if(focusRequested) {
			focusRequested = false;
			if(dataHandler.getCurrentComponent() == this) {
				// Returns before anything is republished or fired, so the direct call from focus()
				// and the delayed event together give one round of work.
				return;
			}
		}
		// The event source is this field for real events and for the one focus() builds.
		dataHandler.setCurrentComponent((Component)e.getSource());
		this.setBackground(Color.LIGHT_GRAY);
		setCurrentBlock();
			
		// Baseline for the change check in focusLost.
		previousValue = this.getValue();
	
		//Set Internal Variables
		IRichClientForm instance = ((IRichClientForm)this.getParentComponent().getParent().getParent());
		Form form = (Form) instance.getRoot();
		String program= form.getProgramCode();
		IRichClientBlock block = instance.findBlockByName(((RichClientBlock)this.getParentComponent().getParent()).getInternalName());
		IRichClientComponent field = this.getParentComponent();
		Integer mode = instance.getRuntimeMode();
		
		// The item keys get the wrapper's identifier, not this field's own id.
		this.applicationContext.setAttribute("$SYSTEM$.CURSOR_ITEM",field.getIdentifier());
		this.applicationContext.setAttribute("$SYSTEM$.CURRENT_ITEM",field.getIdentifier());
		this.applicationContext.setAttribute("$SYSTEM$.TRIGGER_ITEM",field.getIdentifier());

		this.applicationContext.setAttribute("$SYSTEM$.CURSOR_BLOCK",block.getIdentifier());
		this.applicationContext.setAttribute("$SYSTEM$.CURRENT_BLOCK",block.getIdentifier());
		this.applicationContext.setAttribute("$SYSTEM$.TRIGGER_BLOCK",block.getIdentifier());

		// This unprefixed key holds the block object, while the prefixed keys hold identifiers.
		this.applicationContext.setAttribute("CURRENT_BLOCK",block);

		this.applicationContext.setAttribute("$SYSTEM$.CURRENT_FORM",program);
		this.applicationContext.setAttribute("$SYSTEM$.MODE",mode);
 
		IRichClientBlock block1 = (IRichClientBlock) this.getParentComponent().getParent();
		this.setBlock(block1);
		this.setComp(field);
		
		// Sequence number of the wrapper within the block's root Block.
		String fieldNo = ((Block) block1.getRoot()).getSequenceNo(this.getParentComponent());
		this.setCurrentFieldNo(fieldNo);
        this.setCurrentBlock();
		
		// Only insert and query modes fire events, codes 1024 then 1027 in that order;
		// getModStatus must not return null here.
		if(dataHandler.getModStatus().equals("insert") || dataHandler.getModStatus().equals("query")) {
			if (this.eventDispatcher != null) {
				this.eventDispatcher.fieldEventOccurred(this, 1024);
			} else {
				// A missing dispatcher does not stop the method; it prints a stack trace for each
				// of the two events.
				new Exception("["+getIdentifier()+"] Event Dispatcher not available").printStackTrace();
			}
			
			if (this.eventDispatcher != null) {
				this.eventDispatcher.fieldEventOccurred(this, 1027);
			}
			else {
				new Exception("["+getIdentifier()+"] Event Dispatcher not available").printStackTrace();
			}
		}
		
	}
	
	/**
	 * Sets status from "current.modstatus": insert always marks NEW; in query, with focus gained
	 * on "abc" and lost on "abd", form, record and block become CHANGED and the baseline becomes
	 * "abd", so leaving again without edits marks nothing.
	 */
	public void focusLost(FocusEvent e) {
	
	 focusGainedThroughMouse = false;
		if(!"false".equals(this.getAttribute("editable"))) {
			this.setBackground(Color.WHITE);
		}
		
		
		
		IRichClientBlock block = (IRichClientBlock) this.getParentComponent().getParent();
		
		String currentValue = this.getValue();
		if(this.applicationContext.getAttribute("current.modstatus").equals("insert")) {
			applicationContext.setAttribute("$SYSTEM$.FORM_STATUS","NEW");
		
			block.setAttribute("$SYSTEM$.RECORD_STATUS","NEW");
			block.setAttribute("$SYSTEM$.BLOCK_STATUS","NEW");
		}
		else
			if(this.applicationContext.getAttribute("current.modstatus").equals("query")) {
			
			// A "true" flagStatus suppresses one change check and is reset to "false"; in query
			// mode the attribute has to be present, because equals is called on it.
			if(this.applicationContext.getAttribute("flagStatus").equals("true")){
				this.applicationContext.setAttribute("flagStatus","false");
			}
			else
			if(!currentValue.equals(previousValue)){
				applicationContext.setAttribute("$SYSTEM$.FORM_STATUS","CHANGED");
			
			    block.setAttribute("$SYSTEM$.RECORD_STATUS","CHANGED");
			    block.setAttribute("$SYSTEM$.BLOCK_STATUS","CHANGED");
				previousValue=currentValue;
			}
			else if(block.getAttribute("$SYSTEM$.RECORD_STATUS") == null) {
		    block.setAttribute("$SYSTEM$.RECORD_STATUS","QUERY");
			block.setAttribute("$SYSTEM$.BLOCK_STATUS","QUERY");	
			}
		}
		
	}

	/**
	 * Publishes under "current.block" the block found by internal name through the form, the same
	 * lookup focusGained uses.
	 */
	private void setCurrentBlock() {
		System.out.println("RichClientTextField.setCurrentBlock() id::: "+this.getIdentifier());
		System.out.println("RichClientTextField.setCurrentBlock() Parent id::: "+this.getParentComponent().getIdentifier());

		
		if(this.getParentComponent() != null) {
			IRichClientComponent originator = this.getParentComponent();
			IRichClientForm form = (IRichClientForm) originator.getParent().getParent();
			if((IRichClientBlock)originator.getParent() != null) {
				
				IRichClientBlock currentBlock = form.findBlockByName(((IRichClientBlock)originator.getParent()).getInternalName());
				if(this.applicationContext != null) {
					this.applicationContext.setAttribute("current.block",currentBlock);
				}
			}
		}
	}

	public void keyPressed(KeyEvent e) {
		
		
		// Consuming in keyPressed stops the text component's key bindings, so editing keys such as
		// Backspace and Delete do nothing while the listed keys still move the caret.
		if((!isNavigable()) && e.getKeyCode() != KeyEvent.VK_HOME && e.getKeyCode() != KeyEvent.VK_END && e.getKeyCode() != KeyEvent.VK_TAB && e.getKeyCode() != KeyEvent.VK_LEFT && e.getKeyCode() != KeyEvent.VK_RIGHT) {
			e.consume();
		}
		
		// A stored editable value of "false" blocks every key, navigation keys included.
		if("false".equals(this.getAttribute("editable"))) {
			e.consume();
		}
		
	}
	public void keyReleased(KeyEvent e) {
	}
	public void keyTyped(KeyEvent e) {
		// Characters are inserted on KEY_TYPED, so consuming here stops all text entry.
		if(!isNavigable()) {
			e.consume();
			return;
		}
		
		if("false".equals(this.getAttribute("editable"))) {
			e.consume();
		}
	}
	
	public void mouseClicked(final MouseEvent e) {}
    public void mouseEntered(MouseEvent e){}
    public void mouseExited(MouseEvent e){}
    public void mousePressed(final MouseEvent e){ 
   	
    		}
    public void mouseReleased(final MouseEvent e){}
    
	public javax.swing.JComponent getFocusableComponent() {
		return this;
	}
	
	public Dimension getPreferredSize0() {
		return getPreferredSize();
	}

	public boolean isNavigable() {
		return this.navigable;
	}
	
	public void setNavigable(boolean navigable) {
		this.navigable = navigable;
	}

	public void attributeChanged(final AttributeEvent event) {
		String attributeName = event.getAttributeName();
		Object attributeValue = event.getAttributeValue();
		
		// Reacts only to "current.modstatus", and only after a current block name has been
		// published, which focusGained does.
		if("current.modstatus".equals(attributeName)) {
			String currentBlockName = (String) applicationContext.getAttribute("$SYSTEM$.CURRENT_BLOCK");
			if(currentBlockName != null) {
				handleEditableProperty((String) attributeValue);					
			}				
		}
	}	private void handleEditableProperty(String mode) {
		// In enterquery a queryable database field that is navigable becomes focusable and
		// editable, a non-navigable one becomes unfocusable, and any other field keeps its state.
		if("enterquery".equals(mode)) {
			if("true".equals(getAttribute("database-field")) && "true".equals(getAttribute("queryable")) && isNavigable()) {
				setFocusable(true);									
				setEditable(true);
			}else if(!isNavigable()) {
				setFocusable(false);									
			}			
		} else if("query".equals(mode)) {
			setFocusable(true);									
			// The table lookup is case-sensitive, so only an attribute stored under exactly
			// "navigable" counts here.
			if("false".equals(getAttribute("navigable"))) {
				setNavigable(false);												
			} else {
				setNavigable(true);
			}
		} else if("insert".equals(mode)) {
			setFocusable(true);									
			if("false".equals(getAttribute("navigable"))) {
				setNavigable(false);												
			} else {
				setNavigable(true);
			}
		}
	}

	

	
}
