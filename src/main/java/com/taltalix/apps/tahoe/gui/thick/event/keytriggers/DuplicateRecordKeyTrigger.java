package com.taltalix.apps.tahoe.gui.thick.event.keytriggers;

public class DuplicateRecordKeyTrigger extends DefaultKeyTrigger {

/**
 * Duplicate Record Key Trigger
 * 
 * @return void
 */
	protected void executeInternal(int level) {
		richClientDataHandler.duplicateRecord();
	}

}
