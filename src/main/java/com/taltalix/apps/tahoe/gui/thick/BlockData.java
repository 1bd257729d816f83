/*
 * Holds a block's field data in the inherited dataTable and converts it to and from XML. load
 * reads the element's attributes, then turns each child element into a FieldData that is added to
 * the block. store writes each field under a given parent, and toString renders the stored result
 * as an XML string.
 */
package com.taltalix.apps.tahoe.gui.thick;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Enumeration;

import org.apache.xerces.dom.DocumentImpl;
import org.dalrorel.util.XUtils;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class BlockData extends ContainerData implements IBlockData {
	
	public IFieldData getFieldByIdentifier(String pIdentifier) {
		// The null check runs first, so a null identifier returns null without reaching the table
		// lookup.
		if ( null != pIdentifier && dataTable.containsKey( pIdentifier ) )
			return (IFieldData)dataTable.get( pIdentifier );
		else
			return null;
	}

	public String getName() {
		
		return "blockData";
	}

	public Enumeration getFields() {
		
		return dataTable.elements();
	}

	public Element load(Element e) {
		loadAttributes (e);
		NodeList childNodes = e.getChildNodes();
		for ( int i=0; i< childNodes.getLength(); i++)
		{
		
			Node node = childNodes.item(i);
			// Text, comment and other non-element children, such as whitespace between tags, are
			// skipped.
			if (node instanceof Element)
			{
			Element child = (Element)node;
			FieldData fData = new FieldData(); 	
			fData.load( child );
			add (fData);
			}
		}
		return e;
	}

	public Element store(Element parent) {
	  	Enumeration en = dataTable.elements(); 
	  	while ( en.hasMoreElements() )  	
	  	{
	  		IComponentData componentData = (IComponentData)en.nextElement();
			// A fresh blockData element carrying this block's attributes is made for each field
			// and handed to that field's store. Whatever that call returns is what gets appended
			// to the parent.
			Element element = parent.getOwnerDocument().createElement( getName() );
			storeAttributes(element);
			parent.appendChild( componentData.store(element) );
	  	}
		return parent;
	}
	public String toString()
	{
		// Builds a throwaway document so the block can be serialized without touching any caller's
		// DOM.
		Document doc = new DocumentImpl();
		Element element = doc.createElement("blockData");
		storeAttributes(element);
		store(element);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			XUtils.save( element, out );
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Decoded with the platform default charset; if saving fails, the stack trace is printed
		// and whatever was written so far is returned.
		return new String( out.toByteArray() );
	}

	public int size() {
		return dataTable.size();
	}


}
