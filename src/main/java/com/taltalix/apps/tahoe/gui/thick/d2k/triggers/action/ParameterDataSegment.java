package com.taltalix.apps.tahoe.gui.thick.d2k.triggers.action;

import com.taltalix.apps.tahoe.gui.thick.d2k.triggers.DataSegment;

/**
 * Data segment whose getName returns "parameter", adding nothing else to DataSegment.
 */
public class ParameterDataSegment extends DataSegment {

  public ParameterDataSegment() {
    super();
  }
  
  public String getName(){
    return "parameter";
  }
}
