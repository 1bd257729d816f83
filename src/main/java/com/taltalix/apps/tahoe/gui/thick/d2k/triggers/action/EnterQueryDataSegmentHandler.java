/*
 * Handles an enterquery action by calling enterQuery on the rich client data handler stored in the
 * context under current.richclient.datahandler.
 */
package com.taltalix.apps.tahoe.gui.thick.d2k.triggers.action;

import com.taltalix.apps.tahoe.gui.thick.RichClientDataHandler;
import com.taltalix.apps.tahoe.gui.thick.d2k.triggers.DataSegmentHandler;
import com.taltalix.apps.tahoe.gui.thick.d2k.triggers.IDataSegment;
import com.taltalix.apps.tahoe.gui.thick.event.RichClientEvent;

public class EnterQueryDataSegmentHandler extends DataSegmentHandler {
	
	@Override
	protected int process0(RichClientEvent event, IDataSegment dataSegment) {
		
			// The context must hold that handler, because it is cast and used without a null
			// check.
			RichClientDataHandler dataHandler=(RichClientDataHandler)context.getAttribute("current.richclient.datahandler");
			dataHandler.enterQuery();
		
		return CONTINUE;
	}

}
