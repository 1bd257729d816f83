/*
 * Describes the "clearblock" trigger action, which has no settings beyond its name.
 */
package com.taltalix.apps.tahoe.gui.thick.d2k.triggers.action;

import com.taltalix.apps.tahoe.gui.thick.d2k.triggers.DataSegment;

public class ClearBlockDataSegment extends DataSegment 
{

	@Override
	public String getName() {
		return "clearblock";
	}

}
