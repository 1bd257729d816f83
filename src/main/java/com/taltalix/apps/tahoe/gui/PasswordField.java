/*
 * Text field variant reporting the type name passwordfield; everything else comes from TextField.
 */
package com.taltalix.apps.tahoe.gui;

public class PasswordField extends TextField {

	public String getTypeName() {
		return "passwordfield";
	}

}
