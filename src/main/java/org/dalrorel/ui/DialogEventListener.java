package org.dalrorel.ui;

import java.util.EventListener;

public interface DialogEventListener extends EventListener{

	/**
	 * Fires during save process.
	 * 
	 * @param myDialogEvent
	 */
	public void saved(DialogEvent myDialogEvent);
	
	/**
	 * Fires during cancel process.
	 * 
	 * @param myDialogEvent
	 */
	public void cancelled(DialogEvent myDialogEvent);
	
	/**
	 * Fires when the dialog is closed, apart from save or cancel.
	 */
	public void closed(DialogEvent myDialogEvent);
}
