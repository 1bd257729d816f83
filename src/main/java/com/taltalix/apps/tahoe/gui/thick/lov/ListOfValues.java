/*
 * Models a list-of-values definition read from XML. The root element's attributes go into a sorted
 * attribute table, and each column-definition element becomes a ColumnDefinitions object.
 * Definitions are kept twice: in document order in a vector, and keyed by their lcd-seq-no in a
 * sorted table. store and storeXML write the attributes and definitions back into a DOM element
 * and save the whole owning document.
 */
package com.taltalix.apps.tahoe.gui.thick.lov;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Vector;

import org.dalrorel.util.SortedHashtable;
import org.dalrorel.util.XUtils;
import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class ListOfValues {

	/**
	 * Column definitions in the order they were added; colDefTable holds the same objects keyed by
	 * sequence number.
	 */
	private Vector<ColumnDefinitions> columnDefinitions = new Vector<ColumnDefinitions>();
	private SortedHashtable colDefTable = new SortedHashtable();
	protected SortedHashtable attributes = new SortedHashtable();
	
	/**
	 * Copies every attribute of the element as a string, overwriting any existing entry with the
	 * same name.
	 */
	protected void loadAttributes(Element element) {
		NamedNodeMap map = element.getAttributes();
		Attr attr;
		for (int i = 0; (i < map.getLength()); i++) {
			attr = (Attr) map.item(i);
			this.attributes.put(attr.getName(), attr.getValue());
		}
	}

	public Element load(Element e) {
		loadAttributes(e);
		loadColumnDefinition(e);
		return e;
	}

	/**
	 * Parses the stream and loads its root element; parse and read errors are printed and rethrown
	 * wrapped in a RuntimeException.
	 */
	public Element load(InputStream in) {
		Element element = null;
		try {
				element = (Element) load(XUtils.load(in).getDocumentElement());
			return element;
		} catch (SAXException parseError) {
			parseError.printStackTrace();
			throw new RuntimeException(parseError);
		} catch (IOException ioError) {
			ioError.printStackTrace();
			throw new RuntimeException(ioError);
		}
	}

	/**
	 * getElementsByTagName searches all descendants, so nested column-definition elements are
	 * loaded too, in document order.
	 */
	public void loadColumnDefinition(Element e) {
		NodeList childNodes = e
				.getElementsByTagName("column-definition");
		for (int i = 0; i < childNodes.getLength(); i++) {
			Node node = childNodes.item(i);
			if (node instanceof Element) {
				Element columnDefElement = (Element) node;

				ColumnDefinitions columnDefinition = new ColumnDefinitions();
				columnDefinition.load(columnDefElement);
				this.addColumnDefinition(columnDefinition);
			}
		}
	}

	/**
	 * lcd-seq-no must be a numeric string; a repeated number replaces the earlier entry in the
	 * table while both stay in the vector.
	 */
	public void addColumnDefinition(ColumnDefinitions colDef) {
		this.columnDefinitions.add(colDef);
		int colSeq=Integer.parseInt((String)colDef.getAttribute("lcd-seq-no"));
		this.colDefTable.put(colSeq, colDef);
	}

	/**
	 * Loads a fixed local file and prints the names of the root's child nodes; a
	 * FileNotFoundException is printed.
	 */
	public static void main(String[] args) {
		File file;
		try {

			file = new File("C:/Documents and Settings/user/Desktop/current-work/LOV/lovOutPut/109.xml");
			InputStream in = new FileInputStream(file);

			System.out.println("Absolute path: " + file.getAbsolutePath());
			ListOfValues lov = new ListOfValues();
			Element el = lov.load(in);
			System.out.println("Parent Node " + el.getNodeName());
			NodeList list = el.getChildNodes();
			System.out.println("length :" + list.getLength());
			for (int i = 0; i < list.getLength(); i++) {
				System.out
						.println("ListOfValues.main() " + list.item(i).getNodeName());
			}
		} catch (FileNotFoundException ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * The new element is created in the parent's document but not appended to it; the caller must
	 * attach it.
	 */
	public Element store(Element parent) {
		Element element;
		element = parent.getOwnerDocument().createElement("list-of-values");
		this.storeAttributes(element);
		element = this.storeColumnDefinitions(element);
		return element;
	}

	/**
	 * Saves the element's whole owner document, not only the element, and rethrows write failures
	 * as RuntimeException.
	 */
	public void storeXML(OutputStream out, Element element) {
		Document document = element.getOwnerDocument();
		try {
			XUtils.save(document, out);
		} catch (FileNotFoundException ex) {
			ex.printStackTrace();
			throw new RuntimeException(ex);
		} catch (IOException ex) {
			ex.printStackTrace();
			throw new RuntimeException(ex);
		}
	}

	/**
	 * Each value is cast to String, so a non-string stored through setAttribute causes a
	 * ClassCastException here.
	 */
	protected void storeAttributes(Element element) {
		Enumeration keys = this.attributes.keys();
		String key = null;
		while (keys.hasMoreElements()) {
			key = (String) keys.nextElement();
			element.setAttribute(key, (String) this.getAttribute(key));
		}
	}

	public Element storeColumnDefinitions(Element parent) {
		Enumeration columnEnumerationElements = this.columnDefinitions
				.elements();
		ColumnDefinitions colDef = null;
		while (columnEnumerationElements.hasMoreElements()) {
			colDef = (ColumnDefinitions) columnEnumerationElements.nextElement();
			parent.appendChild(colDef.store(parent));
		}
		return parent;
	}

	public Object getAttribute(String name) {
		if (name == null) {
			return null;
		} else {
			return (Object) this.attributes.get(name);
		}
	}

	public void setAttributes(SortedHashtable attributes) {
		this.attributes = attributes;
	}

	public void setAttribute(Object name, Object value) {
		this.attributes.put(name, value);
	}

	public Enumeration getAttributes() {
		return this.attributes.keys();
	}

	public Vector<ColumnDefinitions> getColumnDefinitions() {
		return columnDefinitions;
	}

	/**
	 * Only the vector is replaced; colDefTable keeps the definitions added through
	 * addColumnDefinition.
	 */
	public void setColDefinitions(Vector<ColumnDefinitions> colDefinitions) {
		this.columnDefinitions = colDefinitions;
	}
	public SortedHashtable getColumnDefinitionTable(){
		return colDefTable;
		
	}
}
