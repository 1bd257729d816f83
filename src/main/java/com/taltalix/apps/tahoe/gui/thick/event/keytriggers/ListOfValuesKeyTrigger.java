package com.taltalix.apps.tahoe.gui.thick.event.keytriggers;

public class ListOfValuesKeyTrigger extends DefaultKeyTrigger {

/**
 * Key Trigger for List of Values.
 * 
 * @return void
 */
	protected void executeInternal(int level) {
		// Relies on the block and form set by execute. At form level the block may be null or left
		// over from an earlier call.
		richClientDataHandler.popLov(richClientComponent.getField(), richClientBlock, richClientForm);
	}

}
