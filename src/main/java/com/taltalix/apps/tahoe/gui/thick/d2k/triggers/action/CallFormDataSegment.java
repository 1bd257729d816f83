/*
 * Describes the "callform" trigger action and gives its nested "parameter" children the internal
 * name "callform-parameter", so CallFormParameterDataSegment is used for them.
 */
package com.taltalix.apps.tahoe.gui.thick.d2k.triggers.action;

import com.taltalix.apps.tahoe.gui.thick.d2k.triggers.DataSegment;

public class CallFormDataSegment extends DataSegment {

	@Override
	public String getName() {
		return "callform";
	}
	
	protected String getInternalNameForSegment(String name) {
        if ("parameter".equals(name))
            return "callform-parameter";
        // Every other child name keeps the superclass mapping.
        return super.getInternalNameForSegment(name);
    }
	

}
