/*
 * Row of field data held in the inherited identifier-keyed table, loaded from and written back to
 * DOM elements.
 */
package com.taltalix.apps.tahoe.gui.thick;

import java.util.Enumeration;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class RowData extends ContainerData implements IRowData {

	public RowData() {
	}

	/**
	 * A null or unknown identifier gives null rather than an exception.
	 */
	public IFieldData getFieldByIdentifier(String id) {
		if (id != null && dataTable.containsKey(id)) {
			return (IFieldData) dataTable.get(id);
		} else {
			return null;
		}
	}
	
	public String getName()
	{
		return "rowData";
	}

	/**
	 * Every element child becomes a FieldData added to this row; text and comment nodes are
	 * skipped.
	 */
	public Element load(Element e) {
		loadAttributes(e);
		NodeList childNodes = e.getChildNodes();

		for (int i = 0; i < childNodes.getLength(); i++) {
			Node node = childNodes.item(i);

			if (node instanceof Element) {
				Element child = (Element) node;
				FieldData rData = new FieldData();
				rData.load(child);
				add(rData);
			}
		}
		return e;
	}

	public Element store(Element parent) {
		parent.setAttribute("id", getIdentifier());
		// For each field, a new element named "rowData" is created, given this row's attributes,
		// filled by the field's own store and appended to the parent.
		for (Enumeration en = dataTable.elements(); en.hasMoreElements();) {
			IComponentData componentData = (IComponentData) en.nextElement();
			Element element = parent.getOwnerDocument().createElement(getName());
			storeAttributes(element);
			parent.appendChild(componentData.store(element));
		}
		return parent;
	}

	public Enumeration getFields() {
		return dataTable.elements();
	}

	public int size() {
		return dataTable.size();
	}
}
