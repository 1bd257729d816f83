package org.dalrorel.ds.models.event;

import java.util.EventObject;

import org.dalrorel.ds.models.Node;

/**
 * Tells that an attribute of the source node was set.
 */
public class AttributeEvent extends EventObject {

	protected String attributeName = null;

	public AttributeEvent(Node source, String attributeName) {
		super(source);
		// Only the attribute name is carried, not its old or new value.
		this.attributeName = attributeName;
	}

	public String getAttributeName() {
		return attributeName;
	}
}
