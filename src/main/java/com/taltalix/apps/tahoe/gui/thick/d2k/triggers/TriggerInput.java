/*
 * Prepares every loaded segment with the event, in load order, and logs each segment's class name.
 */
package com.taltalix.apps.tahoe.gui.thick.d2k.triggers;

import com.taltalix.apps.tahoe.gui.thick.event.RichClientEvent;

public class TriggerInput extends TriggerData implements ITriggerInput{
	public void prepare(RichClientEvent event) {
		for (IDataSegment dataSegment : segments) { 
			System.out.println("TriggerInput.prepare() "+dataSegment.getClass().getSimpleName());
			dataSegment.prepare(event);
		}
	}

}
