/*
 * Fills a global property segment before a trigger fires. It reads the context attribute whose key
 * is "$GLOBAL$." plus the segment's name, and stores an empty string when none is set.
 */
package com.taltalix.apps.tahoe.gui.thick.d2k.triggers;

import com.taltalix.apps.tahoe.gui.thick.event.RichClientEvent;

public class GlobalPropertyDataSegment extends PropertyDataSegment {



  /**
   * Default constructor.
   */
  public GlobalPropertyDataSegment() {
    super();
  }

  public void prepare0(RichClientEvent event) {
    // For example, name USER reads key $GLOBAL$.USER, the same key
    // GlobalPropertyDataSegmentHandler writes.
    String globalValue = (String) this.context.getAttribute("$GLOBAL$." + this.getAttribute("name"));
    if (globalValue == null) {
      globalValue = "";
    }
    this.setAttribute("value", globalValue);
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
    return "global-property";
  }

}
