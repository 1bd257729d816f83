package com.taltalix.apps.tahoe.gui.thick.d2k.triggers.action;

import com.taltalix.apps.tahoe.gui.thick.d2k.triggers.ActionDataSegmentHandler;
import com.taltalix.apps.tahoe.gui.thick.d2k.triggers.IDataSegment;
import com.taltalix.apps.tahoe.gui.thick.event.RichClientEvent;

/**
 * Shows the form component named by the segment's name attribute by passing true to
 * setComponentVisible, then returns CONTINUE.
 */
public class ShowViewDataSegmentHandler extends ActionDataSegmentHandler {

  public ShowViewDataSegmentHandler() {
    super();
  }
  
  protected int process0(RichClientEvent event, IDataSegment dataSegment) {
    currentForm.setComponentVisible(dataSegment.getAttribute("name"),true);
    return CONTINUE;
  }
}
