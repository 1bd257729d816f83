package com.taltalix.apps.tahoe.gui.thick.event.keytriggers;

public class ExitKeyTrigger extends DefaultKeyTrigger {
/**
 * Close Form Key Trigger
 * 
 * @return void
 */
	protected void executeInternal(int level) {
		richClientDataHandler.closeForm();
	}

}
