package org.dalrorel.ds.models.tree;

import org.dalrorel.ds.models.Node;

/**
 * This interface represents a generic node in a tree
 */
public interface TreeNode extends Node 
{
	/** 
	 * This method returns the parent that
	 * this node nests within.
	 * 
	 * @return the TreeNode that this element is nested within.
	 */
	public Object parentKey();

	/** 
	 * Method by which you can tell if this TreeNode is a leaf
	 */
	public boolean isLeaf();

    /**
     * This method returns the NodeSet containing tree nodes
     */
    public TreeNodeSet getContainer();
}
