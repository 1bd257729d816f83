/*
 * Lets an object render itself as a DOM element of a given document.
 */
package org.dalrorel.dataobjects;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public interface Exportable
{
	public Element toXML(Document doc);
}
