package com.taltalix.apps.tahoe.appbuilder.guidesigner.codeconfigurator;

import org.w3c.dom.Element;

/**
 * &lt;set-focus block="..." field="..."/&gt; moves the focus to a field, found as for get-property.
 */
public class SetFocusStatement extends Statement {
	protected String block = null;
	protected String field = null;

	public void loadXML(Element element) {
		block = element.getAttribute("block");
		field = element.getAttribute("field");
	}

	public boolean execute() {
		// An empty field focuses the event source itself. An unknown block or field throws
		// RuntimeException.
		PropertyElement.findComponent(eventSource, block, field).focus();
		return true;
	}
}
