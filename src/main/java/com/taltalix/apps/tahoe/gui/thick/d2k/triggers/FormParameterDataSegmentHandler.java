/*
 * Adds no behaviour to ParameterDataSegmentHandler beyond calling the superclass constructor.
 */
package com.taltalix.apps.tahoe.gui.thick.d2k.triggers;

public class FormParameterDataSegmentHandler extends ParameterDataSegmentHandler {



  /**
   * Default constructor.
   */
  public FormParameterDataSegmentHandler() {
    super();
  }

}
