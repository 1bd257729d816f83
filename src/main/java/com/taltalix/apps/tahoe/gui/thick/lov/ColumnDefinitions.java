package com.taltalix.apps.tahoe.gui.thick.lov;

import java.util.Enumeration;

import org.dalrorel.util.SortedHashtable;
import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;

/**
 * One &lt;column-definition&gt; of a list of values: the lcd-* attributes (lcd-seq-no,
 * lcd-col-name, lcd-col-width, ...).
 */
public class ColumnDefinitions {

	protected SortedHashtable attributes = new SortedHashtable();

	/**
	 * Copies every attribute of the column-definition element.
	 */
	public Element load(Element e) {
		NamedNodeMap map = e.getAttributes();
		for (int i = 0; i < map.getLength(); i++) {
			Attr attr = (Attr) map.item(i);
			// Calling load again overwrites same-named attributes and keeps the others from the
			// earlier load.
			attributes.put(attr.getName(), attr.getValue());
		}
		return e;
	}

	/**
	 * Creates a column-definition element carrying the attributes in the parent's document; the
	 * caller appends it.
	 */
	public Element store(Element parent) {
		Element element = parent.getOwnerDocument().createElement("column-definition");
		Enumeration keys = attributes.keys();
		while (keys.hasMoreElements()) {
			String key = (String) keys.nextElement();
			// The cast holds because load stores only String values.
			element.setAttribute(key, (String) attributes.get(key));
		}
		return element;
	}

	public Object getAttribute(String name) {
		if (name == null) {
			return null;
		}
		return attributes.get(name);
	}
}
