/*
 * Component registered under the type name javascript; all behaviour is inherited.
 */
package com.taltalix.apps.tahoe.gui;

public class JavaScript extends TComponent {

	public String getTypeName() {
		return "javascript";
	}

}
