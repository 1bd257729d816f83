package org.dalrorel.ds.models;

import java.util.EventObject;

/**
 * An event about a node of a NodeSet.
 */
public class NodeEvent extends EventObject
{
  protected Node node = null;

  /**
   * Create a NodeEvent object
   * @param node is the Node that's changing.
   */
  public NodeEvent(NodeSet source, Node node)
  {
     // The event source is always the NodeSet holding the node, so listeners can reach the set
     // through getSource().
     super(source);
     this.node = node;
  }

  /**
   * Retrieve the Node that originated this event.
   * @return The Node that caused this event.
   */
  public Node getNode()
  {
    return node;
  }
}
