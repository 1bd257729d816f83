/*
 * A tree node that keeps its children in a table keyed by child identity and returns them as an
 * array. It writes itself and then, recursively, every child as nested DOM elements tagged parent.
 */
package org.dalrorel.ds.impl.tree;

import java.util.Enumeration;

import org.dalrorel.ds.models.tree.ParentNode;
import org.dalrorel.ds.models.tree.TreeNode;
import org.dalrorel.util.SortedHashtable;
import org.w3c.dom.Element;

public class ParentNodeImpl extends TreeNodeImpl implements ParentNode {
    protected SortedHashtable children = new SortedHashtable();

    public ParentNodeImpl(Object identity) {
        super(identity);
    }

    public boolean isLeaf() {
        return false;
    }

    public void addChild(TreeNode child) {
        if (!children.contains(child)) {
            children.put(child.identity(), child);
        }
    }

    public void removeChild(TreeNode child) {
        children.remove(child.identity());
    }

    public TreeNode[] childList() {
        // The array is sized from the table first, and its order follows the table's enumeration.
        TreeNode[] childListArray = new TreeNode[children.size()];
        Enumeration childNodeEnumeration = children.elements();
        int index = 0;
        while (childNodeEnumeration.hasMoreElements()) {
            childListArray[index++] = (TreeNode) childNodeEnumeration.nextElement();
        }
        return childListArray;
    }

    public Element store(Element parentElement) {
        // The parent's element is built first so that each child can be created from the same
        // owner document and appended beneath it. The recursion goes as deep as the tree.
        Element element = super.store(parentElement);
        Enumeration childListEnumeration = children.elements();
        while (childListEnumeration.hasMoreElements()) {
            TreeNode treeNode = (TreeNode) childListEnumeration.nextElement();
            Element childElement = treeNode.store(element);
            element.appendChild(childElement);
        }
        return element;
    }

    public String getTypeName() {
        return "parent";
    }

    public TreeNode findChild(Object identity) {
        return (TreeNode)children.get(identity);
    }
}
