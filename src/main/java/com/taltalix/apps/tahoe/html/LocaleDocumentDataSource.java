/*
 * Keeps a locale name field, but prepare only prints a banner line and does not read its
 * arguments.
 */
package com.taltalix.apps.tahoe.html;

import java.util.Hashtable;

import org.w3c.dom.Document;

public class LocaleDocumentDataSource
{
	String localeName = null ;
	
	public void prepare( Document doc, Hashtable applicationContext )
	{
		System.out.println(
		" <<<<<<<<<<<<<<<<<<< Locale Document DataSource >>>>>>>>>>>>>>>>>>>>>>>>>.") ;
	}
}
