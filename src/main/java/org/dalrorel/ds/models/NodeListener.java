package org.dalrorel.ds.models;

import java.util.EventListener;

/**
 * An interface to recieve events when nodes change
 */
public interface NodeListener extends EventListener
{
  /*
   * @param event The details of the event that's occurred.
   */
  public void nodeAdded(NodeEvent event);

  /*
   * @param event The details of the event that's occurred.
   */
  public void nodeRemoved(NodeEvent event);
}
