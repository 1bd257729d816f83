/*
 * Record data segment whose nested property segments get the internal name "record-property".
 */
package com.taltalix.apps.tahoe.gui.thick.d2k.triggers;

public class RecordDataSegment extends DataSegment {
		
	@Override
	public String getName() {
		return "record";
	}
	
	/**
	 * Any name other than "property" gets the inherited mapping.
	 */
	protected String getInternalNameForSegment(String name) {
		if ("property".equals(name))
			return "record-property";
		else
			return super.getInternalNameForSegment(name);
	}	

}
