package org.dalrorel.common.gui;

import java.util.EventListener;

/**
 * Receives the outcome of a login dialog.
 */
public interface LoginEventListener extends EventListener {
	/**
	 * Indicates that the entered credentials were accepted.
	 * @param evt Login event.
	 */
	public void authenticated(LoginEvent evt);
	/**
	 * Indicates that the user has cancelled out of the action being represented by this dialog.
	 * @param evt Login event.
	 */
	public void cancelled(LoginEvent evt);
	/**
	 * Called after a rejected attempt, before the dialog clears the password field; the dialog
	 * stays open.
	 */
	public void authenticationFailed(LoginEvent evt);
}
