/*
 * Data segment whose getName returns "exitform", adding nothing else to DataSegment.
 */
package com.taltalix.apps.tahoe.gui.thick.d2k.triggers.action;

import com.taltalix.apps.tahoe.gui.thick.d2k.triggers.DataSegment;

public class ExitFormDataSegment extends DataSegment {

  public ExitFormDataSegment() {
    super();
  }
  
  public String getName(){
    return "exitform";
  }
}
