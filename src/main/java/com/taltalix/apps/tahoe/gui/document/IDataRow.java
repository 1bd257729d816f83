/*
 * Declares a form row that lists its fields and writes itself into a DOM document.
 */
package com.taltalix.apps.tahoe.gui.document;

import java.util.Enumeration;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public interface IDataRow extends com.taltalix.apps.tahoe.gui.IForm
{
	public Enumeration getFields();
	
	public Element toXMLElement( Document pDoc );

}
