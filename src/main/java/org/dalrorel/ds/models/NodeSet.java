package org.dalrorel.ds.models;

import java.util.Iterator;

import org.w3c.dom.Document;

/**
 * Represents a group of nodes with
 * contains operations to maintain a set of nodes
 */
public interface NodeSet
{
  /**
   * Add a new Node to the NodeSet
   * @param vessel is the Node to be added
   */
  public void addNode(Node vessel);
  
  /**
   * Remove a Node from the NodeSet
   */
  public void removeNode(Object vesselName);
  
  /**
   * Find a Node in the NodeSet
   */
  public Node find(Object identity);

  
  /**
   * Get a list of all Vessels
   * @return an iterator to perform iterations over the contained Nodes
   */
  public Iterator list();
  
  /**
   * Add an event listener for the nodes collection
   */
  public void addNodeListener(NodeListener listener);
  
  /**
   * Remove the node listener
   */
  public void removeNodeListener(NodeListener listener);
  
  /**
   * Persists the nodes as a new xml containing nodes element
   */
  public void store(Document doc);
}
