/*
 * Component registered under the type name listofvalues; all behaviour is inherited.
 */
package com.taltalix.apps.tahoe.gui;

public class ListOfValuesField extends TComponent {

	public String getTypeName() {
		return "listofvalues";
	}

}
