/*
 * Deletes a record from the block chosen by getDeleteBlock, using the rich client data handler
 * held in the context.
 */
package com.taltalix.apps.tahoe.gui.thick.d2k.triggers.action;

import com.taltalix.apps.tahoe.gui.thick.IRichClientBlock;
import com.taltalix.apps.tahoe.gui.thick.RichClientDataHandler;
import com.taltalix.apps.tahoe.gui.thick.d2k.triggers.DataSegmentHandler;
import com.taltalix.apps.tahoe.gui.thick.d2k.triggers.IDataSegment;
import com.taltalix.apps.tahoe.gui.thick.event.RichClientEvent;

public class DeleteRecordDataSegmentHandler extends DataSegmentHandler {

	@Override
	protected int process0(RichClientEvent event, IDataSegment dataSegment) {
		IRichClientBlock currentBlock = getDeleteBlock();
		RichClientDataHandler rcHandler = (RichClientDataHandler) context.getAttribute("current.richclient.datahandler");
		
		// If either the block or the data handler is missing, nothing is deleted and processing
		// still continues.
		if (currentBlock != null && rcHandler != null)
			rcHandler.deleteRecord(currentBlock);

		return CONTINUE;
	}

}
