package com.taltalix.apps.tahoe.gui.thick.event.keytriggers;

public class ClearFormKeyTrigger extends DefaultKeyTrigger {
	/**
	 *  Clear Form Key Trigger
	 * 
	 * @param level - int value passed over through which the base class method get call with the appropriate level.
	 * 
	 * @return void
	 */
	protected void executeInternal(int level) {
		// Accepts only form level. Any other level throws before anything is cleared.
		if (level != FORM_LEVEL){
			throw new RuntimeException("Wrong level "+ level + ". Supposed to be FORM_LEVEL(" + FORM_LEVEL + ").");
		}
		richClientDataHandler.clearForm();
	}
}
