package org.dalrorel.ds.models.tree;

/**
 * This interface represents the root node of a generic tree structure.
 **/
public interface Root extends ParentNode
{
}
