package com.taltalix.apps.tahoe.appbuilder.guidesigner;

/**
 * One row of the property palette: a property name, its default from the palette file, whether it
 * holds a colour (#RRGGBB), and the value entered for it.
 */
public class ComponentProperty {
	String name = null;
	String defaultValue = null;
	boolean color = false;
	String value = null;

	/**
	 * A property read from the palette file; its value starts as the default.
	 */
	public ComponentProperty(String name, String defaultValue, boolean color) {
		// The value starts equal to the default, so a row that is never edited still reports its
		// default through getValue.
		this(name, defaultValue, color, defaultValue);
	}

	public ComponentProperty(String name, String defaultValue, boolean color, String value) {
		this.name = name;
		this.defaultValue = defaultValue;
		this.color = color;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public String getDefaultValue() {
		return defaultValue;
	}

	public String getValue() {
		return value;
	}

	public boolean isColor() {
		return color;
	}
}
