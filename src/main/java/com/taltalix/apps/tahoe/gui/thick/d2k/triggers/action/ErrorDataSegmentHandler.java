/*
 * Handles "error" segments by taking no action in process0 and returning CONTINUE, as the other
 * action handlers do.
 */
package com.taltalix.apps.tahoe.gui.thick.d2k.triggers.action;

import com.taltalix.apps.tahoe.gui.thick.d2k.triggers.DataSegmentHandler;
import com.taltalix.apps.tahoe.gui.thick.d2k.triggers.IDataSegment;
import com.taltalix.apps.tahoe.gui.thick.event.RichClientEvent;

public class ErrorDataSegmentHandler extends DataSegmentHandler {

	@Override
	protected int process0(RichClientEvent event, IDataSegment dataSegment) {
		return CONTINUE;
	}

}
