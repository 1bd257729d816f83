package com.taltalix.apps.tahoe.gui.thick.components;

import com.taltalix.apps.tahoe.gui.thick.IRichClientComponent;
import com.taltalix.apps.tahoe.gui.thick.event.EventDispatcher;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JComponent;

import org.dalrorel.common.application.ApplicationContext;

/**
 * Common contract for the thick client's UI fields: value, attributes, visibility, parent link,
 * focus and navigation.
 */
public interface IRichClientField {
	
    /**
     * 
     * This method returns the globally unique identifier for the object
     * represented by this rich client component object.
     * @return String The globally unique identifier for the work represented by
     *         this object in current context.
     */
    public String getIdentifier();
    
    
    /**
     * 
     * This method returns the value of the field in the user interface.
     * @return String The value of the field in the user interface.
     */
    public String getValue();
    
    
    /**
     * 
     * This method sets the value of the field.
     * @param value The value to be set as the value of the field.
     */
    public void setValue(String value);
    
    
    /**
     * 
     * This methods returns any additional attributes associated with this field.
     * @param key The key for the attribute.
     * @return Object The attribute object associated with the given key.
     */
    public Object getAttribute(String key);          
    
	
    /**
     * 
     * This methods sets an additional attribute object in the context of this
     * rich client component.
     * @param key The key of the attribute.
     * @param value The value of the attribute.
     */
    public void setAttribute(String key, Object value);    
	
	
    /**
     * 
     * This method marks the field to be visible/hidden in the user interface.
     * @param visible <code>true</code> to make the field visible and <code>false</code>
     *        to hide it.
     */
    public void setVisible(boolean visible);
    
    
    /**
     * 
     * This method returns the visible state of the component.
     * @return boolean <code>true</code> if the component is visible in the user
     *         interface or <code>false</code> if the component is hidden.
     */
    public boolean isVisible();
    

    /**
     * 
     * This method sets a local reference to the event dispatcher object.
     * Each component must have a link to it for raising field level events.
     * @param eventDispatcher The event dispatcher to be used by this component.
     */
    public void setEventDispatcher(EventDispatcher eventDispatcher);
    
    
    /**
     * 
     * This method sets the parent component of this container component.
     * @param parent The component which is the parent of this object.
     */
    public void setParentComponent(IRichClientComponent parent);
    
    
    /**
     * 
     * This method returns the parent of this container component.
     * @return IRichClientComponent The component which is the parent of this object.
     */
    public IRichClientComponent getParentComponent();
    
    
    /**
     * 
     * This method returns a reference to the GUI object representing this field.
     * @return Component A reference to a GUI object representing this field.
     */
    public Component getComponent();
    
    
	public ApplicationContext getApplicationContext();
	
	
	public void setApplicationContext(ApplicationContext context);
	

    /**
     * 
     * This method transfers focus to this field/component.
     */
    public void focus();
    
    
    /**
     * 
     * This method sets the name of this field/component.
     */
    public void setName(String name);

    
    public void setEditable(boolean editable);
    
    
    /**
     * The Swing component that actually receives focus. Traversal checks isFocusable on it.
     */
    public JComponent getFocusableComponent();
    
	/**
	 * Preferred size exposed under a separate name from Component.getPreferredSize.
	 */
	public Dimension getPreferredSize0();
	
	
	/**
	 * Traversal skips fields that report false here.
	 */
	public boolean isNavigable();
	
	
	public void setNavigable(boolean navigable);
	
	
}
