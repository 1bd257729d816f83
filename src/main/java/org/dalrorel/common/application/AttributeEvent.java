package org.dalrorel.common.application;

import java.util.EventObject;

/**
 * Event describing one named attribute, with the ApplicationContext as its source; the constructor
 * sets only the name, so the value stays null until setAttributeValue is called.
 */
public class AttributeEvent extends EventObject {
	protected String attributeName;
	protected Object attributeValue;
	public AttributeEvent(ApplicationContext applicationContext, String attributeName) {
		super(applicationContext);
		setName(attributeName);
	}
	public String getAttributeName() {
		return attributeName;
	}
	public void setName(String name) {
		this.attributeName = name;
	}
	public Object getAttributeValue() {
		return attributeValue;
	}
	public void setAttributeValue(Object attributeValue) {
		this.attributeValue = attributeValue;
	}

}
