package com.taltalix.apps.tahoe.gui.thick.table;

import java.util.HashMap;
import java.util.Map;

import org.dalrorel.common.application.ApplicationContext;

/**
 * Describes one column of the table header: its identifier (the component name), the text shown,
 * whether it is shown, its width in pixels and free attributes such as "type" and "mandatory".
 * It is a plain description; TableHeaderPanel builds the label from it.
 */
public class ColumnHeader {

	/**
	 * Width used until the table copies the cell width in; the same as a JTable column's.
	 */
	public static final int DEFAULT_WIDTH = 75;

	protected String identifier = null;
	protected String displayText = null;
	protected boolean visible = true;
	protected int width = DEFAULT_WIDTH;
	/**
	 * Keys are unique, so setting the same attribute name again replaces the earlier value; a name
	 * never set reads back as null.
	 */
	protected Map<String, String> attributes = new HashMap<String, String>();
	protected ApplicationContext applicationContext = null;

	/**
	 * Columns built this way are visible, and both constructors leave the width at DEFAULT_WIDTH
	 * until setWidth is called.
	 */
	public ColumnHeader(String identifier, String displayText) {
		this(identifier, displayText, true);
	}

	public ColumnHeader(String identifier, String displayText, boolean visible) {
		this.identifier = identifier;
		this.displayText = displayText;
		this.visible = visible;
	}

	public String getIdentifier() {
		return identifier;
	}

	public String getDisplayText() {
		return displayText;
	}

	public void setDisplayText(String displayText) {
		this.displayText = displayText;
	}

	public boolean isVisible() {
		return visible;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	/**
	 * The map only holds Strings; the Object return type does not widen what can be stored.
	 */
	public Object getAttribute(String name) {
		return attributes.get(name);
	}

	public void setAttribute(String name, String value) {
		attributes.put(name, value);
	}

	public void setApplicationContext(ApplicationContext applicationContext) {
		this.applicationContext = applicationContext;
	}

	/**
	 * The identifier doubles as the string form, so this returns null when the header was built
	 * with a null identifier.
	 */
	public String toString() {
		return identifier;
	}
}
