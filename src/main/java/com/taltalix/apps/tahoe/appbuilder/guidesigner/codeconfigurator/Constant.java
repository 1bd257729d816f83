package com.taltalix.apps.tahoe.appbuilder.guidesigner.codeconfigurator;

/**
 * A fixed value: literal text from the XML, or a result a function has already worked out.
 */
public class Constant implements IResolvable {
	/**
	 * Null until setValue is called; it may hold any type, not only text.
	 */
	Object value = null;

	public void setValue(Object value) {
		this.value = value;
	}

	public Object getValue() {
		return value;
	}
}
