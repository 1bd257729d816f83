/*
 * Copies a property segment's name and value onto the event's current form as a form attribute,
 * then returns CONTINUE.
 */
package com.taltalix.apps.tahoe.gui.thick.d2k.triggers;

import com.taltalix.apps.tahoe.gui.thick.IRichClientForm;
import com.taltalix.apps.tahoe.gui.thick.event.RichClientEvent;

public class FormPropertyDataSegmentHandler extends PropertyDataSegmentHandler {



  /**
   * Default constructor.
   */
  public FormPropertyDataSegmentHandler() {
    super();
  }


  public int process0(RichClientEvent evt, IDataSegment dataSegment) {
    IRichClientForm form = evt.getCurrentForm();
    // Neither attribute is checked, so a missing name or value is passed to the form as null.
    form.setAttribute(dataSegment.getAttribute("name"), dataSegment.getAttribute("value"), true);
    return CONTINUE;
  }

}
