package com.taltalix.apps.tahoe.gui.thick;

import java.util.Enumeration;

/**
 * A component that holds and looks up child components by name.
 */
public interface IRichClientContainer extends IRichClientComponent {


	/**
	 * Adds a child component to the container.
	 */
	public void add(IRichClientComponent comp);
    void remove(IRichClientComponent comp);
    
    /**
     * Looks up a child component by its name.
     */
    IRichClientComponent findComponentByName(String name);
    
    /**
     * Enumerates the child components.
     */
    Enumeration getComponents();

    Enumeration getComponentNames();
    
    /**
     * Enabled and visibility state are set or read per child, addressed by name.
     */
    void setComponentEnabled(String name, boolean enabled);
    boolean isComponentEnabled(String name);
    
    void setComponentVisible(String name, boolean visible);
    boolean isComponentVisible(String name);
    
    /**
     * Configures attribute for a component in the container.
     * 
     * @param name attribute name.
     * @param value attribute value.
     * @param visibility if true, then set the component visibility.
     */
    @Override
    public void setAttribute(String name, Object value, boolean visibility);
    
}
