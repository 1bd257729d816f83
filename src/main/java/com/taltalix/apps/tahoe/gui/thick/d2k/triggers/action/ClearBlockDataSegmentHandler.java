/*
 * Handles a clearblock action: it clears the current block and then makes that block the current
 * block of the rich client data handler.
 */
package com.taltalix.apps.tahoe.gui.thick.d2k.triggers.action;

import com.taltalix.apps.tahoe.gui.thick.IRichClientBlock;
import com.taltalix.apps.tahoe.gui.thick.RichClientDataHandler;
import com.taltalix.apps.tahoe.gui.thick.d2k.triggers.DataSegmentHandler;
import com.taltalix.apps.tahoe.gui.thick.d2k.triggers.IDataSegment;
import com.taltalix.apps.tahoe.gui.thick.event.RichClientEvent;

public class ClearBlockDataSegmentHandler extends DataSegmentHandler {

	@Override
	protected int process0(RichClientEvent event, IDataSegment dataSegment) {
		IRichClientBlock block = getCurrentBlock();
		
		if(block != null) {
			block.clear();
		}
		
		RichClientDataHandler rcDataHandler	=(RichClientDataHandler) context.getAttribute("current.richclient.datahandler");
		 
		// This step runs even when no block was found, and then sets the handler's current block
		// to null. The context must hold the data handler.
		rcDataHandler.setCurrentBlock(block); 
		
		return CONTINUE;
	}

}
