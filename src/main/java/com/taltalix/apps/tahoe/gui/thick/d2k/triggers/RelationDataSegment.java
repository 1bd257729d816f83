/*
 * Relation data segment whose nested property segments get the internal name "relation-property".
 */
package com.taltalix.apps.tahoe.gui.thick.d2k.triggers;

public class RelationDataSegment extends DataSegment {
		
	@Override
	public String getName() {
		return "relation";
	}
	
	/**
	 * Any name other than "property" gets the inherited mapping.
	 */
	protected String getInternalNameForSegment(String name) {
		if ("property".equals(name))
			return "relation-property";
		else
			return super.getInternalNameForSegment(name);
	}	

}
