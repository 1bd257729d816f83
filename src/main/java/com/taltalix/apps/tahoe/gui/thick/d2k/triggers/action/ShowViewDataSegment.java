package com.taltalix.apps.tahoe.gui.thick.d2k.triggers.action;

import com.taltalix.apps.tahoe.gui.thick.d2k.triggers.ActionDataSegment;

/**
 * Action data segment whose getName returns "showview", adding nothing else to ActionDataSegment.
 */
public class ShowViewDataSegment extends ActionDataSegment {

  public ShowViewDataSegment() {
    super();
  }

  public String getName(){
    return "showview";
  }
}
