package org.dalrorel.ds.models;

/**
 * This is an interface to represent attributes of a node
 * Nodes can have multiple properties which can be added to meta data values.
 * Colours, Shapes, Icons, Trajectory, Speed, Size, Height, TrackNo, TrackName can be some attributes
 */
public interface Attribute
{
    /**
     * Returns the attribute name
     */
    public String getName();
    
    /**
     * Returns the attribute value
     */
    public Object getValue();
}
