/*
 * Property segment nested in an alert: its outer name is "property" and its internal name is
 * "alert-property", the name AlertDataSegment maps property children to.
 */
package com.taltalix.apps.tahoe.gui.thick.d2k.triggers.action;

import com.taltalix.apps.tahoe.gui.thick.d2k.triggers.PropertyDataSegment;

public class AlertPropertyDataSegment extends PropertyDataSegment {

	@Override
	public String getName() {
		return "property";
	}
	
	 public String getInternalName()
	   {
	      return "alert-property";
	   }
}
