package com.taltalix.apps.tahoe.gui.thick.lov;

import org.dalrorel.util.SortedHashtable;
import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;

/**
 * One &lt;lov-detail&gt; of a field: the ld-* attributes (ld-seq-no, ld-lov-code, ld-lov-type,
 * ld-lov-mode, ld-cond-yn, ld-cond-stmt, ld-frz-yn, ld-para-col-NN, ld-ret-item-NN, ...) as read
 * from the xml.
 */
public class LovDetail {

	protected SortedHashtable attributes = new SortedHashtable();

	/**
	 * Copies every attribute of the lov-detail element.
	 */
	public void loadAttributes(Element element) {
		NamedNodeMap map = element.getAttributes();
		for (int i = 0; i < map.getLength(); i++) {
			Attr attr = (Attr) map.item(i);
			// A repeated call overwrites same-named attributes and keeps the others.
			attributes.put(attr.getName(), attr.getValue());
		}
	}

	/**
	 * Returns the attribute, or null when the lov-detail has none by that name.
	 */
	public String getAttributeAsString(String name) {
		if (name == null) {
			return null;
		}
		// The cast holds because loadAttributes stores only String values.
		return (String) attributes.get(name);
	}
}
