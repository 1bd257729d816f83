/*
 * Runs a query on the current rich-client data handler from the shared context and moves to the
 * first record. This happens only when the segment has no blockname attribute, and the handler
 * always returns CONTINUE.
 */
package com.taltalix.apps.tahoe.gui.thick.d2k.triggers.action;

import com.taltalix.apps.tahoe.gui.thick.RichClientDataHandler;
import com.taltalix.apps.tahoe.gui.thick.d2k.triggers.DataSegmentHandler;
import com.taltalix.apps.tahoe.gui.thick.d2k.triggers.IDataSegment;
import com.taltalix.apps.tahoe.gui.thick.event.RichClientEvent;

public class ExecuteQueryDataSegmentHandler extends DataSegmentHandler {

  public ExecuteQueryDataSegmentHandler() {
    super();
  }
  
  protected int process0(RichClientEvent event, IDataSegment dataSegment) {
    if(dataSegment.getAttribute("blockname")==null){
      // The handler is called in a fixed order: enterQuery, then executeQuery, then firstRecord.
      RichClientDataHandler dataHandler = (RichClientDataHandler)context.getAttribute("current.richclient.datahandler");
      dataHandler.enterQuery();
      dataHandler.executeQuery();
      dataHandler.firstRecord();
      
    }
    return CONTINUE;
  }
}
