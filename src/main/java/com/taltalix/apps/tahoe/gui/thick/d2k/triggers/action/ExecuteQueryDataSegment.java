/*
 * Data segment whose getName returns "executequery"; it adds nothing else to DataSegment.
 */
package com.taltalix.apps.tahoe.gui.thick.d2k.triggers.action;

import com.taltalix.apps.tahoe.gui.thick.d2k.triggers.DataSegment;

public class ExecuteQueryDataSegment extends DataSegment {

  public ExecuteQueryDataSegment() {
    super();
  }
  
  public String getName(){
    return "executequery";
  }
}
