package com.taltalix.apps.tahoe.gui.thick;

import java.util.Enumeration;

import org.dalrorel.util.SortedHashtable;

/**
 * Component that has other components under it
 */
public abstract class ContainerData extends ComponentData implements IContainerData {
	/**
	 * Children are keyed by identifier; adding a second child with the same identifier replaces
	 * the first.
	 */
	protected SortedHashtable dataTable;

	/**
	 * Constructor
	 */
	public ContainerData()
	{
		dataTable = new SortedHashtable();
	}

	/**
	 * Add a component to the structure
	 */
	public void add(IComponentData c)
	{
		// Null components are ignored silently.
		if (c != null)
			dataTable.put(c.getIdentifier(), c);
	}

	/**
	 * Find a component by name
	 */
	public IComponentData findByIdentifier(String identifier)
	{
		if (identifier != null)
		{
			// The key is checked with containsKey() before get().
			if (dataTable.containsKey(identifier))
				return (IComponentData)dataTable.get(identifier);
		}
		return null;
	}

	public Enumeration getComponentNames()
	{
		return dataTable.keys();
	}

	/**
	 * Remove a component
	 */
	public void remove(IComponentData c)
	{
		if (dataTable.containsKey(c.getIdentifier()))
			dataTable.remove(c.getIdentifier());
	}

	/**
	 * Remove a component
	 */
	public void removeByIdentifier(String identifier)
	{
		if (identifier != null)
		{
			if (dataTable.containsKey(identifier))
				dataTable.remove(identifier);
		}
	}

	public String getString(String name)
	{
		return (String)getAttribute(name);
	}
}
