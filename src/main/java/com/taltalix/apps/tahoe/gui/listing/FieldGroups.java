/*
 * Container type whose getTypeName reports the string "fieldgroups".
 */
package com.taltalix.apps.tahoe.gui.listing;

public class FieldGroups extends com.taltalix.apps.tahoe.gui.TContainer
{
	public String getTypeName()
	{
		return "fieldgroups";
	}
}
