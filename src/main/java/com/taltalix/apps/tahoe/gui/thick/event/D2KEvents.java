/*
 * Boxed Integer codes for form, block and item triggers, split into three numeric bands: form
 * codes run contiguously from 1000 to 1080, block codes from 2001 to 2060, and item codes from
 * 3000 to 3022, so the band alone tells which level a code belongs to. Several of these values
 * coincide with unrelated codes in the sibling int constant interfaces, so a number has to be read
 * through this interface only.
 */
package com.taltalix.apps.tahoe.gui.thick.event;

public interface D2KEvents
{
	/**
	 * These are Integer objects, not int: == between two Integer references compares identity, and
	 * autoboxing only guarantees shared instances from -128 to 127, so codes of 1000 and above
	 * should be compared with equals() or after unboxing, e.g. FORM_PRE_FORM.equals(code) or
	 * code.intValue() == 1027.
	 */
	public final Integer FORM_WHEN_CLEAR_BLOCK = 1000;
	public final Integer FORM_WHEN_CREATE_RECORD = 1001;
	public final Integer FORM_WHEN_DATABASE_RECORD = 1002;
	/**
	 * FORM_WHEN_REMOVED_RECORD (1003) and FORM_WHEN_REMOVE_RECORD (1060) are separate codes, as
	 * are the block pair 2004 and 2045; a handler keyed on one is not reached by the other.
	 */
	public final Integer FORM_WHEN_REMOVED_RECORD = 1003;
	public final Integer FORM_WHEN_BUTTON_PRESSED = 1004;
	public final Integer FORM_WHEN_CHECKBOX_CHANGED = 1005;
	public final Integer FORM_WHEN_IMAGE_ACTIVATED = 1006;
	public final Integer FORM_WHEN_LIST_ACTIVATED = 1007;
	public final Integer FORM_WHEN_LIST_CHANGED = 1008;
	public final Integer FORM_WHEN_MOUSE_CLICK = 1009;
	public final Integer FORM_WHEN_MOUSE_DOUBLECLICK = 1010;
	public final Integer FORM_WHEN_MOUSE_DOWN = 1011;
	public final Integer FORM_WHEN_MOUSE_ENTER = 1012;
	public final Integer FORM_WHEN_MOUSE_LEAVE = 1013;
	public final Integer FORM_WHEN_MOUSE_MOVE = 1014;
	public final Integer FORM_WHEN_MOUSE_UP = 1015;
	public final Integer FORM_WHEN_RADIO_CHANGED = 1016;
	/**
	 * The block band is not the form band plus 1000: FORM_POST_BLOCK is 1025 and BLOCK_POST_BLOCK
	 * is 2021, while 1025 + 1000 = 2025 is BLOCK_PRE_TEXT_ITEM, because form-only codes such as
	 * this timer code and the four window codes (1017–1021) have no block counterpart.
	 */
	public final Integer FORM_WHEN_TIMER_EXPIRED = 1017;
	public final Integer FORM_WHEN_WINDOW_ACTIVATED = 1018;
	public final Integer FORM_WHEN_WINDOW_CLOSED = 1019;
	public final Integer FORM_WHEN_WINDOW_DEACTIVATED = 1020;
	public final Integer FORM_WHEN_WINDOW_RESIZED = 1021;
	public final Integer FORM_ON_CHECK_DELETE_MASTER = 1022;
	public final Integer FORM_ON_CLEAR_DETAILS = 1023;
	public final Integer FORM_ON_POPULATE_DETAILS = 1024;
	public final Integer FORM_POST_BLOCK = 1025;
	public final Integer FORM_POST_FORM = 1026;
	public final Integer FORM_PRE_FORM = 1027;
	public final Integer FORM_POST_RECORD = 1028;
	public final Integer FORM_PRE_RECORD = 1029;
	public final Integer FORM_POST_TEXT_ITEM = 1030;
	public final Integer FORM_PRE_TEXT_ITEM = 1031;
	public final Integer FORM_PRE_BLOCK = 1032;
	public final Integer FORM_USER_NAMED = 1033;
	public final Integer FORM_WHEN_NEW_BLOCK_INSTANCE = 1034;
	public final Integer FORM_WHEN_NEW_FORM_INSTANCE = 1035;
	public final Integer FORM_WHEN_NEW_ITEM_INSTANCE = 1036;
	public final Integer FORM_WHEN_NEW_RECORD_INSTANCE = 1037;
	public final Integer FORM_PRE_COMMIT = 1038;
	public final Integer FORM_PRE_DELETE = 1039;
	public final Integer FORM_PRE_INSERT = 1040;
	public final Integer FORM_PRE_LOGON = 1041;
	public final Integer FORM_PRE_LOGOUT = 1042;
	public final Integer FORM_PRE_QUERY = 1043;
	public final Integer FORM_PRE_SELECT = 1044;
	public final Integer FORM_PRE_UPDATE = 1045;
	public final Integer FORM_POST_CHANGE = 1046;
	public final Integer FORM_POST_DATABASE_COMMIT = 1047;
	public final Integer FORM_POST_DELETE = 1048;
	public final Integer FORM_POST_FORMS_COMMIT = 1049;
	public final Integer FORM_POST_INSERT = 1050;
	public final Integer FORM_POST_LOGON = 1051;
	public final Integer FORM_POST_LOGOUT = 1052;
	public final Integer FORM_POST_QUERY = 1053;
	public final Integer FORM_POST_SELECT = 1054;
	public final Integer FORM_POST_UPDATE = 1055;
	public final Integer FORM_WHEN_VALIDATE_ITEM = 1056;
	public final Integer FORM_WHEN_VALIDATE_RECORD = 1057;
	public final Integer FORM_WHEN_FORM_NAVIGATE = 1058;
	public final Integer FORM_WHEN_IMAGE_PRESSED = 1059;
	public final Integer FORM_WHEN_REMOVE_RECORD = 1060;
	public final Integer FORM_WHEN_TAB_PAGE_CHANGED = 1061;
	
	/**
	 * The form ON_ group spans 1062–1080, 19 codes; the block ON_ group at 2047 repeats it in the
	 * same order minus ON_COMMIT, ON_LOGON, ON_LOGOUT, ON_ROLLBACK and ON_SAVEPOINT, which leaves
	 * 14. ON_CHECK_DELETE_MASTER, ON_CLEAR_DETAILS and ON_POPULATE_DETAILS sit outside this group,
	 * at 1022–1024.
	 */
	public final Integer FORM_ON_CHECK_UNIQUE = 1062;
	public final Integer FORM_ON_CLOSE = 1063;
	public final Integer FORM_ON_COLUMN_SECURITY = 1064;
	public final Integer FORM_ON_COMMIT = 1065;
	public final Integer FORM_ON_COUNT = 1066;
	public final Integer FORM_ON_ERROR = 1067;
	public final Integer FORM_ON_FETCH = 1068;
	public final Integer FORM_ON_INSERT = 1069;
	public final Integer FORM_ON_LOCK = 1070;
	public final Integer FORM_ON_LOGON = 1071;
	public final Integer FORM_ON_LOGOUT = 1072;
	public final Integer FORM_ON_MESSAGE = 1073;
	public final Integer FORM_ON_ROLLBACK = 1074;
	public final Integer FORM_ON_SAVEPOINT = 1075;
	public final Integer FORM_ON_SELECT = 1076;
	public final Integer FORM_ON_SEQUENCE_NUMBER = 1077;
	public final Integer FORM_ON_UPDATE = 1078;
	public final Integer FORM_WHEN_CUSTOM_ITEM_EVENT = 1079;
	public final Integer FORM_ON_DELETE = 1080;
	
	/**
	 * Block-level codes start at 2001, not 2000.
	 */
	public final Integer BLOCK_WHEN_CLEAR_BLOCK = 2001;
	public final Integer BLOCK_WHEN_CREATE_RECORD = 2002;
	public final Integer BLOCK_WHEN_DATABASE_RECORD = 2003;
	public final Integer BLOCK_WHEN_REMOVED_RECORD = 2004;
	public final Integer BLOCK_WHEN_BUTTON_PRESSED = 2005;
	public final Integer BLOCK_WHEN_CHECKBOX_CHANGED = 2006;
	public final Integer BLOCK_WHEN_IMAGE_ACTIVATED = 2007;
	public final Integer BLOCK_WHEN_LIST_ACTIVATED = 2008;
	public final Integer BLOCK_WHEN_LIST_CHANGED = 2009;
	public final Integer BLOCK_WHEN_MOUSE_CLICK = 2010;
	public final Integer BLOCK_WHEN_MOUSE_DOUBLECLICK = 2011;
	public final Integer BLOCK_WHEN_MOUSE_DOWN = 2012;
	public final Integer BLOCK_WHEN_MOUSE_ENTER = 2013;
	public final Integer BLOCK_WHEN_MOUSE_LEAVE = 2014;
	public final Integer BLOCK_WHEN_MOUSE_MOVE = 2015;
	public final Integer BLOCK_WHEN_MOUSE_UP = 2016;
	public final Integer BLOCK_WHEN_RADIO_CHANGED = 2017;
	/**
	 * Block codes skip the form-only timer and window triggers, so this follows
	 * BLOCK_WHEN_RADIO_CHANGED directly: 2017 then 2018, where the form band puts five codes
	 * between them.
	 */
	public final Integer BLOCK_ON_CHECK_DELETE_MASTER = 2018;
	public final Integer BLOCK_ON_CLEAR_DETAILS = 2019;
	public final Integer BLOCK_ON_POPULATE_DETAILS = 2020;
	public final Integer BLOCK_POST_BLOCK = 2021;
	public final Integer BLOCK_POST_RECORD = 2022;
	public final Integer BLOCK_PRE_RECORD = 2023;
	public final Integer BLOCK_POST_TEXT_ITEM = 2024;
	public final Integer BLOCK_PRE_TEXT_ITEM = 2025;
	public final Integer BLOCK_PRE_BLOCK = 2026;
	public final Integer BLOCK_USER_NAMED = 2027;
	public final Integer BLOCK_WHEN_NEW_BLOCK_INSTANCE = 2028;
	public final Integer BLOCK_WHEN_NEW_ITEM_INSTANCE = 2029;
	public final Integer BLOCK_WHEN_NEW_RECORD_INSTANCE = 2030;
	/**
	 * The block band has PRE_/POST_ codes for delete, insert, query, select and update, but none
	 * for form, commit, logon or logout, which exist only in the form band.
	 */
	public final Integer BLOCK_PRE_DELETE = 2031;
	public final Integer BLOCK_PRE_INSERT = 2032;
	public final Integer BLOCK_PRE_QUERY = 2033;
	public final Integer BLOCK_PRE_SELECT = 2034;
	public final Integer BLOCK_PRE_UPDATE = 2035;
	public final Integer BLOCK_POST_CHANGE = 2036;
	public final Integer BLOCK_POST_DELETE = 2037;
	public final Integer BLOCK_POST_INSERT = 2038;
	public final Integer BLOCK_POST_QUERY = 2039;
	public final Integer BLOCK_POST_SELECT = 2040;
	public final Integer BLOCK_POST_UPDATE = 2041;
	public final Integer BLOCK_WHEN_VALIDATE_ITEM = 2042;
	public final Integer BLOCK_WHEN_VALIDATE_RECORD = 2043;
	public final Integer BLOCK_WHEN_IMAGE_PRESSED = 2044;
	public final Integer BLOCK_WHEN_REMOVE_RECORD = 2045;
	public final Integer BLOCK_WHEN_TAB_PAGE_CHANGED = 2046;
	
	/**
	 * Block-level ON_ triggers continue the block numbering, from 2047 to 2060, ending with the
	 * custom item event and on-delete as the form range does.
	 */
	public final Integer BLOCK_ON_CHECK_UNIQUE = 2047;
	public final Integer BLOCK_ON_CLOSE = 2048;
	public final Integer BLOCK_ON_COLUMN_SECURITY = 2049;
	public final Integer BLOCK_ON_COUNT = 2050;
	public final Integer BLOCK_ON_ERROR = 2051;
	public final Integer BLOCK_ON_FETCH = 2052;
	public final Integer BLOCK_ON_INSERT = 2053;
	public final Integer BLOCK_ON_LOCK = 2054;
	public final Integer BLOCK_ON_MESSAGE = 2055;
	public final Integer BLOCK_ON_SELECT = 2056;
	public final Integer BLOCK_ON_SEQUENCE_NUMBER = 2057;
	public final Integer BLOCK_ON_UPDATE = 2058;
	public final Integer BLOCK_WHEN_CUSTOM_ITEM_EVENT = 2059;
	public final Integer BLOCK_ON_DELETE = 2060;
	
	/**
	 * Item codes start at 3000 rather than 3001, unlike the block band, and cover only per-item
	 * triggers: no record, block, query or database codes appear in 3000–3022.
	 */
	public final Integer ITEM_WHEN_BUTTON_PRESSED = 3000;
	public final Integer ITEM_WHEN_CHECKBOX_CHANGED = 3001;
	public final Integer ITEM_WHEN_IMAGE_ACTIVATED = 3002;
	public final Integer ITEM_WHEN_LIST_ACTIVATED = 3003;
	public final Integer ITEM_WHEN_LIST_CHANGED = 3004;
	public final Integer ITEM_WHEN_MOUSE_CLICK = 3005;
	public final Integer ITEM_WHEN_MOUSE_DOUBLECLICK = 3006;
	public final Integer ITEM_WHEN_MOUSE_DOWN = 3007;
	public final Integer ITEM_WHEN_MOUSE_ENTER = 3008;
	public final Integer ITEM_WHEN_MOUSE_LEAVE = 3009;
	public final Integer ITEM_WHEN_MOUSE_MOVE = 3010;
	public final Integer ITEM_WHEN_MOUSE_UP = 3011;
	public final Integer ITEM_WHEN_RADIO_CHANGED = 3012;
	public final Integer ITEM_POST_TEXT_ITEM = 3013;
	public final Integer ITEM_PRE_TEXT_ITEM = 3014;
	public final Integer ITEM_USER_NAMED = 3015;
	public final Integer ITEM_WHEN_NEW_ITEM_INSTANCE = 3016;
	public final Integer ITEM_POST_CHANGE = 3017;
	public final Integer ITEM_WHEN_VALIDATE_ITEM = 3018;
	public final Integer ITEM_WHEN_IMAGE_PRESSED = 3019;
	
	/**
	 * Only three ON_ codes exist at item level (3020–3022), each matching a same-named code at
	 * form level (1067, 1073, 1077) and at block level (2051, 2055, 2057).
	 */
	public final Integer ITEM_ON_ERROR = 3020;
	public final Integer ITEM_ON_MESSAGE = 3021;
	public final Integer ITEM_ON_SEQUENCE_NUMBER = 3022;

}
