package com.taltalix.apps.tahoe.gui.thick;

import java.awt.Component;
import java.util.IdentityHashMap;
import java.util.Map;

import javax.swing.JPanel;

import org.dalrorel.util.SortedHashtable;

/**
 * Keeps components in a name-keyed table alongside Swing's own child list, for lookup by name.
 */
public class FormPanel extends JPanel {


	/**
	 * The key may be any String, but it should not be null
	 * and the value must be a non-null object.
	 */
	protected SortedHashtable formComponent = new SortedHashtable();

	/** The key each component was stored under in formComponent. */
	private final Map<Component, String> tableKeys = new IdentityHashMap<Component, String>();

	/** 
	 * add a component to the formComponent table, while associating its name 
	 * as a key and the object as the value.
	 * 
	 * @param comp pass the object of component to be added to the formComponent table
	 */
	@Override
	public Component add(Component comp)
	{
		super.add(comp);
		// A component must have a non-null name to be indexed; a second component with the same
		// name replaces the first in the lookup table.
		formComponent.put(comp.getName(), comp);
		tableKeys.put(comp, comp.getName());
		 return comp;
	}
	
	@Override
	public Component add(String name, Component comp)
	{
		 super.add(name, comp);
		 formComponent.put(name, comp);
		 tableKeys.put(comp, name);
		 return comp;
	}

	@Override
	public void remove(Component comp)
	{
		super.remove(comp);
		// Uses the key the component was added under, falling back to its current name.
		String key = tableKeys.containsKey(comp) ? tableKeys.remove(comp) : comp.getName();
		if (key != null)
			formComponent.remove(key);
	}
	
	/**
	 * Finds components added through the overrides above only.
	 */
	public Component findComponentByName(String key)
	{
		Component comp = (Component)this.formComponent.get(key);
		return comp;
		
	}
	
}
