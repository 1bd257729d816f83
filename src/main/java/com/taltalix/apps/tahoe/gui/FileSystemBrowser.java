/*
 * Declares a TComponent subclass that only reports the type name "filesystembrowser".
 */
package com.taltalix.apps.tahoe.gui;

public class FileSystemBrowser extends TComponent
{
	public String getTypeName()
	{ return "filesystembrowser"; }
}
