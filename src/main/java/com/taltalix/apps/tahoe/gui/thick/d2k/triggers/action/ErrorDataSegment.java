/*
 * Describes the "error" trigger action and gives its nested "property" and "parameter" children
 * the internal names "error-property" and "error-parameter".
 */
package com.taltalix.apps.tahoe.gui.thick.d2k.triggers.action;

import com.taltalix.apps.tahoe.gui.thick.d2k.triggers.DataSegment;

public class ErrorDataSegment extends DataSegment {

	@Override
	public String getName() {
		return "error";
	}

    protected String getInternalNameForSegment(String name) {
        if ("property".equals(name)) {
            return "error-property";
        } else if ("parameter".equals(name)) {
            return "error-parameter";
        }

        // Any other child name keeps the superclass mapping.
        return super.getInternalNameForSegment(name);
    }
	
}
