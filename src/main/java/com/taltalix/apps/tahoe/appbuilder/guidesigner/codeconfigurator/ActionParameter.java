package com.taltalix.apps.tahoe.appbuilder.guidesigner.codeconfigurator;

import java.util.Hashtable;

import org.dalrorel.util.XUtils;
import org.w3c.dom.Element;

/**
 * A &lt;parameter&gt; of an action statement. Its attributes say what it is: name, type (IN or
 * OUT), source (FORM, SESSION, INTERPRETER or CONSTANT) and, for a form field, block and field;
 * for the other sources field names the session attribute, the variable or the constant text.
 * The value is the one the action returned for it.
 */
public class ActionParameter {
	/**
	 * Filled by load from the element's attributes; setAttribute can add or overwrite entries
	 * afterwards.
	 */
	protected Hashtable attributes = new Hashtable();
	/**
	 * Stays null until setValue is called; load never fills it.
	 */
	protected String value = null;

	public void load(Element element) {
		XUtils.transferAttributes(element, attributes);
	}

	public String getAttribute(String name) {
		return (String) attributes.get(name);
	}

	public void setAttribute(String name, String value) {
		attributes.put(name, value);
	}

	public String getName() {
		return getAttribute("name");
	}

	public String getType() {
		return getAttribute("type");
	}

	public String getSource() {
		return getAttribute("source");
	}

	public String getBlock() {
		return getAttribute("block");
	}

	public String getField() {
		return getAttribute("field");
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}
}
