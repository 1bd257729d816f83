/*
 * Holds a name and a string value fixed at construction; getValue returns that same string typed
 * as Object.
 */
package org.dalrorel.ds.impl;

import org.dalrorel.ds.models.Attribute;

/**
 * A named attribute value of a node.
 */
public class AttributeImpl implements Attribute {

	protected String name = null;
	protected String value = null;

	public AttributeImpl(String name, String value) {
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public Object getValue() {
		return value;
	}
}
