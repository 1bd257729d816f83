/*
 * Property segment named "property" whose internal name "relation-property" is what TriggerOutput
 * uses to find its handler.
 */
package com.taltalix.apps.tahoe.gui.thick.d2k.triggers;

public class RelationPropertyDataSegment extends PropertyDataSegment {
	@Override
	public String getName() {
		return "property";
	}
	public String getInternalName() {
		return "relation-property";
	}
}
