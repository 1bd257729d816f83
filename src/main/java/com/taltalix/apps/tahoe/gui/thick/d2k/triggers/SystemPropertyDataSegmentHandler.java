/*
 * Writes system property values from trigger output back into the application context.
 */
package com.taltalix.apps.tahoe.gui.thick.d2k.triggers;

import com.taltalix.apps.tahoe.gui.thick.event.RichClientEvent;

public class SystemPropertyDataSegmentHandler extends PropertyDataSegmentHandler {
	
	
	/**
	 * Reverses the MODE mapping, so "QUERY" becomes "query", and keeps any other value as it is.
	 * Any other name is stored under "$SYSTEM$." plus that name. The method always returns
	 * CONTINUE.
	 */
	protected int process0(RichClientEvent event, IDataSegment dataSegment) {
		if (dataSegment.getAttribute("name").equals("MODE")) {
			String value = dataSegment.getAttribute("value") ;
			if (dataSegment.getAttribute("value").equals("ENTER-QUERY"))
				value = "enterquery";
			else if (dataSegment.getAttribute("value").equals("QUERY"))
				value = "query";
			else if (dataSegment.getAttribute("value").equals("INSERT"))
				value = "insert";
			context.setAttribute("current.modstatus", value);
		} else {
			context.setAttribute("$SYSTEM$."+dataSegment.getAttribute("name"), dataSegment.getAttribute("value"));
		}
		return CONTINUE;
	}

}
