/*
 * Data segment whose getName returns "goblock", adding nothing else to DataSegment.
 */
package com.taltalix.apps.tahoe.gui.thick.d2k.triggers.action;

import com.taltalix.apps.tahoe.gui.thick.d2k.triggers.DataSegment;

public class GoBlockDataSegment extends DataSegment {

  public GoBlockDataSegment() {
    super();
  }
  
  public String getName(){
    return "goblock";
  }
}
