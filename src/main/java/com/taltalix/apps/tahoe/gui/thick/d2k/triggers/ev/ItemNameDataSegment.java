/*
 * Segment named ITEM_NAME with internal key ev-item_name, the key the ev segment also returns.
 */
package com.taltalix.apps.tahoe.gui.thick.d2k.triggers.ev;

import com.taltalix.apps.tahoe.gui.thick.d2k.triggers.DataSegment;

public class ItemNameDataSegment extends DataSegment {
	
	public ItemNameDataSegment(){
		
	}

	public String getName() {
		return "ITEM_NAME";
	}

	public String getInternalName() {
		return "ev-item_name";
	}

}
