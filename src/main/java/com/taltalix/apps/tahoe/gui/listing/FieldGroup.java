/*
 * Container type whose getTypeName reports the string "fieldgroup".
 */
package com.taltalix.apps.tahoe.gui.listing;

public class FieldGroup extends com.taltalix.apps.tahoe.gui.TContainer
{
	public String getTypeName()
	{
		return "fieldgroup";
	}
}
