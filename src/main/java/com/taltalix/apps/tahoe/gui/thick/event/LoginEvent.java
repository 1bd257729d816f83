/*
 * Login event that carries only its source.
 */
package com.taltalix.apps.tahoe.gui.thick.event;

import java.util.EventObject;

public class LoginEvent extends EventObject
{
	public LoginEvent(Object source)
	{
		super(source);
	}
}
