/*
 * Segment named IEVF_SYS_ID with internal key ev-ievf_sys_id, the key the ev segment also returns.
 */
package com.taltalix.apps.tahoe.gui.thick.d2k.triggers.ev;

import com.taltalix.apps.tahoe.gui.thick.d2k.triggers.DataSegment;

public class IevfSysIdDataSegment extends DataSegment {
	
	public IevfSysIdDataSegment(){
		
	}

	public String getName() {
		return "IEVF_SYS_ID";
	}

	public String getInternalName() {
		return "ev-ievf_sys_id";
	}

}
