/*
 * Component registered under the type name mailto; all behaviour is inherited.
 */
package com.taltalix.apps.tahoe.gui;

public class MailTo extends TComponent {

	public String getTypeName() {
		return "mailto";
	}

}
