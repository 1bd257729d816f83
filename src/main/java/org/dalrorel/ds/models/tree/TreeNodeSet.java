package org.dalrorel.ds.models.tree;

import org.dalrorel.ds.models.NodeSet;

/**
 * This interface represents the collection interface for
 * setting a bunch of nodes as a tree
 **/
public interface TreeNodeSet extends NodeSet 
{
	/**
	 * Returns root
	 **/
	public ParentNode root();
}
