/*
 * Int codes for component events, grouped by prefix: JBUTTON at 1001–1020, then one decade each
 * for JTEXTFIELD (1021), JTEXTAREA (1031), JCHECKBOX (1041), JRADIOBUTTON (1061) and JCOMBOBOX
 * (1081), with the mouse codes of all but JBUTTON placed in the 1100s to 1500s. Codes 2000–2004
 * form a separate J-prefixed group of item trigger codes.
 */
package com.taltalix.apps.tahoe.gui.thick.event;

public interface JavaEventConstants
{
	public final int JBUTTON_ACTION_PERFORMED = 1001;
	public final int JBUTTON_ADD_CHANGE_EVENT = 1002;
	public final int JBUTTON_ADD_ITEM_EVENT = 1003;
	public final int JBUTTON_ADD_FOCUS_EVENT = 1004;
	public final int JBUTTON_ADD_KEY_EVENT = 1005;
	public final int JBUTTON_ADD_MOUSE_EVENT = 1006;
	/**
	 * Each REMOVE_ code is its ADD_ (or ACTION_PERFORMED) code plus 10, e.g. ADD_MOUSE_EVENT 1006
	 * and REMOVE_MOUSE_EVENT 1016; 1007–1010 are unassigned.
	 */
	public final int JBUTTON_REMOVE_ACTION_EVENT = 1011;
	public final int JBUTTON_REMOVE_CHANGE_EVENT = 1012;
	public final int JBUTTON_REMOVE_ITEM_EVENT = 1013;
	public final int JBUTTON_REMOVE_FOCUS_EVENT = 1014;
	public final int JBUTTON_REMOVE_KEY_EVENT = 1015;
	public final int JBUTTON_REMOVE_MOUSE_EVENT = 1016;
	
	public final int JBUTTON_MOUSE_CLICKED = 1017;
	public final int JBUTTON_MOUSE_DOUBLE_CLICKED = 1018;
	public final int JBUTTON_MOUSE_ENTERED = 1019;
	public final int JBUTTON_MOUSE_EXITED = 1020;
	
	public final int JTEXTFIELD_ENTER_KEY_PRESSED = 1021;
	public final int JTEXTFIELD_FOCUS_LOST_WITH_VALUE_CHANGE = 1022;
	public final int JTEXTFIELD_FOCUS_LOST_WITHOUT_VALUE_CHANGE = 1023;
	public final int JTEXTFIELD_FOCUS_GAINED = 1024;
	public final int JTEXTFIELD_KEY_PRESSED = 1025;
	public final int JTEXTFIELD_FOCUS_GAINED_AT_LAST = 1027;
	/**
	 * Mouse codes leave the widget's decade and the hundreds digit steps per widget (1106 text
	 * field, 1207 text area, 1304 check box, 1413 radio button, 1507 combo box), so a range test
	 * on 1021–1030 misses them.
	 */
	public final int JTEXTFIELD_MOUSE_CLICKED = 1106;
	public final int JTEXTFIELD_MOUSE_DOUBLE_CLICKED = 1107;
	public final int JTEXTFIELD_MOUSE_ENTERED = 1108;
	public final int JTEXTFIELD_MOUSE_EXITED = 1109;
	/**
	 * KEY_F9 at 1110 lies in the mouse run right after MOUSE_EXITED 1109, not in the 1021–1030
	 * decade.
	 */
	public final int JTEXTFIELD_KEY_F9 = 1110;
	
	public final int JTEXTAREA_ADD_FOCUS_EVENT = 1031;
	public final int JTEXTAREA_ADD_KEY_EVENT = 1032;
	public final int JTEXTAREA_ADD_MOUSE_EVENT = 1033;
	/**
	 * Text-area REMOVE_ codes are their ADD_ codes plus 3 (1031 becomes 1034), not plus 10 as for
	 * JBUTTON.
	 */
	public final int JTEXTAREA_REMOVE_FOCUS_EVENT = 1034;
	public final int JTEXTAREA_REMOVE_KEY_EVENT = 1035;
	public final int JTEXTAREA_REMOVE_MOUSE_EVENT = 1036;
	
	public final int JTEXTAREA_MOUSE_CLICKED = 1207;
	public final int JTEXTAREA_MOUSE_DOUBLE_CLICKED = 1208;
	public final int JTEXTAREA_MOUSE_ENTERED = 1209;
	public final int JTEXTAREA_MOUSE_EXITED = 1210;
	
	public final int JCHECKBOX_STATE_CHANGED = 1041;
	public final int JCHECKBOX_FOCUS_LOST = 1042;
	public final int JCHECKBOX_FOCUS_GAINED = 1043;
	public final int JCHECKBOX_FOCUS_GAINED_AT_LAST = 1044;
	public final int JCHECKBOX_MOUSE_CLICKED = 1304;
	public final int JCHECKBOX_MOUSE_DOUBLE_CLICKED = 1305;
	public final int JCHECKBOX_MOUSE_ENTERED = 1306;
	public final int JCHECKBOX_MOUSE_EXITED = 1307;
	
	public final int JRADIOBUTTON_FOCUS_GAINED = 1061;
	public final int JRADIOBUTTON_FOCUS_GAINED_AT_LAST = 1062;
	public final int JRADIOBUTTON_ACTION_PERFORMED = 1063;
	public final int JRADIOBUTTON_FOCUS_LOST_WITHOUT_VALUE_CHANGE = 1064;
	public final int JRADIOBUTTON_FOCUS_LOST_WITH_VALUE_CHANGE = 1065;
	public final int JRADIOBUTTON_MOUSE_CLICKED = 1413;
	public final int JRADIOBUTTON_MOUSE_DOUBLE_CLICKED = 1414;
	public final int JRADIOBUTTON_MOUSE_ENTERED = 1415;
	public final int JRADIOBUTTON_MOUSE_EXITED = 1416;
	
	public final int JCOMBOBOX_ACTION_PERFORMED = 1081;
	public final int JCOMBOBOX_ITEM_STATE_CHANGED = 1082;
	public final int JCOMBOBOX_FOCUS_LOST_WITH_VALUE_CHANGE = 1083;
	public final int JCOMBOBOX_FOCUS_LOST_WITHOUT_VALUE_CHANGE = 1084;
	public final int JCOMBOBOX_FOCUS_GAINED = 1085;
	public final int JCOMBOBOX_FOCUS_GAINED_AT_LAST = 1086;
	public final int JCOMBOBOX_MOUSE_CLICKED = 1507;
	public final int JCOMBOBOX_MOUSE_DOUBLE_CLICKED = 1508;
	public final int JCOMBOBOX_MOUSE_ENTERED = 1509;
	public final int JCOMBOBOX_MOUSE_EXITED = 1510;
	
	/**
	 * These codes overlap other interfaces: 2001 here is JPOST_TEXT_ITEM but PRE_QUERY in
	 * D2KBlockLevelEventConstants and BLOCK_WHEN_CLEAR_BLOCK in D2KEvents, so a code must be read
	 * with its source interface.
	 */
	public final int JWHEN_VALIDATE_ITEM = 2000;
	public final int JPOST_TEXT_ITEM = 2001;
	public final int JKEY_NEXT_ITEM = 2002;
	public final int JKEY_PREV_ITEM = 2003;
	public final int JKEY_LISTVAL = 2004;
}
