/*
 * Indexes tree nodes by identity in the hashtable it extends and builds the tree as nodes arrive.
 * A node whose parent key is already stored is attached to that parent, and the first parentless
 * node becomes the root when none was given. Removal deletes a whole subtree and sends one event
 * per node. store writes the root and its nested children, and main runs an XML file through that
 * round trip.
 */
package org.dalrorel.ds.impl.tree;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import org.apache.xerces.dom.DocumentImpl;
import org.dalrorel.ds.models.Node;
import org.dalrorel.ds.models.NodeEvent;
import org.dalrorel.ds.models.NodeListener;
import org.dalrorel.ds.models.tree.ParentNode;
import org.dalrorel.ds.models.tree.TreeNode;
import org.dalrorel.ds.models.tree.TreeNodeSet;
import org.dalrorel.ui.XmlTreeBuilder;
import org.dalrorel.util.XUtils;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class TreeNodeSetImpl extends Hashtable implements TreeNodeSet {
    protected Vector nodeListeners = new Vector(1, 1);
    protected ParentNode root      = null;

    public TreeNodeSetImpl(ParentNode root) {
        this.root = root;
    }

    public void addNode(Node node) {
        if (node == null) {
            throw new RuntimeException("[" + this.getClass().getName() + " addNode()] Null values not allowed.");
        }
        if (!(node instanceof TreeNode)) {
            throw new RuntimeException("[" + this.getClass().getName() + " addNode()] Not a TreeNode <" + node + ">");
        }
        TreeNode treeNode = (TreeNode) node;

        Object parentKey = treeNode.parentKey();

        // The node is stored before linking, so it can be found by identity even when it stays
        // unlinked. For example, a node C with parent key D, added before D exists, is stored but
        // is not attached when D arrives later.
        put(treeNode.identity(), treeNode);

        if (parentKey == null && root == null) {
            root = (ParentNode) treeNode;
        } else {
            // The stored parent must be a ParentNode, or the cast fails.
            if (parentKey != null && containsKey(parentKey)) {
                ParentNode parentNode = (ParentNode) get(parentKey);
                parentNode.addChild(treeNode);
            }
        }

        notifyAddition(treeNode);
    }

    /**
     * Children are removed depth-first before the parent, each sending its own removal event and
     * leaving its parent's child table.
     */
    public void removeNode(Object identity) {
        TreeNode treeNode = (TreeNode) get(identity);
        if (treeNode == null) {
            return;
        }
        if (treeNode instanceof ParentNode) {
            TreeNode[] childList = ((ParentNode) treeNode).childList();
            // ParentNodeImpl.childList builds a fresh array, so removing children inside this loop
            // does not disturb the iteration.
            for (int i = 0; i < childList.length; i++) {
                removeNode(childList[i].identity());
            }
        }
        // The node is also unlinked from its parent, which is the root when the key is not stored.
        Object parentKey = treeNode.parentKey();
        ParentNode parentNode = (parentKey != null && containsKey(parentKey)) ? (ParentNode) get(parentKey) : root;
        // The identity check makes sure only this exact object is detached, not a different child
        // with the same identity.
        if (parentNode != null && parentNode.findChild(identity) == treeNode) {
            parentNode.removeChild(treeNode);
        }
        remove(identity);
        notifyRemoval(treeNode);
    }

    /**
     * Copies the values into a new vector, so the iterator is a snapshot whose order follows the
     * key enumeration rather than the tree.
     */
    public Iterator list() {
        Vector   elements = new Vector();
        Enumeration keys = keys();
        while (keys.hasMoreElements()) {
            elements.addElement(get(keys.nextElement()));
        }
        return elements.iterator();
    }

    public void addNodeListener(NodeListener nodeListener) {
        if (!nodeListeners.contains(nodeListener)) {
            nodeListeners.addElement(nodeListener);
        }
    }

    public void removeNodeListener(NodeListener nodeListener) {
        if (nodeListeners.contains(nodeListener)) {
            nodeListeners.remove(nodeListener);
        }
    }

    protected void notifyAddition(Node node) {
        Iterator iterator = nodeListeners.iterator();
        while (iterator.hasNext()) {
            NodeListener nodeListener = (NodeListener) iterator.next();
            nodeListener.nodeAdded(new NodeEvent(this, node));
        }
    }

    protected void notifyRemoval(Node node) {
        Iterator iterator = nodeListeners.iterator();
        while (iterator.hasNext()) {
            NodeListener nodeListener = (NodeListener) iterator.next();
            nodeListener.nodeRemoved(new NodeEvent(this, node));
        }
    }

    public ParentNode root() {
        return root;
    }

    /**
     * Returns null for an unknown identity; the cast holds because addNode stores only TreeNodes.
     */
    public Node find(Object identity) {
        return (TreeNode) get(identity);
    }

    /**
     * Expects a root carrying String name and desc attributes; no other root attribute is written,
     * while each child writes all of its own.
     */
    public void store(Document doc) {
        Element element = doc.createElement("root");
        element.setAttribute("identity", root.identity().toString());
        element.setAttribute("name", (String) root.getAttribute("name").getValue());
        element.setAttribute("desc", (String) root.getAttribute("desc").getValue());

        TreeNode[] childList = root.childList();
        for (int i = 0; i < childList.length; i++) {
            // Each child gets the root element only to reach its document; appending the result is
            // done here.
            Element childElement = childList[i].store(element);
            element.appendChild(childElement);
        }
        doc.appendChild(element);
    }

    public String getTypeName() {
        return "parent";
    }

    public static void main(String args[]) throws Exception
    {
		// args[0] names the XML file to read. The rebuilt tree is serialized into memory and
		// printed using the platform default charset.
		XmlTreeBuilder builder     = new XmlTreeBuilder(new File(args[0]));
		TreeNodeSet    treeNodeSet = builder.build();
		Document       doc         = new DocumentImpl();

		treeNodeSet.store(doc);
		ByteArrayOutputStream out = new ByteArrayOutputStream();

		XUtils.save(doc,out);

		System.out.println(new String(out.toByteArray()));
    }
}
