/*
 * Int codes 1001–1015 for item-level triggers, numbered differently from same-named ones
 * elsewhere; 1001 here also equals FORM_WHEN_CREATE_RECORD in D2KEvents and EventConstants.ABORT.
 */
package com.taltalix.apps.tahoe.gui.thick.event;

public interface D2KFieldLevelEventConstants
{
	public final int WHEN_VALIDATE_ITEM = 1001;
	public final int WHEN_CHECKBOX_CHANGED = 1002;
	public final int PRE_TEXT_ITEM	= 1003;
	public final int POST_TEXT_ITEM = 1004;
	public final int WHEN_MOUSE_CLICK = 1005;
	public final int WHEN_MOUSE_DOUBLECLICK = 1006;
	public final int WHEN_MOUSE_ENTER = 1007;
	public final int WHEN_MOUSE_LEAVE = 1008;
	public final int WHEN_NEW_ITEM_INSTANCE = 1009;
	public final int WHEN_BUTTON_PRESSED = 1010;
	public final int WHEN_RADIO_CHANGED = 1011;
	
	public final int KEY_LISTVAL = 1012;
	public final int WHEN_LIST_CHANGED = 1013;
	
	public final int KEY_NEXT_ITEM = 1014;
	public final int KEY_PREV_ITEM = 1015;
}
