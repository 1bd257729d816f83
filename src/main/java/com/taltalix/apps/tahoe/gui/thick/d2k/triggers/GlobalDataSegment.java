package com.taltalix.apps.tahoe.gui.thick.d2k.triggers;

/**
 * Top-level "global" segment. Its "property" children map to "global-property".
 */
public class GlobalDataSegment extends DataSegment {



  /**
   * Default constructor.
   */
  public GlobalDataSegment() {
    super();
  }




  /**
   * Returns the name of the trigger input data segment.
   *
   * @return String
   */
  public String getName() {
    return "global";
  }

  /**
   * Names other than "property" use the inherited mapping.
   */
  protected String getInternalNameForSegment(String segmentName) {
    if ("property".equals(segmentName)) {
      return "global-property";
    } else {
      return super.getInternalNameForSegment(segmentName);
    }
  }

}
