/*
 * Declares a detail form that holds data blocks, found by name or listed, and writes itself to
 * XML.
 */
package com.taltalix.apps.tahoe.gui.document;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public interface IDetail extends com.taltalix.apps.tahoe.gui.IForm
{
	public IDataBlock getDataBlockByName(String pName);

	public IDataBlock[] getDataBlocks();

	public Element toXMLElement( Document pDoc );
}
