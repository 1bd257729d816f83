package org.dalrorel.common.gui;

import java.util.EventObject;

/**
 *
 * Event to be raised when a user event of interest occurs on a login dialog.
 *
 */
public class LoginEvent extends EventObject {
	/**
	 * LoginDialog passes itself as the source, so listeners can cast it to Credentials.
	 */
	public LoginEvent(Object source) {
		super(source);
	}
}
