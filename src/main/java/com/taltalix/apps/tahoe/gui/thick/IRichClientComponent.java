package com.taltalix.apps.tahoe.gui.thick;

import com.taltalix.apps.tahoe.gui.IComponent;
import com.taltalix.apps.tahoe.gui.thick.components.IRichClientField;

import java.awt.Component;
import java.awt.event.KeyListener;

import org.dalrorel.common.application.ApplicationContext;
import org.dalrorel.util.SortedHashtable;

/**
 * IRichClientComponent is the rich client representation of a form component.
 *
 * Keyboard navigation is provided through this interface.
 * 
 * Dirty flag is an important attribute for the component. Every component 
 * maintains its parent, which relates a grid block acting as a repeating 
 * group with its components.
 * 
 */
public interface IRichClientComponent {

    /**
     * Dirty flag values; they are the only values getDirtyFlag and setDirtyFlag exchange.
     */
    int DIRTY = 1000;
    int CLEAN = 1001;
    
    /**
     * Identifier key of the component.
     */
    String getIdentifier();
    
    void setAttribute(String name, Object attribute);
    /**
     * Replaces the component's attributes with the given table.
     */
    void setAttributes(SortedHashtable attributes);
    Object getAttribute(String name);
    
    /**
     * Sets the value of the component.
     * 
     * @param value
     */
    void setValue(String value);
    
    /**
     * The flag marks whether the value came from a data source change rather than from the user.
     */
    void setValue(String value,boolean isdatasourcechange);

    /**
     * This will set the actual value of field from db 
     * @param value
     */
    void setOriginalValue(String value);
    
    /**
     * Gets the String formatted for the component value. 
     */
    String getValue();
    
    /**
     * Visibility and enabled state of the component.
     */
    void setVisible(boolean visible);
    boolean isVisible();
    
    void setEnabled(boolean enabled);
    boolean isEnabled();
    
    /**
     * @return returns the component that sits behind the IRichClientComponent
     * interface. Simple implementation of IRichClientComponent can simply return 
     * their Swing components and that are in use.
     */
    Component getComponent(boolean temp);
    /**
     * Behind-the-scenes Swing component; the boolean overload takes an extra flag.
     */
    Component getComponent();
    
    /*
     * 
     * Adds a specific keyboard listener to the component and 
     * unlike the getComponent().addKeyListener(...), this 
     * method provides an extra flexibility to override the 
     * default keylistener installed for the component.
     */
    void addKeyListener(KeyListener listener);
    
    /**
     * Parent container; grid components use it to reach their repeating group.
     */
    void setParent(IRichClientContainer parent);
    
    /**
     * Root component of the tree this component belongs to.
     */
    void setRoot(IComponent root);
    
    IComponent getRoot();
    
    /**
     * Obtains the parent component that owns this component.
     * 
     * @return the parent component.
     */
    IRichClientContainer getParent();
    
    /**
     * Obtains the field instance for this component.
     * 
     * @return the field reference for the component.
     */
    IRichClientField getField();

    /**
     * Moves the focus to the component itself.
     */
    void focus();
    
    /**
     * Clear empties the value, while reset returns the component to its initial state.
     */
    void clear();
    void reset();
    
    /**
     * Context shared with the application.
     */
    void setApplicationContext(ApplicationContext context);
    ApplicationContext getApplicationContext();
    
    /**
     * Whether the component maps to a database field.
     */
    boolean isDataBaseField();
    
    /**
     * Whether the value differs from the original value set from the database.
     */
    boolean hasChanged();
    
    int getDirtyFlag();
    void setDirtyFlag(int dirty);
    
    /**
     * Sets the flag together with the value associated with it.
     */
    void setDirtyFlag(int dirty, String value);
    
    /**
     * Whether a value is required.
     */
    boolean isMandatory();
    
    /**
     * Adds an attribute listener to the component. 
     * 
     * @param listener the listener to be added.
     */
    void addComponentAttributeListener(IComponentAttributeListener listener);

    /**
     * Removes the specified listener from the component. 
     * 
     * @param listener the listener to be removed.
     */
    void removeComponentAttributeListener(IComponentAttributeListener listener);

    /**
     * Removes all the listeners from the component.
     */
    void removeAllComponentAttributeListeners();
    
    /**
     * Validates the current value and returns true when it passes.
     */
    boolean verify();
    
    /**
     * Whether the component lives inside a grid block.
     */
    boolean isPartOfGrid();
    
    /**
     * Handles a focus request and reports whether it succeeded.
     */
    boolean handleFocus();
    
    /**
     * Configures an attribute for a component on the fly. This API is used 
     * in terms of component visibility and enable or disable modes.
     * 
     * @param name attribute name.
     * @param obj attribute value.
     * @param visibility if true, then set the component visibility.
     */
    void setAttribute(String name, Object obj, boolean visibility);

	/*
	 * Sets the orientation of the component.
	 */
    public void setOrientation(String orientation);
    
}
