/*
 * A labelled combo box field for the rich client that takes its layout and look from name/value
 * attributes, records which field, block and form are current in the shared ApplicationContext,
 * and reports selection, focus and mouse events to an EventDispatcher. On focus gain it stores the
 * selected value, and on focus loss it compares the new value with it to set form, record and
 * block status attributes for the current mode. Changes to the "current.modstatus" context
 * attribute reach attributeChanged, which adjusts focusability and navigability and turns the
 * input verifier off in enterquery mode. setParentComponent and setApplicationContext must be
 * called before any focus, action or mouse event arrives, because those handlers use the parent
 * and context directly.
 */
package com.taltalix.apps.tahoe.gui.thick.components;

import com.taltalix.apps.tahoe.gui.Block;
import com.taltalix.apps.tahoe.gui.BoilerPlateComboBoxPanel;
import com.taltalix.apps.tahoe.gui.Form;
import com.taltalix.apps.tahoe.gui.GUIConstants;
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
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JComponent;

import org.dalrorel.common.application.ApplicationContext;
import org.dalrorel.common.application.AttributeEvent;
import org.dalrorel.common.application.IAttributeListener;
import org.dalrorel.ui.Option;
import org.dalrorel.util.SortedHashtable;

public class RichClientBoilerPlateComboBoxPanel extends BoilerPlateComboBoxPanel 
							implements IRichClientField, ActionListener,
								   FocusListener, MouseListener, 
								   IAttributeListener {

	/**
	 * Value-to-text pairs from addOption(String, String); they are kept here and are never added
	 * to the combo box items.
	 */
	SortedHashtable options=new SortedHashtable();
	protected IRichClientComponent parent=null;
	protected ApplicationContext applicationContext=null;
	protected EventDispatcher eventDispatcher=null;
	/**
	 * Selected value captured in focusGained; focusLost compares against it in query mode to
	 * decide whether the record changed.
	 */
	protected String previousValue = null;
	boolean navigable = true;
	IRichClientComponent comp=null;
	IRichClientBlock block=null;
	/**
	 * Last font settings applied; the prompt font attributes write these same fields as the combo
	 * font attributes.
	 */
	String fontName=null;
	int fontSize=0;
	int fontStyle=0;
	/**
	 * Mouse and action listeners are attached on the first focus gain, and this flag stops them
	 * being added again, which would double every event.
	 */
	boolean listenersAdded=false;
	/**
	 * Set by focus() when a real FOCUS_GAINED event is still to come, so focusGained can skip that
	 * event if this field is still current.
	 */
	protected boolean focusRequested = false;
	protected ComboBoxVerifier comboVerifier = new ComboBoxVerifier();
	
	/**
	 * False means the next focus gain in insert mode must still set the dirty flag;
	 * attributeChanged resets it to false each time the mode becomes insert.
	 */
	protected boolean yetToGainFocusForFirstTimeInInsertMode=false;
	
	/**
	 * Only the focus listener is attached here; the others wait for the first focus gain.
	 */
	public RichClientBoilerPlateComboBoxPanel() {
		comboBox.addFocusListener(this);
	}

	/**
	 * Assumes every item is an Option and that an item is selected.
	 */
	public String getValue() {
		return ((org.dalrorel.ui.Option) comboBox.getSelectedItem()).getValue( );
	}

	/**
	 * Linear search on Option values; the first match is selected and the loop stops. Example:
	 * items with values "A" and "B" and str "B" select index 1. No match leaves the selection
	 * unchanged; str must not be null.
	 */
	public void setValue(String str ) {

		int noOfItems = comboBox.getItemCount();


		for(int k = 0; k < noOfItems; k++) {

			Option ob = (org.dalrorel.ui.Option) comboBox.getItemAt(k);
			if (str.equals(ob.getValue())) {
				comboBox.setSelectedIndex( k ); break;
			}
		}

	}
  
	/**
	 * Unlike the String overload, this adds the option to the visible list.
	 */
	public void  addOption( Option opt ) { 
		comboBox.addItem( opt );

	}
   
	
	/**
	 * Stores each non-null pair in attributes, then applies it by name, mostly case-insensitively;
	 * "fgcolor" is matched exactly.
	 */
	public void setAttribute(String name, Object value) {
		if ( name != null && value != null) {
			attributes.put(name, value);
		}
		// Checked apart from the chain below, so a tooltip is set even when another branch would
		// also match.
		if ("TOOLTIP-TEXT".equalsIgnoreCase( name ) ) 
		setToolTipText( (String) value );
		
		if("fgcolor".equals(name)){
			if(value instanceof String){
            	boilerLabel.setForeground(RichClientUtils.getColorObj((String)value));
            }else if(value instanceof Color){
            	boilerLabel.setForeground((Color)value);
            }
        }else if ("CAPTION".equalsIgnoreCase( name ) ) {
			boilerLabel.setText( (String) value );
		}else if( "CAPTION-WIDTH".equalsIgnoreCase( name ) ) {
			// The caption width comes from the value's string form; the height stays the panel's
			// current height.
			boilerLabel.setPreferredSize(new Dimension(Integer.parseInt(value.toString() ),this.getHeight() ));
		}else if( "WIDTH".equalsIgnoreCase( name ) ) {
			setSize( Integer.parseInt( (String) value ), getHeight() );
		}else if( "LEFT".equalsIgnoreCase( name ) ) {
			// Moves the panel only when getAttribute("top") returns a value, shifting x 15 pixels
			// left. Example: LEFT "100" with top "20" places it at (85, 20).
			if( getAttribute("top") != null )
				setLocation( Integer.parseInt( (String) value ) - 15, Integer.parseInt( (String) getAttribute( "top" )  ) );
		}else if ("POSITION".equalsIgnoreCase( name ) ) {
			// Expects "x,y", such as " 10,20 " giving (10, 20); a space after the comma makes
			// parseInt fail, and a missing comma leaves no second element.
			String[] position = ((String)value).trim( ).split( "," );
			setLocation( Integer.parseInt( position[0] ), Integer.parseInt( position[1] ) );
		}else if ("PROMPT_TEXT".equalsIgnoreCase( name ) ) {
			setToolTipText( (String) value );
			boilerLabel.setText( (String) value );
		}else if ("ENABLED".equalsIgnoreCase( name ) ) {
			// Any value other than "false", in any case, enables the combo box.
			comboBox.setEnabled( !"false".equalsIgnoreCase( (String) value ) );
		}else if ("REQUIRED".equalsIgnoreCase( name ) ) {
			// setMandatory below sets the label colour again, so "TRUE" ends red even though this
			// line picks black.
			boilerLabel.setForeground( "true".equals( value ) ? Color.red : Color.black );
			setMandatory( ! "false".equalsIgnoreCase( (String) value ) );
			 attributes.put("mandatory", "true");
		}else if ( "NAVIGABLE".equalsIgnoreCase( name ) ) {
			
			// Both "false" and "PROPERTY_FALSE", in any case, make the field non-navigable; every
			// other value makes it navigable.
			if( "false".equalsIgnoreCase((String)value) || "PROPERTY_FALSE".equalsIgnoreCase((String)value) )
				setNavigable( false );
			else
				setNavigable( true );
		} else if ("INSERT-ALLOWED".equalsIgnoreCase( name )) {
		}else if ("UPDATE-ALLOWED".equalsIgnoreCase( name )) {
		}else if ("DELETE-ALLOWED".equalsIgnoreCase( name )) {
		}else if ("VISIBLE".equalsIgnoreCase( name )) {
			setVisible( !"false".equalsIgnoreCase( (String) value ) &&
                        !"PROPERTY_FALSE".equalsIgnoreCase( (String) value )
			);
		}else if ("X_POS".equalsIgnoreCase( name )) {
			// Only x changes and y is kept; an unparsable value is printed and the location stays
			// as it was.
			Point currentLocation = getLocation();
			try {
				currentLocation.x = Integer.parseInt( (String) value );
				setLocation(currentLocation);
			} catch (NumberFormatException notANumber) {
				notANumber.printStackTrace();
			}
		}else if ("Y_POS".equalsIgnoreCase( name )) {
			Point currentLocation = getLocation();
			try {
				currentLocation.y = Integer.parseInt( (String) value );
				setLocation(currentLocation);
			} catch (NumberFormatException notANumber) {
				notANumber.printStackTrace();
			}
		}else if ("LABEL".equalsIgnoreCase( name )) {
			boilerLabel.setText( (String) value);
		}else if ("FG_COLOR".equalsIgnoreCase( name )) {

			try {
				// Colours both the caption and the combo box; a colour that cannot be resolved is
				// logged and the rest of the call goes on.
				boilerLabel.setForeground( RichClientUtils.getColorObj( (String) value ) );
				comboBox.setForeground( RichClientUtils.getColorObj( (String) value ) );
			} catch(RuntimeException unableToResolveColor) {
				System.out.println(getIdentifier() + ".SET_PROPERTY(FG_COLOR) - Unable to resolve color " + value);
			}
		}else if ("BG_COLOR".equalsIgnoreCase( name )) {

			try {
				boilerLabel.setBackground( RichClientUtils.getColorObj( (String) value ) );
				comboBox.setBackground( RichClientUtils.getColorObj( (String) value ) );
			} catch(RuntimeException unableToResolveColor) {
				System.out.println(getIdentifier() + ".SET_PROPERTY(BG_COLOR) - Unable to resolve color " + value);
			}
		}
		else if ("foreground".equalsIgnoreCase( name )) {

			try {
				if(value instanceof String){
	            	comboBox.setForeground(RichClientUtils.getColorObj((String)value));
	            }else if(value instanceof Color){
	            	comboBox.setForeground((Color)value);
	            }
			} catch(RuntimeException unableToResolveColor) {
				System.out.println(getIdentifier() + ".SET_PROPERTY(foreground) - Unable to resolve color " + value);
			}
		}else if ("background".equalsIgnoreCase( name )) {

			try {
				if(value instanceof String){
					comboBox.setBackground(RichClientUtils.getColorObj((String)value));
	            }else if(value instanceof Color){
	            	comboBox.setBackground((Color)value);
	            }
			} catch(RuntimeException unableToResolveColor) {
				System.out.println(getIdentifier() + ".SET_PROPERTY(background) - Unable to resolve color " + value);
			}
		}else if ("FontName".equalsIgnoreCase( name )) {
			// Keeps the combo box's current style and size and replaces only the family.
			fontName=(String)value;
			comboBox.setFont(new Font(fontName, comboBox.getFont().getStyle(), comboBox.getFont().getSize()));
		}else if ("FontSize".equalsIgnoreCase( name )) {
			fontSize=Integer.parseInt(value.toString());
			comboBox.setFont(new Font(comboBox.getFont().getFontName(), comboBox.getFont().getStyle(), fontSize));
		}else if ("FontStyle".equalsIgnoreCase( name )) {
			fontStyle=Integer.parseInt(value.toString());
			comboBox.setFont(new Font(comboBox.getFont().getFontName(), fontStyle, comboBox.getFont().getSize()));
		}else if ("PromptForegroundColor".equalsIgnoreCase( name )) {

			try {
				if(value instanceof String){
	            	boilerLabel.setForeground(RichClientUtils.getColorObj((String)value));
	            }else if(value instanceof Color){
	            	boilerLabel.setForeground((Color)value);
	            }
			} catch(RuntimeException unableToResolveColor) {
				System.out.println(getIdentifier() + ".SET_PROPERTY(PromptForegroundColor) - Unable to resolve color " + value);
			}
		}else if ("BlockBGColor".equalsIgnoreCase( name )) {

			try {
				if(value instanceof String){
	            	boilerLabel.setBackground(RichClientUtils.getColorObj((String)value));
	            }else if(value instanceof Color){
	            	boilerLabel.setBackground((Color)value);
	            }
			} catch(RuntimeException unableToResolveColor) {
				System.out.println(getIdentifier() + ".SET_PROPERTY(BlockBGColor) - Unable to resolve color " + value);
			}
		}else if ("PromptFontName".equalsIgnoreCase( name )) {
			// Writes the same fontName field that FontName uses, so the field holds whichever was
			// set last.
			fontName = (String) value;
			boilerLabel.setFont(new Font(fontName, boilerLabel.getFont().getStyle(), boilerLabel.getFont().getSize()));
		}else if ("PromptFontSize".equalsIgnoreCase( name )) {
			fontSize=Integer.parseInt(value.toString());
			boilerLabel.setFont(new Font(boilerLabel.getFont().getFontName(), boilerLabel.getFont().getStyle(), fontSize));
		}else if ("PROMPT_TEXT".equalsIgnoreCase( name ) ) {
			boilerLabel.setText( (String) value );
		}

	}
	
	

	public Component getComponent() 
		{ return this; }

	public String getIdentifier()
		{ return getName(); }


	/**
	 * Only records the pair in options; the combo box items are unchanged.
	 */
	public void addOption(String rszValue, String rszText) {
		options.put(rszValue, rszText);
	}


	/**
	 * Key listeners go to the combo box, because it, and not the panel, holds keyboard focus.
	 */
	public void addKeyListener(KeyListener listener) {
		comboBox.addKeyListener(listener);
	}

	public IRichClientComponent getParentComponent() {
		return parent;
	}



	/**
	 * Installs the verifier and gives it the parent so validation can refer to the owning
	 * component.
	 */
	public void setParentComponent(IRichClientComponent parent) {
		this.parent=parent;
		comboBox.setInputVerifier(comboVerifier);
		comboVerifier.setRichClientComponent(parent);
		
	}

	/**
	 * Returns the <code>ApplicationContext</code> attached to this panel.
	 */
	public ApplicationContext getApplicationContext()
		{ return applicationContext; }

	/**
	 * Attaches the <code>ApplicationContext</code> to this panel and its combo box,
	 * and listens to its attribute changes.
	 */
	public void setApplicationContext( ApplicationContext applicationContext ) {

		this.applicationContext = applicationContext;
		comboBox.setApplicationContext( applicationContext );
		applicationContext.addAttributeListener( this );
	}
	

	/**
	 * Sets the dispatcher that receives the field events fired by this panel.
	 */
	public void setEventDispatcher ( EventDispatcher dispatcher )
		{ eventDispatcher = dispatcher; }

	/**
	 * Sets the caption label's foreground colour.
	 */
	public void setBoilerCaptionBackground(Color c){
		boilerLabel.setForeground(c);
	}
	
	/**
	 * Calls focusGained directly rather than waiting for the asynchronous focus event, so the
	 * context attributes are updated at once; that event, arriving while this field is still the
	 * current one, is not handled again.
	 */
	public void focus(){
		// True only when the combo box does not own focus yet, so requestFocus will later deliver
		// a real event.
		boolean focusPending = !comboBox.isFocusOwner();
		// Cleared before the direct call so the guard in focusGained does not skip it.
		focusRequested = false;
		comboBox.requestFocus();
		FocusEvent fe = new FocusEvent(comboBox, FocusEvent.FOCUS_GAINED);
		focusGained(fe);
		focusRequested = focusPending;
	}
	/**
	 * The verifier is switched off in enterquery mode and on in every other mode.
	 */
	void handleDataVerifier(String mode) {
		comboBox.setInputVerifier(comboVerifier);
    	comboVerifier.setEnabled(!"enterquery".equals(mode));
    }
	/**
	 * In enterquery the box becomes focusable only if it is a queryable, navigable database field,
	 * and unfocusable if it is not navigable; otherwise focusability is left alone. In query and
	 * insert it is always focusable, and navigability follows the "navigable" attribute. Other
	 * modes change nothing.
	 */
	public void handleEditableProperty(String mode){
    	
    	if("enterquery".equals(mode)){
    		if("true".equals(getAttribute("database-field")) && "true".equals(getAttribute("queryable")) && isNavigable())
    		  comboBox.setFocusable(true);
    		else if(!isNavigable())
    			comboBox.setFocusable(false);
    	}else if("query".equals(mode)){
    		comboBox.setFocusable(true);
    		if("false".equals(getAttribute("navigable")))
	              setNavigable(false);
    		else
    			setNavigable(true);
    	}else if("insert".equals(mode)){
    		
    		comboBox.setFocusable(true);
    		if("false".equals(getAttribute("navigable")))
  	              setNavigable(false);
      		else
      			setNavigable(true);
    	}
	}
	
	/**
	 * Keeps the caption colour, the "mandatory" attribute and the verifier's mandatory flag in
	 * step, and reinstalls the verifier so the combo box uses it.
	 */
	public void setMandatory( boolean required ) {

		if( required ) {
			boilerLabel.setForeground( Color.RED );
			 attributes.put("mandatory", "true");
			comboVerifier.setMandatory(true);
			comboBox.setInputVerifier(comboVerifier);
		} else {
			boilerLabel.setForeground( Color.black );
			attributes.put("mandatory", "false");
			comboVerifier.setMandatory(false);
			comboBox.setInputVerifier(comboVerifier);
		}
	}
	/**
	 * Runs on each selection change: flags typing in the data handler, marks the parent dirty
	 * except in enterquery mode, and fires field event 1082.
	 */
	public void actionPerformed(ActionEvent e){
		
		RichClientDataHandler rcdh=(RichClientDataHandler)applicationContext.getAttribute("current.richclient.datahandler");
		rcdh.setKeyTypedStatus("true");
		if(!"enterquery".equals(rcdh.getModStatus())){
			getParentComponent().setDirtyFlag(1000);
		
		}
		if( eventDispatcher != null )
			eventDispatcher.fieldEventOccurred( this, 1082 );
		
	}
	
	 /**
	  * Selects the first item when the list has one; an empty list is left as is.
	  */
	 public void clear( ) {
		 if(comboBox.getItemAt(0)  != null){
			 comboBox.setSelectedIndex(0);
		 }
	}
	 /**
	  * Removes every item, so getValue has no selection to read until items are added again.
	  */
	 public void reset() {
			
			comboBox.removeAllItems();
		
	}
	
	@Override
	public void focusLost(FocusEvent arg0) {
		comboBox.setBackground(GUIConstants.COLOR_DEFAULT_ITEM_BACKGROUND);
		String currentValue = getValue();
		System.out.println("previousvalue>>>" + previousValue +"Currentvalue>>>>>" + currentValue);
	    // Requires "current.modstatus" to be set. In insert mode the form status goes to the
	    // context, and record and block status go to the block found at the last focus gain.
	    if(applicationContext.getAttribute("current.modstatus").equals("insert")){
	    	applicationContext.setAttribute("$SYSTEM$.FORM_STATUS", "NEW");
	    	block.setAttribute("$SYSTEM$.RECORD_STATUS", "NEW");
	    	block.setAttribute("$SYSTEM$.BLOCK_STATUS", "NEW");
	    }else if(applicationContext.getAttribute("current.modstatus").equals("query")){
	    	// A "true" flagStatus uses up this focus loss: it is reset to "false" and no
	    	// comparison is made.
	    	if(applicationContext.getAttribute("flagStatus").equals("true")){
	    	    applicationContext.setAttribute("flagStatus", "false");
	    	}else{
	    		// Example: value "A" at focus gain and "B" now marks form, record and block
	    		// CHANGED and makes "B" the new baseline. If the value is unchanged and the block
	    		// has no record status, it is set to QUERY.
	    		if(!(currentValue.equals(previousValue))){
	    			 applicationContext.setAttribute("$SYSTEM$.FORM_STATUS", "CHANGED");
	    	    	 applicationContext.setAttribute("$SYSTEM$.RECORD_STATUS", "CHANGED");
	    	    	 applicationContext.setAttribute("$SYSTEM$.BLOCK_STATUS", "CHANGED");
	    	    	 previousValue = currentValue;
	    		}else if(block.getAttribute("$SYSTEM$.RECORD_STATUS") == null){
	    	    	 block.setAttribute("$SYSTEM$.RECORD_STATUS","QUERY");
	    	    	 block.setAttribute("$SYSTEM$.BLOCK_STATUS","QUERY");
	    	     }
	    	}
	    	
	    }
	    // The toolbar must be stored in the context; each toolbar component named "LOV" is
	    // disabled.
	    TahoeToolBarPanel toolbar = (TahoeToolBarPanel)applicationContext.getAttribute("current.toolbar.panel");
	    Component[] comp = toolbar.getComponents();
	    // the LOV button is only available while a field that supports it has focus
	    for(int i=0;i<comp.length;i++){

	    	if((comp[i].getName() != null) && (comp[i].getName().equals("LOV"))){
	    	    comp[i].setEnabled(false);
	    	}
	    }
		// The combo box ends with its parent's background.
		comboBox.setBackground(getParent().getBackground());
	}
	
	public void focusGained(FocusEvent arg0) {
		// Listeners are attached here and not in the constructor, and only once.
		if(!(listenersAdded)){
		comboBox.addMouseListener(this);
		comboBox.addActionListener(this);
		listenersAdded=true;
		}
		RichClientDataHandler rcdh=(RichClientDataHandler)applicationContext.getAttribute("current.richclient.datahandler");
		// The event requested by focus() repeats the call focus() made, unless another field has
		// become current since.
		if(focusRequested){
			// Cleared before the check, so at most one event is skipped per focus() call.
			focusRequested=false;
			if(rcdh.getCurrentComponent()==comboBox)
				return;
		}
		// The event source is the combo box for both real events and the synthetic event from
		// focus().
		rcdh.setCurrentComponent((Component)arg0.getSource());
		boolean handledFocus=false;
		// If the parent refuses focus, the method stops here, so neither the baseline value nor
		// the context attributes are updated.
		handledFocus=getParentComponent().handleFocus();
		if(!handledFocus)
			return;
		previousValue = getValue();
		// Assumes the parent component sits in a block whose parent is the form.
		IRichClientForm irfc=(IRichClientForm)(getParentComponent().getParent().getParent());
		Form f=(Form)irfc.getRoot();
		String pcode=f.getProgramCode();
		block=irfc.findBlockByName(((IRichClientBlock)getParentComponent().getParent()).getInternalName());
		IRichClientComponent rcc=getParentComponent();
		Integer mode=irfc.getRuntimeMode();
		// The $SYSTEM$ CURSOR, CURRENT and TRIGGER item and block attributes all name this field
		// and its block; the unprefixed CURRENT_BLOCK attribute holds the block object itself.
		applicationContext.setAttribute("$SYSTEM$.CURSOR_ITEM", rcc.getIdentifier());
		applicationContext.setAttribute("$SYSTEM$.CURRENT_ITEM", rcc.getIdentifier());
		applicationContext.setAttribute("$SYSTEM$.TRIGGER_ITEM", rcc.getIdentifier());
		applicationContext.setAttribute("$SYSTEM$.CURSOR_BLOCK", block.getIdentifier());
		applicationContext.setAttribute("$SYSTEM$.CURRENT_BLOCK", block.getIdentifier());
		applicationContext.setAttribute("$SYSTEM$.TRIGGER_BLOCK", block.getIdentifier());
		applicationContext.setAttribute("CURRENT_BLOCK", block);
		applicationContext.setAttribute("$SYSTEM$.CURRENT_FORM",pcode);		
		applicationContext.setAttribute("$SYSTEM$.MODE", mode);
		
		IRichClientBlock irb=(IRichClientBlock)(getParentComponent().getParent());
		// Gives the combo box its block, component and sequence number within the block.
		comboBox.setBlock(irb);
		comboBox.setComp(rcc);
		String sequenceNo =  ((Block)irb.getRoot()).getSequenceNo(getParentComponent());
		comboBox.setCurrentFieldNo(sequenceNo );
		// Field event 1086 is fired only in insert or query mode; without a dispatcher a stack
		// trace is printed instead.
		if(rcdh.getModStatus().equals("insert") || rcdh.getModStatus().equals("query")){
			if( eventDispatcher != null )
    			eventDispatcher.fieldEventOccurred( this, 1086 );
        	else {
        		new Exception( "[" + getIdentifier( ) + "] Event Dispatcher not available" ).printStackTrace( );
        	}
		}
		comboBox.setBackground(GUIConstants.COLOR_CURRENT_ITEM_BACKGROUND);
		comboBox.setBackground(GUIConstants.COLOR_CURRENT_ITEM_BACKGROUND);
		
		// Only the first focus gain after entering insert mode sets the dirty flag, tagged "new"
		// or "insert" from the record status compared exactly; the flag then stays set until the
		// mode becomes insert again.
		if(!yetToGainFocusForFirstTimeInInsertMode && "insert".equals(rcdh.getModStatus())){
        	if(block.getRecordStatus() != null && block.getRecordStatus().equals("new"))
                getParentComponent().setDirtyFlag(1000, "new");
            else if(block.getRecordStatus() != null && block.getRecordStatus().equals("insert"))
                getParentComponent().setDirtyFlag(1000, "insert");
        	yetToGainFocusForFirstTimeInInsertMode=true;
        	
        }
		
		// Example: record status "new" shows "Current Mode: NEW" in the status bar.
		if(block.getRecordStatus() != null){
			System.out.println("RichClientComboboxPanel.focusGained()--xczczxcxz--" +block.getRecordStatus()+ block.getClass().getSimpleName());
            applicationContext.setStatus("Current Mode: "+block.getRecordStatus().toUpperCase());
        }
		
	}

	/**
	 * In insert or query mode a single click fires 1507 and a double click 1508; other click
	 * counts fire nothing.
	 */
	public void mouseClicked(MouseEvent arg0) {
		RichClientDataHandler rcdh=(RichClientDataHandler)applicationContext.getAttribute("current.richclient.datahandler");
		if(rcdh.getModStatus().equals("insert") || rcdh.getModStatus().equals("query")){
			if(arg0.getClickCount()==1 ){
				if( eventDispatcher != null )
					eventDispatcher.fieldEventOccurred( this, 1507 );
				else {
					new Exception( "[" + getIdentifier( ) + "] Event Dispatcher not available" ).printStackTrace( );
				}
			}
			if(arg0.getClickCount()==2 ){
				if( eventDispatcher != null )
					eventDispatcher.fieldEventOccurred( this, 1508 );
				else {
					new Exception( "[" + getIdentifier( ) + "] Event Dispatcher not available" ).printStackTrace( );
				}
			}
		}
		
	}

	/**
	 * Fires 1509 when the pointer enters, only in insert or query mode.
	 */
	public void mouseEntered(MouseEvent arg0) {
		RichClientDataHandler rcdh=(RichClientDataHandler)applicationContext.getAttribute("current.richclient.datahandler");
		if(rcdh.getModStatus().equals("insert") || rcdh.getModStatus().equals("query")){
			if( eventDispatcher != null )
				eventDispatcher.fieldEventOccurred( this, 1509 );
			else {
				new Exception( "[" + getIdentifier( ) + "] Event Dispatcher not available" ).printStackTrace( );
			}
		}
		
	}

	/**
	 * Fires 1510 when the pointer leaves, only in insert or query mode.
	 */
	public void mouseExited(MouseEvent arg0) {
		RichClientDataHandler rcdh=(RichClientDataHandler)applicationContext.getAttribute("current.richclient.datahandler");
		if(rcdh.getModStatus().equals("insert") || rcdh.getModStatus().equals("query")){
			if( eventDispatcher != null )
				eventDispatcher.fieldEventOccurred( this, 1510 );
			else {
				new Exception( "[" + getIdentifier( ) + "] Event Dispatcher not available" ).printStackTrace( );
			}
		}
		
	}

	public void mousePressed(MouseEvent arg0) {
		 
		
	}

	public void mouseReleased(MouseEvent arg0) {
		
	}

	
	/**
	 * Child names derive from the panel's name; example: "DEPT" gives "DEPT.label" and
	 * "DEPT.combobox". getIdentifier returns the panel's name.
	 */
	public void setName(String name){
		super.setName( name );
		boilerLabel.setName( name+".label" );
		comboBox.setName( name+".combobox" );
	}

	public void setEditable(boolean ed) {
		 
		
	}
	/**
	 * Focus goes to the combo box, not to the panel.
	 */
	public JComponent getFocusableComponent() {
		return comboBox;
	}

	
	public boolean isEditable() {
		return true;
	}
	/**
	 * True when the given block is the current block or any descendant of it. Example: current
	 * block MASTER with child DETAIL, which has child LINE, gives true for LINE through the
	 * recursion. No visited set is kept, so the relationship is assumed to have no cycles.
	 */
	public boolean isQualifiedBlockForChange( String rcBlockName ) {
		
		IRichClientForm irfc=(IRichClientForm)(getParentComponent().getParent().getParent());
		Form f = (Form) irfc.getRoot( );
		InterBlockRelationship iblockObj = f.getInterBlockRelationship( );
		String currentBlockName=(String)applicationContext.getAttribute("$SYSTEM$.CURRENT_BLOCK");
		String[] childBlocks= iblockObj.getChildBlockNames(currentBlockName);
		if( rcBlockName.equals(currentBlockName) ){
			return true;
		}
		
		 for (String childBlock : childBlocks) {
			 if( rcBlockName.equals(childBlock) ){
				return true;
			}
			 String[] grandChildBlocks= iblockObj.getChildBlockNames(childBlock);
			 if(grandChildBlocks.length>0){
				 if(childBlockRecursion(childBlock,iblockObj,rcBlockName)){
					 return true;
				 }
			 }
		 }
		return false;
	}


	/**
	 * Depth-first search beneath childBlock; returns true on the first match and false once every
	 * branch is exhausted.
	 */
	private boolean childBlockRecursion(String childBlock,
			InterBlockRelationship iblockObj, String givenBlock) {
		
		String[] currentChildBlocks=iblockObj.getChildBlockNames(childBlock);
		for (String cChildBlock : currentChildBlocks) {
			 if(givenBlock.equals(cChildBlock)){
				 return true;
			 }
			 String[] cChildBlocks= iblockObj.getChildBlockNames(cChildBlock);
			 if(cChildBlocks.length>0){
				 if(childBlockRecursion(cChildBlock,iblockObj,givenBlock)){
					 return true;
				 }
				}
		}
		 	
		return false;
		
	}
	/**
	 * Reacts only to "current.modstatus": resets the insert-mode flag, updates editability when a
	 * current block is known and this block qualifies, then always updates the verifier.
	 */
	public void attributeChanged( AttributeEvent ae ){
		
        String attrName = ae.getAttributeName( );
        Object attrValue = ae.getAttributeValue( );
        if("current.modstatus".equals(attrName)) {
        	handleYetToGainForFirstTimeInInsertMode((String)attrValue);
        	// The parent component's parent must be a RichClientBlock for this cast.
        	IRichClientBlock blockObj = (RichClientBlock)(getParentComponent().getParent());
        	String  blockName = blockObj.getIdentifier( );
        	String currentBlockName=(String)applicationContext.getAttribute("$SYSTEM$.CURRENT_BLOCK");
        	if(currentBlockName != null ){
        	boolean qualifiedBlk = isQualifiedBlockForChange(blockName);
        	if(qualifiedBlk){
        		handleEditableProperty((String)attrValue);
        	}
        }
        	handleDataVerifier((String)attrValue);
        }
    }
	/**
	 * Entering insert mode lets the next focus gain set the dirty flag again.
	 */
	private void handleYetToGainForFirstTimeInInsertMode(String s) {
		if("insert".equals(s))
			yetToGainFocusForFirstTimeInInsertMode=false;
	}
	/**
	 * Width is the sum of both parts and height is the combo box's alone; example: label 80 and
	 * combo 120 give width 200.
	 */
	public Dimension getPreferredSize0(){
		return new Dimension((int)boilerLabel.getPreferredSize().getWidth() + (int)comboBox.getPreferredSize().getWidth(), (int) comboBox.getPreferredSize().getHeight());
	}

	/**
	 * Only stored here; handleEditableProperty reads it in enterquery mode to decide focusability.
	 */
	@Override
	public boolean isNavigable() {
		return navigable;
	}

	@Override
	public void setNavigable(boolean navigable) {
		this.navigable = navigable;
		
	}
}
