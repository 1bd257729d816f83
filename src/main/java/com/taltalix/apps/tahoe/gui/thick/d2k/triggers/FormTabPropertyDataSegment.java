package com.taltalix.apps.tahoe.gui.thick.d2k.triggers;

/**
 * Property of a form tab. The tab's name is read from the parent segment.
 */
public class FormTabPropertyDataSegment extends PropertyDataSegment {



  /**
   * Default constructor.
   */
  public FormTabPropertyDataSegment() {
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
    return "form-tab-property";
  }

}
