package com.taltalix.apps.tahoe.gui.thick.event.keytriggers;

public class KeyUpKeyTrigger extends DefaultKeyTrigger {

/** Key Up Key Trigger
 * 
 * @param level - level at which the trigger was invoked.
 * 
 * @return void
 */
	protected void executeInternal(int level) {
		// The flag is false while moving back and true afterwards.
		richClientDataHandler.setFiredExecuteQuery(false);
		richClientDataHandler.previousRecord();
		richClientDataHandler.setFiredExecuteQuery(true);
	}
	
}
