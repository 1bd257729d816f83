/*
 * Writes a processed property's value into the context under $APPLICATION$ plus its name, the key
 * the matching segment's prepare0 reads back, then returns CONTINUE.
 */
package com.taltalix.apps.tahoe.gui.thick.d2k.triggers;

import com.taltalix.apps.tahoe.gui.thick.event.RichClientEvent;

public class ApplicationPropertyDataSegmentHandler extends PropertyDataSegmentHandler {

	protected int process0(RichClientEvent event, IDataSegment dataSegment) {

		context.setAttribute("$APPLICATION$." + dataSegment.getAttribute("name"), dataSegment.getAttribute("value"));
		return CONTINUE;
	}

}
