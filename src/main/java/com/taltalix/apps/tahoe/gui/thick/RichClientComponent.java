package com.taltalix.apps.tahoe.gui.thick;

import com.taltalix.apps.tahoe.gui.IComponent;
import com.taltalix.apps.tahoe.gui.thick.components.IRichClientField;
import com.taltalix.apps.tahoe.gui.thick.components.RichClientBoilerPlateComboBoxPanel;
import com.taltalix.apps.tahoe.gui.thick.components.RichClientCheckBoxField;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.KeyListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JPanel;

import org.dalrorel.common.application.ApplicationContext;
import org.dalrorel.util.SortedHashtable;

/**
 * Base for every rich-client widget: attributes live in one table, are mirrored to the wrapped
 * field, and changes are pushed to the registered listeners.
 */
public abstract class RichClientComponent implements IRichClientComponent
{
	/** All the component's attributes are stored in this SortedHashtable */
	protected SortedHashtable attributes = new SortedHashtable();
	
	/** The GUI component */
	protected IRichClientField field = null;

	/** The component's parent component */
	protected IRichClientContainer parent = null;
	
	/** The root application component */
	protected IComponent root = null;

	/** The application context */
	protected ApplicationContext applicationContext = null;
	
	/** reference to the data handler object */
	protected RichClientDataHandler dataHandler = null;

	/**
	 * The shown code uses 1001 as the clean state and 1000 as dirty; only 1000 is passed up to the
	 * parent, and containers pass 1001 down to their children.
	 */
	protected int dirtyFlag = 1001;

	/** The list of registered component attribute value changed listeners */
	protected Vector<IComponentAttributeListener> componentAttributeListeners = new Vector<IComponentAttributeListener>();

	/**
	 *  Gets the attribute associated with the given name
	 * 
	 * @param name
	 *            The name of identifier for this attribute
	 * @return Object The value of this attribute
	 */
	public Object getAttribute(String name)
	{
	    // Several names are virtual: they are computed or redirected rather than read from the
	    // table. The rest fall through to a plain lookup.
	    if ("item-canvas".equalsIgnoreCase(name)) {
	        // Assumes the parent is a block; any other parent type throws ClassCastException here.
	        IRichClientBlock blk = (IRichClientBlock)this.getParent();
	        return blk.getIdentifier();
	    }
	    else if ("get-first-field".equalsIgnoreCase(name)) {
	        IRichClientBlock blk = null;
	        if (this instanceof IRichClientBlock) {
	            blk = (IRichClientBlock)this;
	        } else {
	            blk = (IRichClientBlock)this.getParent();
	        }

	        // Finds the component whose "sequence-no" is exactly the string "1". If none matches,
	        // null is returned.
	        Enumeration enu = blk.getComponentNames();
	        IRichClientComponent firstField = null;
	        while (enu.hasMoreElements()) {

	            String comp = (String)enu.nextElement();
	            IRichClientComponent component = blk.findComponentByName((String)comp);
	            String seq_no = (String)component.getAttribute("sequence-no");
	            if (seq_no!= null && seq_no.equals("1")) {
	                firstField = component;
	                break;
	            }
	        }
	        return firstField == null ? null : firstField.getIdentifier();
	    }
	    else if ("next-navigable-item".equalsIgnoreCase(name)) {
	        this.getIdentifier();
	        IRichClientBlock blk = (IRichClientBlock)this.getParent();
	        String currentSeqNo = (String)this.getAttribute("sequence-no");
	        // Next sequence number is current plus one as a string, e.g. "3" gives "4". A missing
	        // or non-numeric "sequence-no" throws NumberFormatException.
	        String nextSeqNo = ((Integer.valueOf(Integer.parseInt(currentSeqNo) + 1)).toString());

	        IRichClientComponent nextField = null;
	        Enumeration enu = blk.getComponentNames();
	        while (enu.hasMoreElements()) {

	            String comp = (String)enu.nextElement();
	            IRichClientComponent component = blk.findComponentByName((String)comp);
	            String seq_no = (String)component.getAttribute("sequence-no");
	            // Matching is by exact string, so "04" would not match "4". If there is no next
	            // item, null is returned.
	            if (seq_no!= null && seq_no.equals(nextSeqNo)) {
	                nextField = component;
	                break;
	            }
	        }
	        return nextField == null ? null : nextField.getIdentifier();
	    }
	    else if ("required".equalsIgnoreCase(name)) {
        // "required" and "prompt-text" are aliases for the stored "mandatory" and "caption" keys.
        return (String) attributes.get("mandatory");

	    }
	    else if ("prompt-text".equalsIgnoreCase(name)) {
	        return (String) attributes.get("caption");
	    }
	    else if ("database-value".equalsIgnoreCase(name)) {
	        // Returns the value stored under "original-value", the value last loaded from the
	        // database.
	        String originalValue = (String)attributes.get("original-value");
	        return originalValue;
	    }
	    else {
            return attributes.get(name);
	    }
	}

	/**
	 *  Gets the attribute associated with the given name if this attribute exists else 
	 *  returns the default value
	 * 
	 * @param name
	 *            The name of identifier for this attribute
	 * @return Object the value of this attribute
	 */
	public Object getAttribute(String name, Object defaultValue)
	{
		// Checks for the key directly, so a virtual name such as "required" always yields the
		// default here.
		return attributes.containsKey(name) ? attributes.get(name) : defaultValue;
	}

	/**
	 *  Gets the attribute value as String 
	 * 
	 * @param name
	 * @return String
	 */
	public String getAttributeAsString(String name)
	{
	    Object obj = getAttribute(name);
		return (String) obj;
	}

	/**
	 *  Gets the attribute value as int 
	 * 
	 * @param name
	 * @return int
	 */
	public int getAttributeAsInt(String name)
	{
		// Throws NumberFormatException when the attribute is absent or not numeric.
		return Integer.parseInt(getAttributeAsString(name));
	}

	/**
	 *  Gets the attribute value as int 
	 * 
	 * @param name
	 * @return int
	 */
	public int getAttributeAsInt(String name, String defaultValue)
	{
	   // The default is also parsed, so it must be a numeric string.
	   if (attributes.containsKey(name)) {
	       return Integer.parseInt(getAttributeAsString(name));
	   }
	   else {
	       return Integer.parseInt(defaultValue);
	   }
	}

	/**
	 *  Gets the attribute value as a String 
	 * 
	 * @param name
	 * @return String
	 */
	public String getAttributeAsString(final String name, final String defaultValue)
	{
		return attributes.containsKey(name) ? (String) getAttribute(name)
				: defaultValue;
	}

	/**
	 *  Gets the attribute value as a boolean
	 * 
	 * @param name
	 * @return boolean
	 */
	public boolean getAttributeAsBoolean(String name)
	{
	    String value = (String) getAttribute(name);
		// A missing attribute reads as false, and any text other than "true" (case-insensitive) is
		// also false.
		return (value != null) ? (Boolean.parseBoolean(value)) : (false);
	}

	/**
	 *  Gets the identifier for the instance of this component
	 * 
	 * @return String
	 */
	public String getIdentifier()
	{

		return (String) getAttribute("id");

	}

	/**
	 *  Gets the value of this component
	 * 
	 * @return String
	 */
	public String getValue()
	{
		return (String) getAttribute("value");
	}

	/**
	 * Returns whether this component is visible
	 * 
	 * @return boolean
	 */
	public boolean isVisible()
	{
		// Only the exact string "true" counts as visible; a missing attribute means not visible.
		return "true".equals(getAttribute("visible"));
	}
	
	/* (non-Javadoc)
	 * @see com.taltalix.apps.tahoe.gui.thick.IRichClientComponent#isDataBaseField()
	 */
	public boolean isDataBaseField() {
		return "true".equals(getAttribute("database-field"));
	}

	/**
	 *  Sets an value for a particular attribute
	 * 
	 * @param name
	 *            name of the attribute
	 * @param value
	 *            value of the attribute
	 */
	public void setAttribute(String name, Object value, boolean notify)
	{
		// Name and string value are normalised before storing, so reads must use the normalised
		// key.
		name = RichClientUtils.getRealNameForAttribute(name);
		if (value instanceof String) 
			value = RichClientUtils.getRealValueForAttributeValue((String)value);
		attributes.put(name, value);
		if (field != null)
			field.setAttribute(name, value);
		// Notifying for "value" is left to setValue, so setAttribute alone never fires a "value"
		// event. "original-value" is never announced.
		if (!"value".equals(name) && !"original-value".equals(name) && notify) 
			notifyAttributeListeners(name, value);
	}
	
	/**
	 * Sets an value for a particular attribute and notifies the listeners
	 */
	public void setAttribute(String name, Object value)
	{
		setAttribute(name, value, true);
	}

	/**
	 * Sets the value for this component
	 * 
	 * @param String
	 */
	public void setValue(String value)
	{
		setValue(value, true);
	}

	/**
	 * Sets the value for this component
	 * 
	 * @param String
	 */
	public void setValue(String value, boolean notify)
	{
		// The notify here is skipped for "value", so listeners get a single event, and only when
		// notify is true.
		setAttribute("value", value);
		if (notify) notifyAttributeListeners("value", value);
	}

	/**
	 * Sets the original value for this component
	 * 
	 * @param String
	 */
	public void setOriginalValue(String value)
	{
		setAttribute("original-value", value);
	}
	
	/**
	 * Sets whether this component is visible
	 * 
	 * @param boolean
	 */
	public void setVisible(boolean value)
	{
		setAttribute("visible", Boolean.toString(value));
	}

	public void setEnabled(boolean enabled)
	{
		setAttribute("enabled", Boolean.toString(enabled));
	}

	/**
	 * Returns whether an component is enabled or not
	 */
	public boolean isEnabled()
	{
	    if ("true".equals(getAttribute("enabled"))) {
	        // Enabled only when the attribute is "true" and the mode permits it: always in
	        // enterquery, in query only when update is allowed, in insert only when insert is
	        // allowed. Needs applicationContext and the mode attribute to be set, or this throws
	        // NullPointerException; a missing allowed flag also throws.
	        if ((applicationContext.getAttribute("current.modstatus").equals("enterquery")) ||
	                ((applicationContext.getAttribute("current.modstatus").equals("query")) && (getAttribute("update-allowed").equals("true"))) ||
	                ((applicationContext.getAttribute("current.modstatus").equals("insert")) && (getAttribute("insert-allowed").equals("true")))) {
	            return true;
	        }
	    }
	    return false;

	}

	/**
	 *  Gets this component
	 * 
	 * @return Component
	 */
	public Component getComponent()
	{

		return getComponent(true);
	}

	/**
	 * Passing false returns the field's component without first copying attributes onto it.
	 */
	public Component getComponent(boolean prepare)
	{
		if (prepare)
		{
			prepareComponent();
		}
		return field.getComponent();

	}

	/**
	 *  Adds a KeyListener
	 * 
	 * @param listener
	 *            The KeyListener
	 */
	public void addKeyListener(KeyListener listener)
	{
		field.getComponent().addKeyListener(listener);
	}

	/**
	 *  Sets up this component
	 */
	protected void prepareComponent()
	{
		// Copies the stored attributes onto the Swing component. Missing bounds default to 0, and
		// enabled or visible are true unless set to "false".
		field.setApplicationContext(applicationContext);
		field.setAttribute("id", getAttributeAsString("id"));
		field.setName(getAttributeAsString("id"));
		field.getComponent().setName(getAttributeAsString("id"));
		field.getComponent().setLocation(getAttributeAsInt("left", "0"),
				getAttributeAsInt("top", "0"));

		field.getComponent().setSize(new Dimension((getAttributeAsInt("width", "0")),
				getAttributeAsInt("height", "0")));
		field.getComponent().setEnabled("false".equalsIgnoreCase(
				getAttributeAsString("enabled")) ? false : true);
		field.getComponent().setVisible("false".equalsIgnoreCase(
				getAttributeAsString("visible")) ? false : true);

	}

	/**
	 * Expects "#RRGGBB", for example "#FF8000" gives 255, 128, 0. Anything shorter than 7
	 * characters throws.
	 */
	public Color getColorObj(String htmlCode)
	{
		Color color;
		int red = Integer.parseInt(htmlCode.substring(1, 3), 16);
		int green = Integer.parseInt(htmlCode.substring(3, 5), 16);
		int blue = Integer.parseInt(htmlCode.substring(5, 7), 16);
		color = new Color(red, green, blue);
		return color;
	}
	
	/* (non-Javadoc)
	 * @see com.taltalix.apps.tahoe.gui.thick.IRichClientComponent#setAttributes(org.dalrorel.util.SortedHashtable)
	 */
	public void setAttributes(SortedHashtable table)
	{
		// Replaces the whole table, not a copy of it, and the field is not updated.
		attributes = table;
	}

	public void setParent(IRichClientContainer container)
	{
		parent = container;
	}

	public IRichClientContainer getParent()
	{
		return parent;
	}

	/**
	 *  Fetches the component inside this component
	 * 
	 * @return IRichClientField
	 */
	public IRichClientField getField()
	{
		return field;
	}

	/**
	 *  To focus on this component
	 */
	public void focus()
	{
		field.focus();
	}

	/**
	 *  Fetch the root component
	 * 
	 * @return IComponent
	 */
	public IComponent getRoot()
	{
		return root;
	}

	/**
	 *  Set the root component
	 * 
	 * @param root
	 *            the root component
	 */
	public void setRoot(IComponent root)
	{
		this.root = root;
	}

	/**
	 *  Set the application context of this object
	 * 
	 * @param applicationContext
	 *            the application context
	 */
	public void setApplicationContext(ApplicationContext applicationContext)
	{
		this.applicationContext = applicationContext;

		if (field != null)
		{
			field.setApplicationContext(applicationContext);
		}

		// The data handler is taken from the context on every call, so a context without one
		// leaves dataHandler null.
		dataHandler = (RichClientDataHandler) applicationContext.getAttribute("current.richclient.datahandler");
	}

	/**
	 *  get the application context of this object
	 * 
	 * @return the application context
	 */
	public ApplicationContext getApplicationContext()
	{
		return applicationContext;
	}

	/**
	 *  Clears this component
	 */
	public void clear()
	{
		setAttribute("value", "");
		setAttribute("original-value", "");
	}

	/**
	 * Returns whether the value of this component has been modified
	 * 
	 * @return boolean
	 */
	public boolean hasChanged()
	{

		// A null value and an empty one count as equal, so a cleared field never reads as changed.
		String originalValue = (String) getAttribute("original-value");
		String value = (String) getAttribute("value");
		if (originalValue == null)
			originalValue = "";
		if (value == null)
			value = "";
		return !originalValue.equals(value);

	}

	/**
	 * Returns the dirty flag of this component
	 * 
	 * @return int
	 */
	public int getDirtyFlag()
	{
		return dirtyFlag;
	}

	/**
	 * Sets the dirty flag for this component
	 * 
	 * @param dirtyFlag
	 *            the dirty flag of this component
	 */
	public void setDirtyFlag(int dirtyFlag)
	{
		this.dirtyFlag = dirtyFlag;
		// Dirtying propagates up: first the parent block's record status moves from new to insert,
		// or from query to changed, to match the mode, then the parent is flagged.
		if ((dirtyFlag == 1000) && (getParent() != null))
		{
			IRichClientContainer container = getParent();
			if (container !=null && container instanceof IRichClientBlock) {
				IRichClientBlock parentBlock = ((IRichClientBlock) container);
				if ("insert".equals(applicationContext.getAttribute("current.modstatus")) && "new".equals(parentBlock.getRecordStatus())) {
					parentBlock.setRecordStatus("insert");
				} else if ("query".equals(applicationContext.getAttribute("current.modstatus")) && "query".equals(parentBlock.getRecordStatus())) {
					parentBlock.setRecordStatus("changed");
				}
			}
			getParent().setDirtyFlag(dirtyFlag);
		}
	}

	public void setDirtyFlag(int dirtyFlag, String recordStatus)
	{
		// The parent must be a block; the flag is set only if the record status matches, but a new
		// record is still promoted to insert either way.
		if (recordStatus.equals(((IRichClientBlock) getParent()).getRecordStatus()))
		{
			setDirtyFlag(dirtyFlag);
		}
		IRichClientContainer container = getParent();
		if (container !=null && container instanceof IRichClientBlock) {
			IRichClientBlock parentBlock = ((IRichClientBlock) container);
			if ("new".equals(parentBlock.getRecordStatus())) {
				parentBlock.setRecordStatus("insert");
			}
		}
	}

	/**
	 * Returns whether this component's value is mandatory
	 * 
	 * @return boolean
	 */
	public boolean isMandatory()
	{
		return "true".equals(getAttribute("mandatory"));
	}

	/**
	 *  Adds a ComponentAttributeListener
	 * 
	 * @param listener
	 *            The listener for this RichClientComponent
	 */
	public void addComponentAttributeListener(
			IComponentAttributeListener listener)
	{
		// Null and duplicate listeners are ignored, so each listener gets only one event per
		// change.
		if (listener != null && !componentAttributeListeners.contains(listener)) {
            componentAttributeListeners.addElement(listener);
		}
	}

	/**
	 *  Removes a ComponentAttributeListener
	 * 
	 * @param listener
	 *            The listener for this RichClientComponent
	 */
	public void removeComponentAttributeListener(IComponentAttributeListener listener)
	{
		if (listener != null && componentAttributeListeners.contains(listener)) {
            componentAttributeListeners.remove(listener);
		}
	}

	public void removeAllComponentAttributeListeners()
	{
            componentAttributeListeners.removeAllElements();
	}

	/**
	 *  Notifies all listeners of this RichClientComponent that an attribute value has been changed
	 * 
	 * @param attributeName
	 *            The name of the attribute in question
	 * @param attributeValue
	 *            The value of the attribute in question
	 */
	protected void notifyAttributeListeners(String attributeName, Object attributeValue) {
		// One event object is shared by every listener.
		ComponentAttributeEvent componentAttributeEvent = new ComponentAttributeEvent(this, attributeName, attributeValue);
		for (IComponentAttributeListener listener : componentAttributeListeners) {
			listener.componentAttributeChanged(componentAttributeEvent);
		}
	}

	/**
	 * If any component has to verify its state or input (E.g. A headless component set calls of a manager
	 * for data validation
	 */
	public boolean verify() {
		return true;
	}
	
	/**
	 * Returns whether this component is part of a grid
	 * 
	 * @return boolean
	 */
	public boolean isPartOfGrid()
	{
		return "true".equals(getAttribute("part.of.grid"));
	}
	
	public void setOrientation(String orientation)
	{
		// Any other orientation string is ignored; a null one throws NullPointerException.
		if (orientation.equals("RIGHT_TO_LEFT"))//for Right to Left pattern
	    {
	    	if(this.getField()instanceof JPanel)
	    	{
	    		((JPanel)this.getField()).setComponentOrientation(java.awt.ComponentOrientation.RIGHT_TO_LEFT);
	    		this.getField().getFocusableComponent().setComponentOrientation(java.awt.ComponentOrientation.RIGHT_TO_LEFT);
	    	}
	    	else
	    	{
	    		this.getField().getFocusableComponent().setComponentOrientation(java.awt.ComponentOrientation.RIGHT_TO_LEFT);
	    	}
	    }
		else if(orientation.equals("LEFT_TO_RIGHT"))
		{
			
	    	if(this.getField()instanceof JPanel)
	    	{
	    		((JPanel)this.getField()).setComponentOrientation(java.awt.ComponentOrientation.LEFT_TO_RIGHT);
	    		this.getField().getFocusableComponent().setComponentOrientation(java.awt.ComponentOrientation.LEFT_TO_RIGHT);
	    	}
	    	else
	    	{
	    		this.getField().getFocusableComponent().setComponentOrientation(java.awt.ComponentOrientation.LEFT_TO_RIGHT);
	    	}
		}
	}
	
	// when focus lands in a block other than the current one, moves it back to the current item; returns false if focus was redirected
	public boolean handleFocus() {
		// Only acts when the system has a current item and current block. The parent is assumed to
		// be a block.
		if (applicationContext.getAttribute("$SYSTEM$.CURRENT_ITEM")!=null && applicationContext.getAttribute("$SYSTEM$.CURRENT_BLOCK")!=null) {
			IRichClientBlock richClientBlock = dataHandler.restoreCurrentBlock();
			if (richClientBlock == null) richClientBlock = dataHandler.getCurrentBlock();
			if (richClientBlock != null) {
				System.out.println("RichClientComponent.handleFocus()" + ((IRichClientBlock)getParent()).getInternalName() + "  " + richClientBlock.getInternalName());
				if(!((IRichClientBlock) getParent()).getInternalName().equals(richClientBlock.getInternalName())) {
					// In enterquery, or while the current block is inserting, this block's
					// boilerplate fields are made non-editable and it is recorded as focusable in
					// query mode before focus goes back to the current item.
					if(dataHandler.getModStatus().equalsIgnoreCase("enterquery") || "insert".equals(richClientBlock.getRecordStatus())) {
						Enumeration en = ((IRichClientBlock) getParent()).getComponents();
			            while(en.hasMoreElements()) {						
			               IRichClientComponent comp = (IRichClientComponent)en.nextElement();
			               if ((comp instanceof RichClientBoilerPlateTextField)) {
							   comp.getField().getFocusableComponent().setFocusable(false);
						   }
						   else 	if (comp instanceof RichClientBoilerPlateComboBox) {
								((javax.swing.JComboBox)((RichClientBoilerPlateComboBoxPanel)comp.getField()).getFocusableComponent()).setEditable(false);
						   }
						   else if (comp instanceof RichClientCheckBoxComponent) {
							   ((RichClientCheckBoxField)comp.getField()).setEditable(false);
						   }
					   }					   
					   IRichClientForm currentForm = (IRichClientForm)applicationContext.getAttribute("current.form");
					   System.out.println("RichClientComponent.handleFocus() This Block is added" + ((IRichClientBlock) getParent()).getIdentifier());
                       currentForm.addFocusableBlockInQueryMode((IRichClientBlock) getParent());
                       
                       IRichClientComponent richClientComponent = richClientBlock.findComponentByName((String) applicationContext.getAttribute("$SYSTEM$.CURRENT_ITEM"));
			           if (richClientComponent != null) {
				           richClientComponent.focus();
				           // Returns false only when focus was actually sent elsewhere; if the
				           // item is not found, it returns true.
				           return false; 
			           }
                   }				   
				   else {					
					   System.out.println("RichClientComponent.focusGained() -1- ");
				   }
				}
				else {					
					System.out.println("RichClientComponent.handlefocus() -2- " + getParent().getIdentifier() + " == " + applicationContext.getAttribute("$SYSTEM$.CURSOR_BLOCK_ENTERQUERY"));					
				}
			}	
		}
		return true;
	}	
}
