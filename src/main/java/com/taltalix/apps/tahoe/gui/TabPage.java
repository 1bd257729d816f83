/*
 * A TContainer stored under the type name "tabpage", with no view of its own.
 */
package com.taltalix.apps.tahoe.gui;

public class TabPage extends TContainer
{
	public TabPage()
	{
	}

	public String getTypeName()
	{
		return "tabpage";
	}

}
