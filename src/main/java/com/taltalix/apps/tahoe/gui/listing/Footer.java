/*
 * Container type whose getTypeName reports the string "footer".
 */
package com.taltalix.apps.tahoe.gui.listing;

public class Footer extends com.taltalix.apps.tahoe.gui.TContainer
{
	public String getTypeName()
	{
		return "footer";
	}
}
