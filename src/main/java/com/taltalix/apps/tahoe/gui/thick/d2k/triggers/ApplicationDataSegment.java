/*
 * Data segment named application; its nested property segments map to application-property, and
 * other names use DataSegment's mapping.
 */
package com.taltalix.apps.tahoe.gui.thick.d2k.triggers;

public class ApplicationDataSegment extends DataSegment {

	public String getName() {
		return "application";
	}

	protected String getInternalNameForSegment(String segmentName) {
		if("property".equals(segmentName)) {
			return "application-property";
		}
		
		return super.getInternalNameForSegment(segmentName);
	}

}
