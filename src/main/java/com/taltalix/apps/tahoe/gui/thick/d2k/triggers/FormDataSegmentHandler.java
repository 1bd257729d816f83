/*
 * Adds no behaviour to DataSegmentHandler; its constructor only calls the superclass constructor.
 */
package com.taltalix.apps.tahoe.gui.thick.d2k.triggers;

public class FormDataSegmentHandler extends DataSegmentHandler {



  /**
   * Default constructor.
   */
  public FormDataSegmentHandler() {
    super();
  }

}
