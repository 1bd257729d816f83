/*
 * Swing button that acts as a form field. Attributes arrive as name/value pairs and are kept in a
 * sorted table, and a few of them (visibility, enablement, left, height) also change the button at
 * once. A click first writes the cursor, current and trigger item, block, form and mode into the
 * shared application context, then hands the field to the event dispatcher. Both focus and clicks
 * reach the form by walking the parent chain: the parent component's parent is taken as the block,
 * and that block's parent as the form. The parent component, its parents and the application
 * context must therefore be set before either is used.
 */
package com.taltalix.apps.tahoe.gui.thick.components;

import com.taltalix.apps.tahoe.gui.Form;
import com.taltalix.apps.tahoe.gui.thick.IRichClientBlock;
import com.taltalix.apps.tahoe.gui.thick.IRichClientComponent;
import com.taltalix.apps.tahoe.gui.thick.IRichClientForm;
import com.taltalix.apps.tahoe.gui.thick.event.EventDispatcher;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JButton;
import javax.swing.JComponent;

import org.dalrorel.common.application.ApplicationContext;
import org.dalrorel.util.SortedHashtable;

public class RichClientButtonField extends JButton implements IRichClientField, ActionListener, FocusListener{
	/**
	 * Holds every attribute given to setAttribute with a non-null name and value, including ones
	 * with no visual effect; getIdentifier reads "id" from here.
	 */
	SortedHashtable hashTable = new SortedHashtable();
	protected IRichClientComponent parent = null;
	protected EventDispatcher eventDispatcher = null;
	protected ApplicationContext applicationContext = null;

	
	/**
	 * Starts with the text "button", no margin and no keyboard focus, and registers itself as its
	 * own action and focus listener so that clicks reach actionPerformed.
	 */
	public RichClientButtonField() {
		setFont(new Font("Arial", Font.PLAIN, 10));
		setMargin(new Insets(0, 0, 0, 0));
		setText("button");  
		setFocusable(false);
		addActionListener(this);
		addFocusListener(this);
		parent = null;
		eventDispatcher = null;
		applicationContext = null;

		
	}
	
	public Component getComponent() {
		return this;
	}

	public String getIdentifier() {
		return (String) getAttribute("id");
	} 
	
	public String getValue() {
		return getText();
	}


	
	/**
	 * Pairs with a null name or value are dropped without being stored. "VISIBLE" matches in any
	 * case and hides the button only for "false" or "PROPERTY_FALSE" (also any case). "enabled"
	 * matches exactly, and only "true" or "false" change the state; other values are stored with
	 * no effect. Values for these keys are cast to String, and "left" and "height" are parsed as
	 * integers, so a non-numeric string throws NumberFormatException after it has already been
	 * stored.
	 */
	public void setAttribute(String name, Object value) {
		if(name != null && value != null) {
			hashTable.put(name, value);
			
			if("VISIBLE".equalsIgnoreCase(name)) {
				setVisible(!"false".equalsIgnoreCase((String)value) && !"PROPERTY_FALSE".equalsIgnoreCase((String)value));
			
			}else if("enabled".equals(name) && "true".equals(value)) {
				setEnabled(true);
			
			}else if("enabled".equals(name) && "false".equals(value)) {
				setEnabled(false);
			
			}else if("left".equals(name)) {
				// Moves the button horizontally only: "40" on a button at (10, 25) puts it at (40,
				// 25).
				setLocation(Integer.parseInt((String)value), getY());
			}else if("height".equals(name)) {
				// Changes the height only and keeps the current width.
				setSize(getWidth(), Integer.parseInt((String)value));			
			}
		}		
	}

	public Object getAttribute(String name) {
		return hashTable.get(name);
	}

	

	public void setValue(String value) {
		setText(value);
		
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
		this.applicationContext = applicationContext;
	}
	
	
	public void setEventDispatcher(EventDispatcher dispatcher) {
		eventDispatcher = dispatcher;
	}
	
	
	/*
	 * Moves the cursor to the given field
	 */
    public void focus()
    {
    	// After requesting focus it calls focusGained directly with a made-up FOCUS_GAINED event;
    	// focusGained is empty here, so this only matters in subclasses that override it.
    	requestFocus();
    	FocusEvent fe = new FocusEvent(this, FocusEvent.FOCUS_GAINED);
    	focusGained(fe);    	        
    	// The form is two levels above the parent component. Unlike setSystemVariables, the block
    	// is then looked up on the form by its internal name, and the CTRL_BUTTONS override is not
    	// applied.
    	IRichClientForm richClientForm = (IRichClientForm)getParentComponent().getParent().getParent();
    	Form form = (Form)richClientForm.getRoot();
    	String formCode = form.getProgramCode();    	
    	IRichClientBlock richBlock = richClientForm.findBlockByName(((IRichClientBlock)getParentComponent().getParent()).getInternalName());
    	IRichClientComponent richComp = getParentComponent();
    	Integer mode = richClientForm.getRuntimeMode();
    	
    	// All item keys get the parent component's identifier, not this field's own "id". The
    	// unprefixed CURRENT_BLOCK key below holds the block object itself rather than its
    	// identifier.
    	applicationContext.setAttribute("$SYSTEM$.CURSOR_ITEM", richComp.getIdentifier());
    	applicationContext.setAttribute("$SYSTEM$.CURRENT_ITEM", richComp.getIdentifier());  // this is global variable for current field
    	applicationContext.setAttribute("$SYSTEM$.TRIGGER_ITEM", richComp.getIdentifier());
    	applicationContext.setAttribute("$SYSTEM$.CURSOR_BLOCK", richBlock.getIdentifier());
    	applicationContext.setAttribute("$SYSTEM$.CURRENT_BLOCK", richBlock.getIdentifier());
    	applicationContext.setAttribute("$SYSTEM$.TRIGGER_BLOCK", richBlock.getIdentifier());
    	applicationContext.setAttribute("CURRENT_BLOCK", richBlock);
    	applicationContext.setAttribute("$SYSTEM$.CURRENT_FORM", formCode);
    	applicationContext.setAttribute("$SYSTEM$.MODE", mode);
    }
    
    
    public void reset()
    {
    }
    
    public void clear(){
    	// Empties the text, which is also what getValue returns.
    	setText("");
    }

    public void setFieldToolTip(String strHintData)
	{
		setToolTipText(strHintData);
	}

	public void setButtonFieldSize(int iWidth, int iHeight)
	{
	   setSize (new Dimension(iWidth,iHeight));
	}

	public void setButtonFieldLocation(int iLeft, int iTop)
	{
	   setLocation (iLeft,iTop);
	}
	 public void actionPerformed(ActionEvent e){
		// The variables are written before dispatching so that handlers reading the context see
		// this button as the current and trigger item. With no dispatcher, the click only prints a
		// stack trace.
		setSystemVariables();
		System.out.println("RichClientButtonField.actionPerformed() -------------- 0 -----------------");
        
		if(eventDispatcher != null) {			
			eventDispatcher.fieldEventOccurred(this, 1001);
		}else {
			new Exception("[" + getIdentifier() + "] Event Dispatcher not available").printStackTrace();

		}
	}
	 
	 public void setEditable(boolean editable){
		 
	 }
	 public JComponent getFocusableComponent(){
		return this;
	 }
	 public void focusGained(FocusEvent e)
		{
			
		}
	    public void focusLost(FocusEvent e){
		
	}
	public boolean isEditable(){
		return(true);
	}
	
	 public void setSystemVariables(){
	    	IRichClientForm richClientForm = (IRichClientForm)getParentComponent().getParent().getParent();
	    	Form form = (Form)richClientForm.getRoot();
	    	String formCode = form.getProgramCode();    	
		 	IRichClientBlock richBlock = (IRichClientBlock)getParentComponent().getParent();
	    	IRichClientComponent richComp = getParentComponent();
	    	Integer mode = richClientForm.getRuntimeMode();
	    	
	    	applicationContext.setAttribute("$SYSTEM$.CURSOR_ITEM", richComp.getIdentifier());
	    	applicationContext.setAttribute("$SYSTEM$.CURRENT_ITEM", richComp.getIdentifier());  // this is global variable for current field
	    	applicationContext.setAttribute("$SYSTEM$.TRIGGER_ITEM", richComp.getIdentifier());
		// When the "block-name" attribute is CTRL_BUTTONS, that fixed name is stored as the
		// cursor, current and trigger block in place of the parent block's identifier. The parent
		// block object is still stored under CURRENT_BLOCK below.
		if("CTRL_BUTTONS".equals(getAttribute("block-name"))){
	    	applicationContext.setAttribute("$SYSTEM$.CURSOR_BLOCK", "CTRL_BUTTONS");
	    	applicationContext.setAttribute("$SYSTEM$.CURRENT_BLOCK", "CTRL_BUTTONS");
	    	applicationContext.setAttribute("$SYSTEM$.TRIGGER_BLOCK", "CTRL_BUTTONS");
		}else
		{
	    	applicationContext.setAttribute("$SYSTEM$.CURSOR_BLOCK", richBlock.getIdentifier());
	    	applicationContext.setAttribute("$SYSTEM$.CURRENT_BLOCK", richBlock.getIdentifier());
	    	applicationContext.setAttribute("$SYSTEM$.TRIGGER_BLOCK", richBlock.getIdentifier());			
	    }
	    	applicationContext.setAttribute("CURRENT_BLOCK", richBlock);
	    	applicationContext.setAttribute("$SYSTEM$.CURRENT_FORM", formCode);
	    	applicationContext.setAttribute("$SYSTEM$.MODE", mode);
	}
	public Dimension getPreferredSize0() {
		return getPreferredSize();
	}
	/**
	 * Always reports navigable; setNavigable ignores its argument.
	 */
	public boolean isNavigable() {
		return true;
	}
	public void setNavigable(boolean navigable) {
	}
}
