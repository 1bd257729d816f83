/*
 * Combines attribute lookup and XML export with a string identity for a detail.
 */
package org.dalrorel.dataobjects;

public interface IDetail extends IAttributeSet, Exportable
{
	public String	getIdentity();
}
