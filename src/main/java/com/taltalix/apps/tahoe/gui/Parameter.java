package com.taltalix.apps.tahoe.gui;

import java.util.Enumeration;
import java.util.Hashtable;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;

/**
 * One parameter of an Action, read from and written to a "parameter" element whose attributes
 * (name, type, source, field, ...) are held as they are.
 */
public class Parameter
{
	private Hashtable attributes = new Hashtable();

	public String getName()
	{
		return (String) getAttribute("name");
	}

	public void setName(String name)
	{
		setAttribute("name", name);
	}

	public Hashtable getAttributes()
	{
		return attributes;
	}

	public void setAttribute(String name, Object value)
	{
		// Null names or values are ignored because Hashtable rejects nulls.
		if (name == null || value == null)
		{
			return;
		}
		attributes.put(name, value);
	}

	public Object getAttribute(String name)
	{
		if (name == null)
		{
			return null;
		}
		return attributes.get(name);
	}

	/**
	 * Attributes already held keep their values unless the element has one of the same name;
	 * nothing is cleared first.
	 */
	public Element load(Element e)
	{
		NamedNodeMap map = e.getAttributes();
		for (int i = 0; i < map.getLength(); i++)
		{
			Attr attr = (Attr) map.item(i);
			attributes.put(attr.getName(), attr.getValue());
		}
		return e;
	}

	/**
	 * Appends a "parameter" element carrying every attribute to the given action element.
	 */
	public Element store(Element parent)
	{
		Element element = parent.getOwnerDocument().createElement("parameter");
		Enumeration keys = attributes.keys();
		while (keys.hasMoreElements())
		{
			String key = (String) keys.nextElement();
			// Every value is cast to String, so a non-String value given to setAttribute makes
			// this throw ClassCastException.
			element.setAttribute(key, (String) getAttribute(key));
		}
		parent.appendChild(element);
		return element;
	}
}
