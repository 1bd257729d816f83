/*
 * Property segment whose value attribute is filled from state held in the application context.
 */
package com.taltalix.apps.tahoe.gui.thick.d2k.triggers;

import com.taltalix.apps.tahoe.gui.thick.event.RichClientEvent;

public class SystemPropertyDataSegment extends PropertyDataSegment {
	
	/**
	 * For MODE, the lowercase mode status is mapped, so "enterquery" becomes "ENTER-QUERY", and
	 * any other status passes through unchanged. Any other name reads "$SYSTEM$." plus that name.
	 * A null value is stored as "".
	 */
	public void prepare0(RichClientEvent event) {
		Object value = null;
		if (getAttribute("name").equals("MODE")) {
			value = context.getAttribute("current.modstatus");
			if ("enterquery".equals(value))
				value = "ENTER-QUERY";
			else if ("insert".equals(value))
				value = "INSERT";
			else if ("query".equals(value))
				value = "QUERY";
			
		} else { 
			value = context.getAttribute("$SYSTEM$." + getAttribute("name"));
		}
		if (value==null)
			value = "";
		setAttribute("value", value.toString() );	
	}
	@Override
	public String getName() {
		return "property";
	}
	
	@Override
	public String getInternalName() {
		return "system-property";
	}	

}
