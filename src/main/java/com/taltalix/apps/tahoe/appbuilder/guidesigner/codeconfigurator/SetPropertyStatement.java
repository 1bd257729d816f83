package com.taltalix.apps.tahoe.appbuilder.guidesigner.codeconfigurator;

import com.taltalix.apps.tahoe.gui.thick.IRichClientComponent;

import org.w3c.dom.Element;

/**
 * &lt;set-property block="..." field="..." name="..." value="..."/&gt; sets a property of a field,
 * found as for get-property. The property "value" (the default) sets the field's value; any other
 * name is set as a component attribute.
 */
public class SetPropertyStatement extends Statement {
	protected String block = null;
	protected String field = null;
	protected String name = null;
	protected String value = null;

	public void loadXML(Element element) {
		block = element.getAttribute("block");
		field = element.getAttribute("field");
		name = element.getAttribute("name");
		// An absent value attribute reads as "", so the field is set to an empty string rather
		// than to null.
		value = element.getAttribute("value");
	}

	public boolean execute() {
		IRichClientComponent component = PropertyElement.findComponent(eventSource, block, field);
		// The name is matched case-insensitively, as in PropertyElement.getValue.
		if (name == null || "".equals(name) || "value".equalsIgnoreCase(name)) {
			component.setValue(value);
		} else {
			component.setAttribute(name, value);
		}
		return true;
	}
}
