/*
 * Constants shared by the GUI layer: resource paths, expression patterns for :GLOBAL., :PARAMETER.
 * and block.field references, item colors, checkbox values and combo box defaults. Form uses
 * FORMS_ROOT to build its "/forms/Instances" and "/forms/Programs" paths, and EVENT_LIST_FILE_NAME
 * to find which form event files to load.
 */
package com.taltalix.apps.tahoe.gui;

import java.awt.Color;

/**
 * Container for GUI constants.
 *
 */
public interface GUIConstants {
	public static final String FORMS_ROOT = "forms";
	public static final String DEFAULT_SESSION_VARIABLE_FILE_PATH = "/config/default-session-variables.properties";
	public static final String DEFAULT_GLOBAL_VARIABLE_FILE_PATH = "/config/default-global-variables.properties";
	public static final String MENU_FILE_PATH = "/config/menus";

	public static final String PATTERN_GLOBAL = ":GLOBAL.[A-Z_]+";
	public static final String PATTERN_PARAMETER = ":PARAMETER.[A-Z_]+";
	public static final String PATTERN_BLOCKDOTFIELD = ":[A-Z_]+.[A-Z_]+";
	public static final Color COLOR_CURRENT_ITEM_FOREGROUND = Color.black;
	public static final Color COLOR_CURRENT_ITEM_BACKGROUND = new Color(255,
			254, 152);
	public static final Color COLOR_DEFAULT_ITEM_BACKGROUND = new Color(255,
			255, 255);
	public static final Color COLOR_DEFAULT_RADIOBUTTON_BACKGROUND = new Color(
			224, 223, 227);
	public static final Color COLOR_MANDATORY_ITEM_FOREGROUND = Color.red;

	/**
	 * A checked checkbox is stored as 1 and an unchecked one as 0.
	 */
	public static final int CHECKBOX_VALUE_WHEN_CHECKED = 1;
	public static final int CHECKBOX_VALUE_WHEN_UNCHECKED = 0;

	public static final String EVENT_LIST_FILE_NAME = "event-list.properties";

	public static final String FIELD_PROTECTED_AGAINST_UPDATE = "FIELD IS PROTECTED AGAINST UPDATE";

	public static final String COMBOBOX_DEFAULT_SELECTED_VALUE = "";
	
	public static final int COMBOBOX_DEFAULT_WIDTH = 75;
}
