package com.taltalix.apps.tahoe.gui.thick.event.keytriggers;

import com.taltalix.apps.tahoe.gui.thick.IRichClientBlock;

public class DeleteRecordKeyTrigger extends DefaultKeyTrigger {

/**
 * Delete Record Key Trigger
 * 
 * @param level - int value passed over through which the base class method get call with the appropriate level.
 * 
 * @return void
 * 
 * @throws RuntimeException
 */
	protected void executeInternal(int level) {
		// The component is cast to a block, so this works only at block level.
		if (level == IKeyTrigger.BLOCK_LEVEL){	
			richClientDataHandler.deleteRecord((IRichClientBlock)richClientComponent);
		}else {
			throw new RuntimeException("Wrong Level Indicator. Should be BLOCK " + IKeyTrigger.BLOCK_LEVEL + ". Instead it is " + level);
		}
	}
}
