package com.taltalix.apps.tahoe.gui;

/**
 * Name and untyped value of a single attribute.
 */
public interface IAttribute {

	/**
	 * Returns attribute name
	 */
	public String getName();
	
	/**
	 * Returns attribute value
	 */
	public Object getValue();
	
}
