/*
 * Plain field data that loads attributes from an element and stores them into a new "fieldData"
 * element, which is created in the parent's document but not appended to it.
 */
package com.taltalix.apps.tahoe.gui.thick;

import org.w3c.dom.Element;

public class FieldData extends ComponentData implements IFieldData {
	public Element load(Element e){
		loadAttributes(e);
		return e ;
	}

	public String getName() {
		return "fieldData";
	}
	
	public Element store(Element parent) {
		Element element = parent.getOwnerDocument().createElement(getName());
		storeAttributes(element);
		return element;
	}
}
