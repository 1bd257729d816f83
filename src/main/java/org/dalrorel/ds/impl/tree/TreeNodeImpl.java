/*
 * A leaf tree node that records the set holding it and the identity of its parent.
 * TreeNodeSetImpl.addNode reads that parent key to link the node under its parent.
 */
package org.dalrorel.ds.impl.tree;

import org.dalrorel.ds.impl.NodeImpl;
import org.dalrorel.ds.models.tree.TreeNode;
import org.dalrorel.ds.models.tree.TreeNodeSet;

public class TreeNodeImpl extends NodeImpl implements TreeNode {
	protected TreeNodeSet 	container = null;
	protected Object		parentKey = null;
	
	public TreeNodeImpl(Object identity) {
		super(identity);
	}
	
	public boolean isLeaf() {
		return true;
	}
	
	public TreeNodeSet getContainer() {
		return container;
	}
    
	public void setContainer(TreeNodeSet treeNodeSet) {
		container = treeNodeSet;
	}

	public void setParentKey(Object parentKey) {
		this.parentKey = parentKey;
	}

	public Object parentKey() {
		return parentKey;
	}
    
	public String toString() {
		// Shows the name attribute's value, which must be present and must be a String for the
		// cast to succeed.
		return (String)getAttribute("name").getValue();
	}
    
}
