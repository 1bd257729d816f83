/*
 * Declares a header that exposes its field groups and writes itself into a given DOM document.
 */
package com.taltalix.apps.tahoe.gui.document;

import com.taltalix.apps.tahoe.gui.IFieldGroup;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public interface IHeader
{
	IFieldGroup[] getFieldGroups();
	
	public Element toXMLElement(Document pDoc);
}
