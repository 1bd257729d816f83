/*
 * Describes the "enterquery" trigger action, identified only by its name.
 */
package com.taltalix.apps.tahoe.gui.thick.d2k.triggers.action;

import com.taltalix.apps.tahoe.gui.thick.d2k.triggers.DataSegment;

public class EnterQueryDataSegment extends DataSegment
{

	@Override
	public String getName()
	{
		return "enterquery";
	}

}
