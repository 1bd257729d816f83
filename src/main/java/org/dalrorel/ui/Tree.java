/*
 * Shows a TreeNodeSet as a single-selection Swing tree and maps mouse hover and selection back to
 * data nodes. The constructor creates only the root display node, so build must then be called to
 * mirror every descendant, recursing through addNode. Each mirrored node is also stored in
 * allNodes under the text of its path. getToolTipText and valueChanged find nodes again by
 * rendering a TreePath as text in the same way.
 */
package org.dalrorel.ui;

import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.Hashtable;

import javax.swing.JTree;
import javax.swing.ToolTipManager;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import org.dalrorel.ds.models.Attribute;
import org.dalrorel.ds.models.tree.ParentNode;
import org.dalrorel.ds.models.tree.TreeNode;
import org.dalrorel.ds.models.tree.TreeNodeSet;

public class Tree extends JTree implements TreeSelectionListener {

    protected TreeNodeSet dataTree = null;
    protected UITreeNode rootDisplayNode = null;
    /**
     * Keyed by path text such as "[root, a, b]", built from each node's text along the path. If
     * two nodes' paths print alike they share one key, and the node added later replaces the
     * earlier one. The root display node is never stored, so it has no tooltip and sends no
     * selection event.
     */
    Hashtable allNodes = new Hashtable();
    protected NodeSelectionListener nodeSelectionListener = null;
    protected String toolTipTextAttributeName = null;

    public Tree(TreeNodeSet dataTree) {
        // Superclass constructor.
        super(new UITreeNode(dataTree.root()));

        // Registering with the ToolTipManager is what makes Swing call getToolTipText(MouseEvent)
        // below; a JTree shows no tooltips without it.
        ToolTipManager.sharedInstance().registerComponent(this);
        // Display node for root of data set.
        rootDisplayNode = (UITreeNode) getModel().getRoot();
        // Save data tree for later use.
        if (dataTree == null)
            throw new RuntimeException("Null Data Tree");
        this.dataTree = dataTree;
        // Because at most one path can be selected, valueChanged can rely on getSelectionPath
        // alone.
        getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        // The tree listens to its own selection changes and forwards them to the single
        // nodeSelectionListener.
        this.addTreeSelectionListener(this);
    }

    /**
     * Call once after construction, before showing the tree, because until then only the root is
     * displayed. Each child of the data root is mirrored under rootDisplayNode, depth first.
     */
    public void build() {
        ParentNode root = dataTree.root();
        TreeNode[] children = root.childList();
        int length = children.length;
        for (int i = 0; i < length; i++)
            addNode(rootDisplayNode, children[i]);
    }

    public String getToolTipText(MouseEvent mouseEvent) {
        TreePath treePath = getPathForLocation(mouseEvent.getX(), mouseEvent.getY());
        if (treePath == null)
            return null;
        // TreePath.toString joins each component's text inside brackets, separated by commas. This
        // matches the list text that addNode uses as the key, so the lookup finds the stored
        // display node.
        UITreeNode displayTreeNode = (UITreeNode) allNodes.get(treePath.toString());
        if (displayTreeNode != null) {
            // The attribute's value must be a String, or the cast throws. A node without that
            // attribute gets no tooltip.
            Attribute toolTipTextAttr = displayTreeNode.getDataNode().getAttribute(toolTipTextAttributeName);
            if (toolTipTextAttr != null) {
                return (String) toolTipTextAttr.getValue();
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    protected void addNode(UITreeNode parentDisplayNode, TreeNode dataNode) {
        // Storing the reference to the data tree node within display tree node also,
        // for easy access.
        UITreeNode currentDisplayNode = new UITreeNode(dataNode);
        // Set flag for whether children can be added.
        currentDisplayNode.setAllowsChildren((dataNode instanceof ParentNode) ? true : false);
        // Adding current display node to parent.
        parentDisplayNode.add(currentDisplayNode);
        // This replaces the constructor's "unknown" label, so every node below the root is
        // labelled by its data node's text.
        currentDisplayNode.setUserObject(dataNode);
        // The key is computed only after the add and the setUserObject above. The user object path
        // then runs from the root through every ancestor, with the final labels.
        allNodes.put(Arrays.asList(currentDisplayNode.getUserObjectPath()).toString(), currentDisplayNode);
        // Only ParentNode data nodes recurse, so only display nodes that allow children ever
        // receive any.
        if (dataNode instanceof ParentNode) {
            TreeNode[] childList = ((ParentNode) dataNode).childList();
            for (int i = 0; i < childList.length; i++) {
                addNode(currentDisplayNode, childList[i]);
            }
        }
    }

    public void valueChanged(TreeSelectionEvent tse) {
        if (this.getSelectionPath() != null) {
            // The selection path is looked up with the same key format. If two keys collided, the
            // event carries the node stored last.
            UITreeNode selectedTreeNode = (UITreeNode) allNodes.get(this.getSelectionPath().toString());
            if (selectedTreeNode != null) {
                if (nodeSelectionListener != null)
                    nodeSelectionListener.selected(new NodeSelectionEvent(selectedTreeNode));
            }
        }
    }

    public void setNodeSelectionListener(NodeSelectionListener nodeSelectionListener) {
        this.nodeSelectionListener = nodeSelectionListener;
    }

    /**
     * Returns true for every row index, whatever the tree's real state; only this int overload is
     * overridden.
     */
    public boolean isExpanded(int row) {
        return true;
    }

    /**
     * Changing the selection through this method fires valueChanged, which notifies the listener.
     */
    public void setSelectedTreePath(TreePath treePath) {
		setSelectionPath(treePath);
    }

    public TreePath getSelectedTreepath() {
		return getSelectionPath();
    }

    public String getToolTipTextAttributeName() {
        return toolTipTextAttributeName;
    }

    public void setToolTipTextAttributeName(String toolTipTextAttributeName) {
        this.toolTipTextAttributeName = toolTipTextAttributeName;
    }
}
