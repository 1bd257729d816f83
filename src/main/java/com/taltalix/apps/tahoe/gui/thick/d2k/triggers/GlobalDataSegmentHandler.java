/*
 * Adds no behaviour to DataSegmentHandler beyond calling the superclass constructor.
 */
package com.taltalix.apps.tahoe.gui.thick.d2k.triggers;

public class GlobalDataSegmentHandler extends DataSegmentHandler {



  /**
   * Default constructor.
   */
  public GlobalDataSegmentHandler() {
    super();
  }

}
