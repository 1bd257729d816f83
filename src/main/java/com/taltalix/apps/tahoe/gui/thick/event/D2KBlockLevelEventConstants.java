/*
 * Int codes for block-level triggers: pre/post database operations at 2001–2008, record and block
 * lifecycle at 2009–2013, key triggers at 2014–2034, record validation at 2035, and item triggers
 * at 10010–10020.
 */
package com.taltalix.apps.tahoe.gui.thick.event;

public interface D2KBlockLevelEventConstants
{
	/**
	 * These values collide with D2KEvents, where 2001 is BLOCK_WHEN_CLEAR_BLOCK rather than a
	 * pre-query, so a code only has meaning together with the interface it came from.
	 */
	public final int PRE_QUERY			= 2001;
	public final int POST_QUERY			= 2002;
	public final int PRE_INSERT			= 2003;
	public final int POST_INSERT		= 2004;
	public final int PRE_UPDATE			= 2005;
	public final int POST_UPDATE		= 2006;
	public final int PRE_DELETE			= 2007;
	public final int POST_DELETE		= 2008;
	
	public final int WHEN_CREATE_RECORD			= 2009;
	public final int WHEN_TAB_PAGE_CHANGED		= 2010;
	public final int WHEN_NEW_BLOCK_INSTANCE	= 2011;
	public final int PRE_RECORD					= 2012;
	public final int WHEN_NEW_RECORD_INSTANCE	= 2013;
	
	public final int KEY_CLRBLK	= 2014;
	public final int KEY_CLRFRM	= 2015;
	public final int KEY_CLRREC	= 2016;
	public final int KEY_COMMIT	= 2017;
	public final int KEY_CREREC	= 2018;
	public final int KEY_DELREC	= 2019;
	public final int KEY_DOWN	= 2020;
	public final int KEY_DUPREC	= 2021;
	public final int KEY_ENTQRY	= 2022;
	public final int KEY_EXEQRY	= 2023;
	public final int KEY_EXIT	= 2024;
	public final int KEY_LISTVAL = 2025;
	public final int KEY_NEXT_ITEM = 2026;
	public final int KEY_NXTBLK	= 2027;
	public final int KEY_NXTREC	= 2028;
	public final int KEY_PREV_ITEM	= 2029;
	public final int KEY_PRVBLK	= 2030;
	public final int KEY_PRVREC	= 2031;
	public final int KEY_SCRDOWN	= 2032;
	public final int KEY_SCRUP	= 2033;
	public final int KEY_UP		= 2034;
	
	public final int WHEN_VALIDATE_RECORD	= 2035;
	/**
	 * Item-level codes jump from 2035 to 10010; D2KFieldLevelEventConstants uses 1001 and
	 * D2KFormLevelEventConstants uses 100100 for the same-named trigger.
	 */
	public final int WHEN_VALIDATE_ITEM = 10010;
	public final int WHEN_CHECKBOX_CHANGED = 10011;
	public final int PRE_TEXT_ITEM	= 10012;
	public final int POST_TEXT_ITEM = 10013;
	public final int WHEN_MOUSE_CLICK = 10014;
	public final int WHEN_MOUSE_DOUBLECLICK = 10015;
	public final int WHEN_MOUSE_ENTER = 10016;
	public final int WHEN_MOUSE_LEAVE = 10017;
	public final int WHEN_NEW_ITEM_INSTANCE = 10018;
	public final int WHEN_BUTTON_PRESSED = 10019;
	public final int WHEN_RADIO_CHANGED = 10020;
}
