/*
 * Stores a property segment's value in the application context under "$GLOBAL$." plus its name,
 * where GlobalPropertyDataSegment reads it back.
 */
package com.taltalix.apps.tahoe.gui.thick.d2k.triggers;

import com.taltalix.apps.tahoe.gui.thick.event.RichClientEvent;

public class GlobalPropertyDataSegmentHandler extends PropertyDataSegmentHandler {


  protected int process0(RichClientEvent evt, IDataSegment dataSegment) {

    this.context.setAttribute("$GLOBAL$." + dataSegment.getAttribute("name"), dataSegment.getAttribute("value"));

    return CONTINUE;

  }




}
