package com.taltalix.apps.tahoe.appbuilder.guidesigner.codeconfigurator;

/**
 * A named variable of the configured code, with its type and its value held as text.
 */
public class Operand {
	String variableName = null;
	String type = null;
	/**
	 * The value is held as text whatever the type, for example "5" for an Integer.
	 */
	String value = null;

	/**
	 * This constructor leaves all three fields null, so toString returns null.
	 */
	public Operand() {
	}

	public Operand(String variableName, String type, String value) {
		this.variableName = variableName;
		this.type = type;
		this.value = value;
	}

	public String getVariableName() {
		return variableName;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}

	/**
	 * The variable name, or the value for an operand without a name (a literal such as "5").
	 */
	public String toString() {
		return variableName != null ? variableName : value;
	}
}
