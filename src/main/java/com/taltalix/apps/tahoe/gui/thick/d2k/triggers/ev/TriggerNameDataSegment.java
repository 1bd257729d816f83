/*
 * Segment named TRIGGER_NAME with internal key ev-trigger_name, the key the ev segment also
 * returns.
 */
package com.taltalix.apps.tahoe.gui.thick.d2k.triggers.ev;

import com.taltalix.apps.tahoe.gui.thick.d2k.triggers.DataSegment;

public class TriggerNameDataSegment extends DataSegment {
	
	public TriggerNameDataSegment(){
		
	}

	public String getName() {
		return "TRIGGER_NAME";
	}

	public String getInternalName() {
		return "ev-trigger_name";
	}

}
