/*
 * Adds no behaviour to PropertyDataSegmentHandler; the constructor only calls the superclass
 * constructor.
 */
package com.taltalix.apps.tahoe.gui.thick.d2k.triggers;

public class FormMenuSelectedPropertyDataSegmentHandler extends PropertyDataSegmentHandler {



  /**
   * Default constructor.
   */
  public FormMenuSelectedPropertyDataSegmentHandler() {
    super();
  }

}
