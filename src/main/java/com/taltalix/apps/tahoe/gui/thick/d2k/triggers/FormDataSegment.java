package com.taltalix.apps.tahoe.gui.thick.d2k.triggers;

/**
 * Top-level "form" segment. Maps the child segment names "property" and "tab" to the form-specific
 * internal names so that they resolve to form property and form tab segments.
 */
public class FormDataSegment extends DataSegment {



  /**
   * Default constructor.
   */
  public FormDataSegment() {
    super();
  }




  /**
   * Returns the name of the trigger input data segment.
   *
   * @return String
   */
  public String getName() {
    return "form";
  }

  /**
   * "property" becomes "form-property" and "tab" becomes "form-tab". Any other name falls through
   * to the inherited mapping.
   */
  protected String getInternalNameForSegment(String segmentName) {
    if ("property".equals(segmentName)) {
      return "form-property";
    } else if ("tab".equals(segmentName)) {
      return "form-tab";
    } else {
      return super.getInternalNameForSegment(segmentName);
    }
  }

}
