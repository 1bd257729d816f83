/*
 * Data segment whose getName returns "executetrigger"; it adds nothing else to DataSegment.
 */
package com.taltalix.apps.tahoe.gui.thick.d2k.triggers.action;

import com.taltalix.apps.tahoe.gui.thick.d2k.triggers.DataSegment;

public class ExecuteTriggerDataSegment extends DataSegment {

  public ExecuteTriggerDataSegment() {
    super();
  }
  
  public String getName(){
    return "executetrigger";
  }
}
