/*
 * A document exposing its header and detail entries, along with its own attributes and XML export.
 */
package org.dalrorel.dataobjects;

public interface IDocument extends IAttributeSet, Exportable
{

	public	IHeader		getHeader 	();
	public	IDetail[] 	getDetails 	();
	
}
