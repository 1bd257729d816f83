package com.taltalix.apps.tahoe.gui.thick;

import java.io.Serializable;

import org.w3c.dom.Element;

/**
 * Transparent data component.
 */
public interface IComponentData extends Serializable {
    
    /**
     * Returns the identifier key for the component.
     * 
     * @return the identifier key for the data component.
     */
    String getIdentifier();
    
    /**
     * Obtains the string formatted value for this component data.
     * 
     * @return returns the value as string always.
     */
    String getValue();
    
    /**
     * Lets you configure an additional attribute for this component.
     * 
     * @param key key attribute.
     * @param value value for the attribute.
     */
    void setAttribute(String key, Object value);
    
    /**
     * Returns an additional attribute of this component.
     * 
     * @param key attribute key.
     */
    Object getAttribute(String key);
    
    /**
     * Load the component data from xml as element node with its owner document. Subelements should be added if it is a container. 
     * 
     * @param e
     */
    Element load(Element e);
    
    /**
     * Stores the component data in the xml as tree.
     * 
     * @param e the element tree with owner document.
     */
    Element store(Element e);

    /**
     * Element tag name used when this component is stored.
     */
    String getName();
}
