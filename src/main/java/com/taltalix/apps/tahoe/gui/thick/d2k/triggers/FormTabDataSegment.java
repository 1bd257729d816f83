package com.taltalix.apps.tahoe.gui.thick.d2k.triggers;

/**
 * Tab segment inside a form. Its "property" children resolve to "form-tab-property".
 */
public class FormTabDataSegment extends DataSegment {



  /**
   * Default constructor.
   */
  public FormTabDataSegment() {
    super();
  }




  /**
   * Returns the name of the trigger input data segment.
   *
   * @return String
   */
  public String getName() {
    return "tab";
  }

  public String getInternalName() {
    return "form-tab";
  }

  /**
   * Names other than "property" use the inherited mapping.
   */
  protected String getInternalNameForSegment(String segmentName) {
    if ("property".equals(segmentName)) {
      return "form-tab-property";
    } else {
      return super.getInternalNameForSegment(segmentName);
    }
  }

}
