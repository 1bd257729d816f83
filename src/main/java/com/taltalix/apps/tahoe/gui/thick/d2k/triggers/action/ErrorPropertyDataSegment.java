/*
 * Property segment nested in an error: its outer name is "property" and its internal name is
 * "error-property", matching ErrorDataSegment's mapping.
 */
package com.taltalix.apps.tahoe.gui.thick.d2k.triggers.action;

import com.taltalix.apps.tahoe.gui.thick.d2k.triggers.PropertyDataSegment;

public class ErrorPropertyDataSegment extends PropertyDataSegment {
	@Override
	public String getName() {
		return "property";
	}
	
	 public String getInternalName()
	   {
	      return "error-property";
	   }
}
