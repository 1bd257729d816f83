package com.taltalix.apps.tahoe.gui.thick.d2k.triggers;

/**
 * Property segment of a form. Its internal name must equal the name that FormDataSegment maps
 * "property" to.
 */
public class FormPropertyDataSegment extends PropertyDataSegment {



  /**
   * Default constructor.
   */
  public FormPropertyDataSegment() {
    super();
  }




  /**
   * Returns the name of the trigger input data segment.
   *
   * @return String
   */
  public String getName() {
    return "property";
  }

  public String getInternalName() {
    return "form-property";
  }

}
