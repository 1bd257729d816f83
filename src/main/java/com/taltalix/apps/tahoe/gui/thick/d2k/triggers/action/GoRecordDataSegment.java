package com.taltalix.apps.tahoe.gui.thick.d2k.triggers.action;

import com.taltalix.apps.tahoe.gui.thick.d2k.triggers.DataSegment;

/**
 * Data segment whose getName returns "gorecord", adding nothing else to DataSegment.
 */
public class GoRecordDataSegment extends DataSegment {

  public GoRecordDataSegment() {
    super();
  }
  
  public String getName(){
    return "gorecord";
  }
}
