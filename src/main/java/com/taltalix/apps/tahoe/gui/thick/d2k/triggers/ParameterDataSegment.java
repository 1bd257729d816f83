/*
 * Data segment named "parameter"; everything else is inherited from DataSegment.
 */
package com.taltalix.apps.tahoe.gui.thick.d2k.triggers;

public class ParameterDataSegment extends DataSegment {
		
	@Override
	public String getName() {
		return "parameter";
	}

}
