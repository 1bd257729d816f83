package org.dalrorel.common.gui;

import java.util.EventListener;

import org.dalrorel.ui.DialogEvent;

/**
 * Receives a dialog's outcome, approval or cancellation, each with its dialog event.
 */
public interface DialogEventHandler extends EventListener {
	/**
	 * Indicates that the user has approved the action being represented by this dialog.
	 * @param evt Dialog event.
	 */
	public void approved(DialogEvent evt);
	/**
	 * Indicates that the user has cancelled out of the action being represented by this dialog.
	 * @param evt Dialog event.
	 */
	public void cancelled(DialogEvent evt);
}
