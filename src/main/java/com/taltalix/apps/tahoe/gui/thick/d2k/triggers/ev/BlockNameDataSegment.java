/*
 * Segment named BLOCK_NAME with internal key ev-block_name, the key the ev segment also returns.
 */
package com.taltalix.apps.tahoe.gui.thick.d2k.triggers.ev;

import com.taltalix.apps.tahoe.gui.thick.d2k.triggers.DataSegment;

public class BlockNameDataSegment extends DataSegment {
	
	public BlockNameDataSegment(){
		
	}

	public String getName() {
		return "BLOCK_NAME";
	}

	public String getInternalName() {
		return "ev-block_name";
	}

}
