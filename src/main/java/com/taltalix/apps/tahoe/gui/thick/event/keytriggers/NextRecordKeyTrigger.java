package com.taltalix.apps.tahoe.gui.thick.event.keytriggers;

public class NextRecordKeyTrigger extends DefaultKeyTrigger {
/**
 * Next Record Key Trigger
 * 
 * @return void
 */
	protected void executeInternal(int level) {
		// Moves to the next record at any level.
		richClientDataHandler.nextRecord();
	}
}
