/*
 * Exception for a failed validation, passing its message straight to GUIException.
 */
package com.taltalix.apps.tahoe.gui.thick;

import com.taltalix.apps.tahoe.gui.GUIException;

public class ValidationFailure extends GUIException
{


	public ValidationFailure(String message) 
	{
		super(message);
		
	}

}
