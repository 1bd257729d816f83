package com.taltalix.apps.tahoe.appbuilder.guidesigner.codeconfigurator;

/**
 * Implemented by objects whose value can be resolved.
 *
 */
public interface IResolvable {
	/**
	 * Obtains the current value.
	 * @return the value of this operand.
	 */
	public Object getValue();
}
