/*
 * Container type whose getTypeName reports the string "header".
 */
package com.taltalix.apps.tahoe.gui.listing;

public class Header  extends com.taltalix.apps.tahoe.gui.TContainer
{
	public String getTypeName()
	{
		return "header";
	}
}
