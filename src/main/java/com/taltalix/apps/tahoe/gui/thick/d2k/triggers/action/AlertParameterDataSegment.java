/*
 * Parameter segment nested in an alert: its outer name is "parameter" and its internal name is
 * "alert-parameter", the name AlertDataSegment maps parameter children to.
 */
package com.taltalix.apps.tahoe.gui.thick.d2k.triggers.action;

import com.taltalix.apps.tahoe.gui.thick.d2k.triggers.ParameterDataSegment;

public class AlertParameterDataSegment extends ParameterDataSegment
{

	@Override
	public String getName()
	{
		return "parameter";
	}
	
	public String getInternalName()
	   {
	      return "alert-parameter";
	   }
	
}
