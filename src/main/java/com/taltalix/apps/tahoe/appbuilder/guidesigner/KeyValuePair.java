package com.taltalix.apps.tahoe.appbuilder.guidesigner;

/**
 * A key and its display value, as shown in the validator and action lists. Two pairs are equal
 * only when they are the same object.
 */
public class KeyValuePair {
	String key = null;
	String value = null;

	public void setKey(String key) {
		this.key = key;
	}

	public String getKey() {
		return key;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}

	/**
	 * The lists show the value, so a pair (required, "Mandatory Field") reads "Mandatory Field".
	 */
	public String toString() {
		// Returns null until setValue is called, so a new pair has no text to show.
		return value;
	}
}
