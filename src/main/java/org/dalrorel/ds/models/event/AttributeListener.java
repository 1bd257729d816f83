package org.dalrorel.ds.models.event;

import java.util.EventListener;

/**
 * Object interested in listening into attribute changes must implement this interface
 */
public interface AttributeListener extends EventListener 
{
   /**
    * An attribute change event
    */
   public void attributeChanged(AttributeEvent e);
}
