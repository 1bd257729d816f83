package com.taltalix.apps.tahoe.gui.thick.d2k.triggers;

import java.util.Iterator;

import com.taltalix.apps.tahoe.gui.thick.event.EventConstants;
import com.taltalix.apps.tahoe.gui.thick.event.RichClientEvent;

public class TriggerOutput extends TriggerData implements ITriggerOutput {

	/**
	 * Handlers run in load order; a result of ABORT stops the rest and is returned, and any other
	 * result continues, giving CONTINUE at the end.
	 */
	public int process(RichClientEvent event) {
		for(Iterator<IDataSegment> segs = segments.iterator(); segs.hasNext(); ) {
			IDataSegment segment = (IDataSegment) segs.next();
			// The handler is looked up by internal name, so property segments reach their own
			// handler types.
			if(segment.getInternalName() == null) throw new RuntimeException("No internal name available for segment ["+segment.getName()+"]");
			IDataSegmentHandler handler = DataSegmentFactory.getDefaultInstance().getDataSegmentHandler(segment.getInternalName());
			if(handler == null) throw new RuntimeException("No SegmentHandler available for segment "+segment.getName()+"("+segment.getInternalName()+")");
			int result = handler.process(event, segment);
			if (result == EventConstants.ABORT) 
				return EventConstants.ABORT;
		}
		return EventConstants.CONTINUE;
	}
}
