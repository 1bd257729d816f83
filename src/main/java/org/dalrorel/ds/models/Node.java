package org.dalrorel.ds.models;

import java.util.Enumeration;

import org.dalrorel.ds.models.event.AttributeListener;
import org.w3c.dom.Element;

/**
 * Represents a simple node with possibilities of adding attributes to it
 */
public interface Node
{
    /**
     * Gets the Primary Key of the given node
     */
    public Object identity();

    /**
     * Returns the attribute specified
     */
    public Attribute getAttribute(Object attname);
    
    /**
     * Set the attribute with given name and value
     */
    public void setAttribute(String attName, String attValue);

    /**
     * Gets a list for the valid attribute names
     */
    public Enumeration getAttributeKeys();
    
    /**
     * Add an attribute listener
     */
    public void addAttributeListener(AttributeListener listener);

    
    /**
     * Stores this node into the given xml container
     */
    public Element store(Element nodeset);
}
