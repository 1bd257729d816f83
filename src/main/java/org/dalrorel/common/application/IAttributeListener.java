package org.dalrorel.common.application;

/**
 * Callback that receives an AttributeEvent for a changed attribute.
 */
public interface IAttributeListener {
	public void attributeChanged(AttributeEvent event);
}
