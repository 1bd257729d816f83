package com.taltalix.apps.tahoe.gui.thick.event.keytriggers;

public class ClearBlockKeyTrigger extends DefaultKeyTrigger {
/**
 *  Clear Block Key Trigger
 * 
 * @param level - int value passed over through which the base class method get call with the appropriate level.
 * 
 * @return void
 */
	protected void executeInternal(int level) {
		// Accepts only block level. Any other level throws before anything is cleared.
		if (level != BLOCK_LEVEL){
			throw new RuntimeException("Wrong level "+ level + ". Supposed to be BLOCK_LEVEL(" + BLOCK_LEVEL + ").");
		}
		richClientDataHandler.clearBlock();
	}
}
