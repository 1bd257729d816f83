/*
 * Declares a data block whose rows can be found by name, listed, added to and written as an XML
 * element of a given DOM document.
 */
package com.taltalix.apps.tahoe.gui.document;

import java.util.Hashtable;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public interface IDataBlock extends com.taltalix.apps.tahoe.gui.IForm
{
	public IDataRow getRowByName(String pName);

	public IDataRow[] getRows();

	public void addRow(IDataRow pDataRow);
	
	public Element toXMLElement( Document pDoc );
	
	public Hashtable getRowData();
	
	public String[] getRowHeader();
}
