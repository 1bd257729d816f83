package org.dalrorel.ds.models.tree;

/**
 * Represent a parent node which can contain child nodes
 **/
public interface ParentNode extends TreeNode
{
	/**
	 * Children are reached through their parent; findChild looks one up by key.
	 */
	public TreeNode[] childList();
    public void addChild(TreeNode n);
    public void removeChild(TreeNode n);
	public TreeNode findChild(Object key);
}
