/*
 * A button that keeps its settings as named attributes in a table and applies the known names to
 * button properties. load copies four attributes from an XML element, and DOM returns an empty
 * string for a missing attribute, so all four are always stored. getIdentifier returns the stored
 * name.
 */
package com.taltalix.apps.tahoe.gui.thick.risk;

import java.util.Hashtable;

import javax.swing.JButton;

import org.w3c.dom.Element;

public class RiskConfigButton extends JButton
{

	Hashtable attributes;

	public RiskConfigButton()
	{
		super();
		attributes = new Hashtable();
	}

	public void load(Element element)
	{
		setAttribute("tool-tip", element.getAttribute("tool-tip"));
		setAttribute("action-command", element.getAttribute("action-command"));
		setAttribute("name", element.getAttribute("name"));
		setAttribute("value", element.getAttribute("value"));
	}

	public void setAttribute(String name, Object value)
	{
		// Null names or values are dropped before they reach the Hashtable, which rejects nulls.
		if (name == null || value == null)
		{
			return;
		}
		attributes.put(name, value);
		if ("tool-tip".equals(name))
		{
			setToolTipText((String) value);
		} else if ("action-command".equals(name))
		{
			setActionCommand((String) value);
		} else if ("name".equals(name))
		{
			setName((String) value);
		} else if ("value".equals(name))
		{
			setText((String) value);
		} else if ("visible".equals(name) && "true".equals((String) value))
		{
			setVisible(true);
		} else if ("visible".equals(name) && "false".equals((String) value))
		{
			setVisible(false);
		}
	}

	public Object getAttribute(String name)
	{
		if (attributes.containsKey(name))
		{
			return attributes.get(name);
		} else
		{
			return null;
		}
	}

	/**
	 * The panel uses this name as its lookup key.
	 */
	public String getIdentifier()
	{
		return (String) getAttribute("name");
	}

}
