package com.taltalix.apps.tahoe.gui.thick;

import java.util.Hashtable;
import java.util.Properties;

/**
 * Maps a field name to its ControlBlockField; block-level attributes are kept separately in a
 * Properties object.
 */
public class ControlBlock<K,V> extends Hashtable {
	protected String name = null;

	protected Properties attributes = new Properties();

	public ControlBlock(String name)
	{
		setName(name);
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Set the value of a variable of field in a control block
	 */
	public void setValue(String fieldName, String propertyName, String propertyValue)
	{
		if (fieldName == null)
			throw new RuntimeException("[ControlBlock.setValue()] Field name should not be null");

		ControlBlockField field = findFieldByName(fieldName);
		// A null or empty value removes the property instead of storing it, so getValue returns
		// null for it afterwards.
		if (propertyValue == null || "".equals(propertyValue))
			field.remove(propertyName);
		else
			field.put(propertyName, propertyValue);
	}

	/**
	 * Find the field by the given name, creating it if it does not exist
	 */
	public ControlBlockField findFieldByName(String fieldName)
	{
		// Lookup creates and registers a missing field, so even a read (getValue) adds an empty
		// field to the block.
		ControlBlockField field = (ControlBlockField)get(fieldName);
		if (field == null)
		{
			field = new ControlBlockField(fieldName);
			addField(field);
		}
		return field;
	}

	/**
	 * Get the value of the given field
	 */
	public String getValue(String fieldName, String variableName)
	{
		if (fieldName == null)
			throw new RuntimeException("[ControlBlock.getValue()] Field name should not be null");
		if (variableName == null)
			throw new RuntimeException("[ControlBlock.getValue()] Variable name should not be null");

		ControlBlockField field = findFieldByName(fieldName);
		return field.getValue(variableName);
	}

	/**
	 * Add field to the control block
	 */
	public void addField(ControlBlockField field)
	{
		put(field.getName(), field);
	}

	/**
	 * Set an attribute of the control block
	 */
	public void setAttribute(String name, String value)
	{
		attributes.setProperty(name, value);
	}

	/**
	 * Get a control block attribute
	 */
	public String getAttribute(String name)
	{
		return attributes.getProperty(name);
	}
}
