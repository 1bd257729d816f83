/*
 * A TextField subclass that differs only in its stored type name, "textarea".
 */
package com.taltalix.apps.tahoe.gui;

public class TextArea extends TextField
{
	public TextArea()
	{
	}

	public String getTypeName()
	{
		return "textarea";
	}
	
}
