/*
 * Property segment nested under a block, keyed internally as block-property.
 */
package com.taltalix.apps.tahoe.gui.thick.d2k.triggers;

public class BlockPropertyDataSegment extends PropertyDataSegment {

	public String getName() {
		return "property";
	}
	
	public String getInternalName() {
		return "block-property";
	}

}
