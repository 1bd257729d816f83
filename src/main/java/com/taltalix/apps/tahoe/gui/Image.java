/*
 * Component registered under the type name image; all behaviour is inherited.
 */
package com.taltalix.apps.tahoe.gui;

public class Image extends TComponent {

	public String getTypeName() {
		return "image";
	}

}
