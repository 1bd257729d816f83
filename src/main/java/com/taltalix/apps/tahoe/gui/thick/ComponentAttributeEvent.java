package com.taltalix.apps.tahoe.gui.thick;

import java.util.EventObject;

/**
 * Tells an IComponentAttributeListener that an attribute was set on a rich client component.
 */
public class ComponentAttributeEvent extends EventObject {

	protected String attributeName = null;
	protected Object attributeValue = null;

	/**
	 * @param source the component whose attribute was set.
	 * @param attributeName name of the attribute.
	 * @param attributeValue the value it was set to.
	 */
	public ComponentAttributeEvent(RichClientComponent source, String attributeName, Object attributeValue) {
		// EventObject throws IllegalArgumentException when source is null.
		super(source);
		this.attributeName = attributeName;
		this.attributeValue = attributeValue;
	}

	public String getAttributeName() {
		return attributeName;
	}

	public Object getAttributeValue() {
		return attributeValue;
	}

	/**
	 * Returns the component the attribute was set on.
	 */
	public IRichClientComponent getAssociatedComponent() {
		// The source is always the RichClientComponent passed to the constructor.
		return (IRichClientComponent) getSource();
	}
}
