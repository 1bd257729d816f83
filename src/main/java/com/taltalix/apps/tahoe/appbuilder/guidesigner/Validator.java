package com.taltalix.apps.tahoe.appbuilder.guidesigner;

/**
 * A validator read from config/validators/&lt;type&gt;.xml: its id, the class that performs it and
 * its description. The key and value set by setKeyValue are the id and description the validator
 * was loaded with; that value is its default description.
 */
public class Validator {
	String id = null;
	String tahoeClass = null;
	String description = null;
	String key = null;
	String value = null;

	public Validator(String id, String tahoeClass, String description) {
		this.id = id;
		this.tahoeClass = tahoeClass;
		this.description = description;
	}

	/**
	 * Nothing in this class calls it, so getDefaultDescription returns null until it has been
	 * called.
	 */
	public void setKeyValue(String key, String value) {
		this.key = key;
		this.value = value;
	}

	public String getId() {
		return id;
	}

	public String getTahoeClass() {
		return tahoeClass;
	}

	public String getDescription() {
		return description;
	}

	public String getDefaultDescription() {
		return value;
	}
}
