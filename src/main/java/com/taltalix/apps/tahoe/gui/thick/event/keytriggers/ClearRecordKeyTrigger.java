package com.taltalix.apps.tahoe.gui.thick.event.keytriggers;

public class ClearRecordKeyTrigger extends DefaultKeyTrigger {

/**
 * Clear Record Key Trigger
 * 
 * @return void
 */
	protected void executeInternal(int level) {
		// Clears the whole block through clearBlock, whatever the level.
		richClientDataHandler.clearBlock();
	}
}
