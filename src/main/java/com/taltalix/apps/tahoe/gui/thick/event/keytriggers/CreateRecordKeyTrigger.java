package com.taltalix.apps.tahoe.gui.thick.event.keytriggers;

public class CreateRecordKeyTrigger extends DefaultKeyTrigger {
/**
 * Create Record Key Trigger
 * 
 * @return void
 */

	protected void executeInternal(int level) {
		// Inserts a record with the flag false.
		richClientDataHandler.insertRecord(false);
	}

}
