package com.taltalix.apps.tahoe.gui.thick.event.keytriggers;

import com.taltalix.apps.tahoe.gui.thick.IRichClientBlock;

public class ClearRecordKeyTrigger extends DefaultKeyTrigger {

/**
 * Clear Record Key Trigger
 * 
 * @return void
 */
	protected void executeInternal(int level) {
		// Clears only the current record, whatever the level: a single-record block itself, or
		// the current row's record of a grid.
		IRichClientBlock block = richClientDataHandler.restoreCurrentBlock();
		if (block != null) {
			block.clear();
		}
	}
}
