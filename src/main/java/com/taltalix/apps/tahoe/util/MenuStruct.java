package com.taltalix.apps.tahoe.util;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One row of the menu query read by MenuGenerator: the option text, its parent menu id, the action
 * type ("U" for a leaf), the menu id and the action, plus named parameters that become attributes
 * of the generated menu element.
 */
public class MenuStruct
{
	private String option;
	private String parent;
	private String type;
	private String id;
	private String action;
	/**
	 * Keeps parameters in the order they were first set; setting a name again replaces its value.
	 */
	private Map parameters = new LinkedHashMap();

	/**
	 * Values are stored exactly as given; none of them is checked for null or empty.
	 */
	public MenuStruct(String option, String parent, String type, String id, String action)
	{
		this.option = option;
		this.parent = parent;
		this.type = type;
		this.id = id;
		this.action = action;
	}

	public String getOption()
	{
		return option;
	}

	public String getParent()
	{
		return parent;
	}

	public String getType()
	{
		return type;
	}

	public String getId()
	{
		return id;
	}

	public String getAction()
	{
		return action;
	}

	public void setParameter(String name, String value)
	{
		parameters.put(name, value);
	}

	/**
	 * Returns the parameters as alternating name and value entries.
	 */
	public String[] getParametersAsArray()
	{
		// There are two slots per parameter, so three parameters give an array of six; an empty
		// map gives an empty array.
		String[] array = new String[parameters.size() * 2];
		int i = 0;
		Iterator iter = parameters.entrySet().iterator();
		while (iter.hasNext())
		{
			Map.Entry e = (Map.Entry) iter.next();
			// Names sit at even indexes and their values at the following odd index, in first-set
			// order.
			array[i++] = (String) e.getKey();
			array[i++] = (String) e.getValue();
		}
		return array;
	}
}
