/*
 * Container type whose getTypeName reports the string "listing".
 */
package com.taltalix.apps.tahoe.gui.listing;

public class Listing extends com.taltalix.apps.tahoe.gui.TContainer
{   
	public String getTypeName()
	{
		return "listing";
	}
}
