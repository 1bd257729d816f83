/*
 * Data segment named "system" whose nested property segments get the internal name
 * "system-property".
 */
package com.taltalix.apps.tahoe.gui.thick.d2k.triggers;

import org.w3c.dom.Element;

public class SystemDataSegment extends DataSegment {
	
	/**
	 * Adds nothing to the inherited store and returns the element the superclass produced.
	 */
	public Element store(Element parent) {
		Element element = super.store(parent);
		return element;
	}
	@Override
	public String getName() {
		return "system";
	}
	
	protected String getInternalNameForSegment(String name) {
		if ("property".equals(name))
			return "system-property";
		else
			return super.getInternalNameForSegment(name);
	}

}
