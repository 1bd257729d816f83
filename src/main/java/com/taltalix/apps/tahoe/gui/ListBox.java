/*
 * Component registered under the type name listbox; all behaviour is inherited.
 */
package com.taltalix.apps.tahoe.gui;

public class ListBox extends TComponent {

	public String getTypeName() {
		return "listbox";
	}

}
