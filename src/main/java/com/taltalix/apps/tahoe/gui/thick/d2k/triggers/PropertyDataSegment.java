package com.taltalix.apps.tahoe.gui.thick.d2k.triggers;

/**
 * Segment named "property": a name/value pair inside another segment. The subclasses keep the
 * tag name and give each kind of property its own internal name, and so its own handler.
 */
public class PropertyDataSegment extends DataSegment {

	public PropertyDataSegment() {
		super();
	}

	@Override
	public String getName() {
		// Every property kind reports this name in the dispatch error messages.
		return "property";
	}

}
