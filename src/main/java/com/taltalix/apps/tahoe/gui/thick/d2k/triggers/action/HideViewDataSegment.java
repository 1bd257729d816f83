package com.taltalix.apps.tahoe.gui.thick.d2k.triggers.action;

import com.taltalix.apps.tahoe.gui.thick.d2k.triggers.ActionDataSegment;

/**
 * Action data segment whose getName returns "hideview", adding nothing else to ActionDataSegment.
 */
public class HideViewDataSegment extends ActionDataSegment {

  public HideViewDataSegment() {
    super();
  }
  
  public String getName(){
    return "hideview";
  }
}
