/*
 * Holds one named field's variables as a hashtable mapping each variable name to a string value.
 */
package com.taltalix.apps.tahoe.gui.thick;

import java.util.Hashtable;

public class ControlBlockField<K,V> extends Hashtable {
	protected String name = null;

	public ControlBlockField(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public String getValue(String variable)
	{
		return (String)get(variable);
	}
}
