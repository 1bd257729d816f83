package com.taltalix.apps.tahoe.gui.thick;

import java.util.Enumeration;

/**
 * Transparent container-level data.
 */

public interface IContainerData extends IComponentData {
    
    /**
     * Returns the names of the components in the container.
     */
    Enumeration getComponentNames();

    /**
     * Adds a child component to the container, keyed by its identifier.
     */
    void add(IComponentData data);
    
    void remove(IComponentData data);

    /**
     * Removes the child component whose identifier matches the one given.
     */
    void removeByIdentifier(String identifier);
    
    /**
     * Returns the specified component by identifier.
     * 
     * @param id identifier key.
     */    
    IComponentData findByIdentifier(String id);
    
}
