/*
 * Adds nothing to DataSegmentHandler; the constructor just calls the superclass constructor.
 */
package com.taltalix.apps.tahoe.gui.thick.d2k.triggers;

public class FormMenuDataSegmentHandler extends DataSegmentHandler {



  /**
   * Default constructor.
   */
  public FormMenuDataSegmentHandler() {
    super();
  }

}
