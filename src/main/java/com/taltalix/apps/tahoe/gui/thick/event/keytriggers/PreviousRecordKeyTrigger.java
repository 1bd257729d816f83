/*
 * Moves the data handler to the previous record; the modifier is ignored.
 */
package com.taltalix.apps.tahoe.gui.thick.event.keytriggers;

public class PreviousRecordKeyTrigger extends DefaultKeyTrigger {
	@Override
	protected void executeInternal(int modifier) {
		richClientDataHandler.previousRecord();
		
	}
}
