/*
 * Callback interface for login results, with integer codes for success (100) and failure (101).
 */
package com.taltalix.apps.tahoe.gui.thick.event;

import java.util.EventListener;

public interface LoginEventListener extends EventListener
{
	public static final int LOGIN_SUCCESS = 100;
	public static final int LOGIN_FAILURE = 101;

	public void loginSucceeded(LoginEvent evt);
	public void loginFailed(LoginEvent evt);
}
