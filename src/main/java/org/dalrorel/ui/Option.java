package org.dalrorel.ui;

/**
 * One entry of a list component: the text shown, the value stored, and whether it is selected
 * ("true" or "false").
 */
public class Option {

	protected String text = null;
	protected String value = null;
	protected String selected = "false";

	public Option() {
	}

	public Option(String text, String value) {
		this.text = text;
		this.value = value;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public void setSelected(String selected) {
		this.selected = selected;
	}

	public String getSelected() {
		return selected;
	}

	/**
	 * Combo boxes show the option by its text.
	 */
	public String toString() {
		return text;
	}
}
