/*
 * Copies the selected menu's code and parent code from the event's additional info into the
 * menu-code and menu-parent-code attributes. FormMenuPropertyDataSegment reads these attributes
 * from its parent.
 */
package com.taltalix.apps.tahoe.gui.thick.d2k.triggers;

import com.taltalix.apps.tahoe.gui.thick.event.RichClientEvent;

public class FormMenuSelectedDataSegment extends DataSegment {



  /**
   * Default constructor.
   */
  public FormMenuSelectedDataSegment() {
    super();
  }


  public void prepare0(RichClientEvent event) {
    // Each value is cast to String; a missing key passes null to setAttribute.
    this.setAttribute("menu-code", (String) event.getAdditionalInfo().get("menu.code"));
    this.setAttribute("menu-parent-code", (String) event.getAdditionalInfo().get("menu.parent.code"));
  }



  /**
   * Returns the name of the trigger input data segment.
   *
   * @return String
   */
  public String getName() {
    return "menu-selected";
  }

  public String getInternalName() {
    return "form-menu-selected";
  }

}
