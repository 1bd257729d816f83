/*
 * Keeps nodes in insertion order in the vector it extends and finds them by identity with a linear
 * scan. After each add or successful remove, every registered listener gets its own event. Removal
 * goes through find, so only the first node whose identity matches is removed.
 */
package org.dalrorel.ds.impl;

import java.util.Iterator;
import java.util.Vector;

import org.dalrorel.ds.models.Node;
import org.dalrorel.ds.models.NodeEvent;
import org.dalrorel.ds.models.NodeListener;
import org.dalrorel.ds.models.NodeSet;

public abstract class NodeSetImpl extends Vector implements NodeSet{
    /**
     * Starts with room for one listener and grows by one at a time.
     */
    protected Vector nodeListeners = new Vector(1, 1);

    public void addNode(Node node) {
        addElement(node);
        notifyAddition(node);
    }

    public void removeNode(Object identity) {
        Node node = find(identity);
        // An unknown identity changes nothing and sends no event.
        if (node == null) {
            return;
        }
        super.remove(node);
        notifyRemoval(node);
    }

    public Iterator list() {
        return iterator();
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

    public Node find(Object identity) {
        Iterator iterator = iterator();
        while (iterator.hasNext()) {
            Node node = (Node) iterator.next();
            // equals is called on the argument, so a null identity throws as soon as the set holds
            // any node.
            if (identity.equals(node.identity())) {
                return node;
            }
        }
        return null;
    }

    protected void notifyAddition(Node node) {
        Iterator iterator = nodeListeners.iterator();
        while (iterator.hasNext()) {
            NodeListener nodeListener = (NodeListener)iterator.next();
            nodeListener.nodeAdded(new NodeEvent(this, node));
        }
    }

    protected void notifyRemoval(Node node) {
        Iterator iterator = nodeListeners.iterator();
        while (iterator.hasNext()) {
            NodeListener nodeListener = (NodeListener)iterator.next();
            nodeListener.nodeRemoved(new NodeEvent(this, node));
        }
    }
}
