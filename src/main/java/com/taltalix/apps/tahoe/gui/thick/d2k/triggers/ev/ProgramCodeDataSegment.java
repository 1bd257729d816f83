/*
 * Segment named PROGRAM_CODE with internal key ev-program_code, the key the ev segment also
 * returns.
 */
package com.taltalix.apps.tahoe.gui.thick.d2k.triggers.ev;

import com.taltalix.apps.tahoe.gui.thick.d2k.triggers.DataSegment;

public class ProgramCodeDataSegment extends DataSegment {
	
	public ProgramCodeDataSegment(){
		
	}

	public String getName() {
		return "PROGRAM_CODE";
	}

	public String getInternalName() {
		return "ev-program_code";
	}

}
