/*
 * Parameter segment nested in an error: its outer name is "parameter" and its internal name is
 * "error-parameter", matching ErrorDataSegment's mapping.
 */
package com.taltalix.apps.tahoe.gui.thick.d2k.triggers.action;

import com.taltalix.apps.tahoe.gui.thick.d2k.triggers.ParameterDataSegment;

public class ErrorParameterDataSegment extends ParameterDataSegment {

	@Override
	public String getName() {
		return "parameter";
	}
	
	public String getInternalName()
	   {
	      return "error-parameter";
	   }

}
