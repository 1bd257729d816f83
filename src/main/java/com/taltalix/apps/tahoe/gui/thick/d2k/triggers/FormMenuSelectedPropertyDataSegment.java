package com.taltalix.apps.tahoe.gui.thick.d2k.triggers;

import com.taltalix.apps.tahoe.gui.thick.event.RichClientEvent;

/**
 * Exposes the text of the selected menu entry as the "value" attribute.
 */
public class FormMenuSelectedPropertyDataSegment extends PropertyDataSegment {



  /**
   * Default constructor.
   */
  public FormMenuSelectedPropertyDataSegment() {
    super();
  }


  /**
   * The value comes from the event's "menu.text" entry and is null when that entry is absent.
   */
  public void prepare0(RichClientEvent event) {
    this.setAttribute("value", (String) event.getAdditionalInfo().get("menu.text"));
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
    return "form-menu-selected-property";
  }

}
