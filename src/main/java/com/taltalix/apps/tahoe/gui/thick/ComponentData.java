package com.taltalix.apps.tahoe.gui.thick;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;

/**
 * Base of the transparent data components: keeps the component's attributes, among them its
 * identifier ("id") and its value ("value"), and copies them from and to xml elements.
 */
public abstract class ComponentData implements IComponentData {

	/**
	 * Values may be any object. loadAttributes stores only strings, but setAttribute accepts
	 * anything, including null.
	 */
	protected Map attributes = new HashMap();

	public String getIdentifier() {
		// Throws ClassCastException if "id" was set to something other than a String.
		return (String) getAttribute("id");
	}

	/**
	 * Returns the "value" attribute as string, or null when it was never set.
	 */
	public String getValue() {
		Object value = getAttribute("value");
		return (value == null) ? null : value.toString();
	}

	public void setAttribute(String key, Object value) {
		// A null value is kept. getValue then returns null, and storeAttributes leaves the
		// attribute out.
		attributes.put(key, value);
	}

	public Object getAttribute(String key) {
		return attributes.get(key);
	}

	/**
	 * Copies every attribute of the element into this component.
	 */
	protected void loadAttributes(Element element) {
		NamedNodeMap map = element.getAttributes();
		for (int i = 0; i < map.getLength(); i++) {
			Attr attr = (Attr) map.item(i);
			// Merges rather than replaces. Same-named attributes are overwritten, and all others
			// stay.
			attributes.put(attr.getName(), attr.getValue());
		}
	}

	/**
	 * Writes every attribute of this component onto the element; attributes without a value are
	 * left out.
	 */
	protected void storeAttributes(Element element) {
		for (Iterator it = attributes.entrySet().iterator(); it.hasNext();) {
			Map.Entry entry = (Map.Entry) it.next();
			if (entry.getValue() != null) {
				element.setAttribute((String) entry.getKey(), entry.getValue().toString());
			}
		}
	}
}
