package com.taltalix.apps.tahoe.gui.thick.d2k.triggers.action;

import com.taltalix.apps.tahoe.gui.thick.d2k.triggers.DataSegment;

/**
 * Data segment whose getName returns "goitem", adding nothing else to DataSegment.
 */
public class GoItemDataSegment extends DataSegment {

  public GoItemDataSegment() {
    super();
  }
  
  public String getName(){
    return "goitem";
  }
}
