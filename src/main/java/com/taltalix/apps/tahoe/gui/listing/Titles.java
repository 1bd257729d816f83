/*
 * Container type whose getTypeName reports the string "titles".
 */
package com.taltalix.apps.tahoe.gui.listing;

public class Titles extends com.taltalix.apps.tahoe.gui.TContainer
{
	public String getTypeName()
	{
		return "titles";
	}
}
