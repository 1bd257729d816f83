/*
 * Swing tree node that keeps its data node. It is labelled by that data node when the node has a
 * "name" attribute, and by "unknown" otherwise.
 */
package org.dalrorel.ui;

import javax.swing.tree.DefaultMutableTreeNode;

import org.dalrorel.ds.models.Attribute;
import org.dalrorel.ds.models.tree.TreeNode;

public class UITreeNode extends DefaultMutableTreeNode {

    TreeNode dataNode = null;

    public UITreeNode(TreeNode dataNode) {
        this.dataNode = dataNode;
        Attribute attr = dataNode.getAttribute("name");
        if (attr != null)
            setUserObject(dataNode);
        else
            setUserObject("unknown");
    }

    public TreeNode getDataNode() {
        return dataNode;
    }
}
