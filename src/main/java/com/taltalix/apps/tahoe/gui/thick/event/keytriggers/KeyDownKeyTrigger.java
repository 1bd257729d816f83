package com.taltalix.apps.tahoe.gui.thick.event.keytriggers;

public class KeyDownKeyTrigger extends DefaultKeyTrigger {

/**
 * Key Down Key Trigger
 * 
 * @param level - int value passed over through which the base class method get call with the appropriate level.
 * 
 * @return void
 */
	protected void executeInternal(int level) {
		// Only block level may move to the next record.
		if (level != BLOCK_LEVEL){
			throw new RuntimeException("Wrong level "+ level + ". Supposed to be BLOCK_LEVEL(" + BLOCK_LEVEL + ").");
		}
		// The flag is false during navigation and set back afterwards.
		richClientDataHandler.setFiredExecuteQuery(false);
		richClientDataHandler.nextRecord();
		richClientDataHandler.setFiredExecuteQuery(true);
	}
}
