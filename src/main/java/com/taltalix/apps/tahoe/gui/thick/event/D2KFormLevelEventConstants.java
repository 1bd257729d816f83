/*
 * Int codes used at form level in four bands: load and unload at 1000–1001, form triggers at
 * 3001–3008, block triggers from 20010, and item triggers from 100100.
 */
package com.taltalix.apps.tahoe.gui.thick.event;

public interface D2KFormLevelEventConstants
{
	/**
	 * ON_LOAD equals EventConstants.CONTINUE (1000), so these codes must not be tested against a
	 * listener's return value.
	 */
	public final int ON_LOAD = 1000;
	public final int ON_UNLOAD = 1001;
	public final int PRE_FORM = 3001;
	public final int POST_FORM= 3002;
	public final int WHEN_NEW_FORM_INSTANCE = 3003;
	public final int POST_DATABASE_COMMIT = 3004;
	public final int PRE_COMMIT = 3005;
	public final int POST_COMMIT = 3006;
	public final int KEY_CLRFRM = 3007;
	public final int WHEN_MENU_SELECTED = 3008;
	
	/**
	 * Most block codes are ten times their D2KBlockLevelEventConstants counterpart (PRE_QUERY 2001
	 * becomes 20010) through PRE_RECORD, but KEY_DELREC, WHEN_NEW_RECORD_INSTANCE at 20140 and
	 * KEY_ENTQRY at 20141 break the pattern, so codes cannot be derived by multiplying.
	 */
	public final int PRE_QUERY			= 20010;
	public final int POST_QUERY			= 20020;
	public final int PRE_INSERT			= 20030;
	public final int POST_INSERT		= 20040;
	public final int PRE_UPDATE			= 20050;
	public final int POST_UPDATE		= 20060;
	public final int PRE_DELETE			= 20070;
	public final int POST_DELETE		= 20080;
	
	public final int WHEN_CREATE_RECORD			= 20090;
	public final int WHEN_TAB_PAGE_CHANGED		= 20100;
	public final int WHEN_NEW_BLOCK_INSTANCE	= 20110;
	public final int PRE_RECORD					= 20120;
	public final int KEY_DELREC         		= 20130;
	public final int WHEN_NEW_RECORD_INSTANCE	= 20140;
	public final int KEY_ENTQRY		       		= 20141;
	
	public final int WHEN_VALIDATE_ITEM = 100100;
	public final int WHEN_CHECKBOX_CHANGED = 100101;
	public final int PRE_TEXT_ITEM	= 100102;
	public final int POST_TEXT_ITEM = 100103;
	public final int WHEN_MOUSE_CLICK = 100104;
	public final int WHEN_MOUSE_DOUBLECLICK = 100105;
	public final int WHEN_MOUSE_ENTER = 100106;
	public final int WHEN_MOUSE_LEAVE = 100107;
	public final int WHEN_NEW_ITEM_INSTANCE = 100108;
	public final int WHEN_BUTTON_PRESSED = 100109;
	public final int WHEN_RADIO_CHANGED = 100110;
	
	public final int KEY_LISTVAL = 100111;
	public final int WHEN_LIST_CHANGED = 100112;
	
}
