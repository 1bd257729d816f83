/*
 * Contract for receiving toolbar actions, either as a numeric code through notify or through the
 * named methods for navigation, querying, duplication, alerts and closing. The codes fall in
 * blocks: 1001-1006 for record and page navigation, 1099-1109 for form, query and record actions,
 * 1201-1202 for keys and toggle, and 1301-1306 for popups and the remaining actions.
 */
package com.taltalix.apps.tahoe.gui.thick;

/**
 * Listener for the various types of actions which are requested for execution through a
 * toolbar type of component.
 */
public interface ToolBarListener
{
	int NAVIGATE_PREVIOUS_PAGE = 1001;
	
	int NAVIGATE_NEXT_PAGE = 1002;
	
	int NAVIGATE_NEXT = 1003;
	
	int NAVIGATE_PREVIOUS = 1004;
	
	int NAVIGATE_FIRST = 1005;
	
	int NAVIGATE_LAST = 1006;
	
	int CLEAR_FORM = 1099;
	
	
	int ENTER_QUERY = 1100;
	
	int EXECUTE_QUERY = 1101;
	
	int REC_SAVE = 1102;
	
	int REC_INSERT = 1103;
	
	int REC_DUPLICATE = 1104;
	
	int REC_DELETE = 1105;
	
	int EXIT = 1106;
	
	int CALLSUBFORM = 1107;	 

    int CALL_ALERT = 1108;

    int SYSVAR_EDITOR = 1109;
	
	int KEYS = 1201;
	
	int TOGGLE = 1202;

	int POPUP_LOV = 1301;
	
	int POPUP_EDITOR = 1302;
	
	int Default = 1303;
	
	int Testing_Editor = 1304;
	
	int Back       = 1305;
	
	int Next       = 1306;
	
	
	
	void notify(int actionType, Object[] optionalArguments);

	
	
	public void firstRecord();
	
	public void previousPage();
	
	public void previousRecord();
	
	public void nextRecord();
	
	public void nextPage();
	
	public void lastRecord();
	
	
	
	public void enterQuery();
	
	public void executeQuery();
	
	public void duplicateRecord();

	
	
	public void callAlert(String alertCode);
	
	public void callAlert(String alertCode,String messageArg);	
	
	
	
	public void closeForm();	

}
