/*
 * Component type, not a container, whose getTypeName reports "title".
 */
package com.taltalix.apps.tahoe.gui.listing;

public class Title extends com.taltalix.apps.tahoe.gui.TComponent
{
	public String getTypeName()
	{
		return "title";
	}
}
