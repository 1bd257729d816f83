package com.taltalix.apps.tahoe.gui.thick.d2k.triggers;

/**
 * Parameter segment scoped to a form. Its "property" children map to "form-parameter-property" so
 * that they read and write form parameters.
 */
public class FormParameterDataSegment extends ParameterDataSegment {



  /**
   * Default constructor.
   */
  public FormParameterDataSegment() {
    super();
  }




  /**
   * Returns the name of the trigger input data segment.
   *
   * @return String
   */
  public String getName() {
    return "form-parameter";
  }

  /**
   * Names other than "property" use the inherited mapping.
   */
  protected String getInternalNameForSegment(String segmentName) {
    if ("property".equals(segmentName)) {
      return "form-parameter-property";
    } else {
      return super.getInternalNameForSegment(segmentName);
    }
  }

}
