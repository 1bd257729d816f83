/*
 * Handler with only a no-argument constructor; behaviour is inherited from DataSegmentHandler.
 */
package com.taltalix.apps.tahoe.gui.thick.d2k.triggers.ev;

import com.taltalix.apps.tahoe.gui.thick.d2k.triggers.DataSegmentHandler;

public class ItemNameDataSegmentHandler extends DataSegmentHandler {
	
	public ItemNameDataSegmentHandler(){
		
	}

}
