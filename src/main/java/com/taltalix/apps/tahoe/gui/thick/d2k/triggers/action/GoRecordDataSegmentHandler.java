/*
 * Sends the data handler from the shared context to the record number in the recnumber attribute,
 * and returns CONTINUE whether or not it moved.
 */
package com.taltalix.apps.tahoe.gui.thick.d2k.triggers.action;

import com.taltalix.apps.tahoe.gui.thick.RichClientDataHandler;
import com.taltalix.apps.tahoe.gui.thick.d2k.triggers.DataSegmentHandler;
import com.taltalix.apps.tahoe.gui.thick.d2k.triggers.IDataSegment;
import com.taltalix.apps.tahoe.gui.thick.event.RichClientEvent;

public class GoRecordDataSegmentHandler extends DataSegmentHandler {

  public GoRecordDataSegmentHandler() {
    super();
  }
  
  protected int process0(RichClientEvent event, IDataSegment dataSegment) {
    RichClientDataHandler dataHandler = (RichClientDataHandler)context.getAttribute("current.richclient.datahandler");
    // -1 means no move. It stays -1 for an empty recnumber, and for a null or non-numeric one such
    // as "abc", whose parse failure only prints a stack trace.
    int recordNumber = -1;
    try {
      if (!"".equals(dataSegment.getAttribute("recnumber"))) {
        recordNumber = Integer.parseInt(dataSegment.getAttribute("recnumber"));
      }
  } catch (NumberFormatException nfe) {
      nfe.printStackTrace();  
  }
  if(recordNumber != -1){
    dataHandler.goRecord(recordNumber);
  }
    return CONTINUE;
  }
}
