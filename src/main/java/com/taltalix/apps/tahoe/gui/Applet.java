/*
 * A container component that reports its type name as "applet".
 */
package com.taltalix.apps.tahoe.gui;

public class Applet extends TContainer 
{
	public String getTypeName() 
	{
		return "applet";
	}
}
