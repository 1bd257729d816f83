/*
 * Data segment whose name is action.
 */
package com.taltalix.apps.tahoe.gui.thick.d2k.triggers;

public class ActionDataSegment extends DataSegment {

	public String getName() {
		return "action";
	}

}
