/*
 * Container type whose getTypeName reports the string "row".
 */
package com.taltalix.apps.tahoe.gui.listing;

public class Row extends com.taltalix.apps.tahoe.gui.TContainer
{
	public String getTypeName()
	{
		return "row";
	}
}
