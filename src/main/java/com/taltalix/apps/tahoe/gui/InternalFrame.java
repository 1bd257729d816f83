/*
 * Container component whose type name is internal-frame; behaviour comes from TContainer.
 */
package com.taltalix.apps.tahoe.gui;

public class InternalFrame extends TContainer {

	public String getTypeName() {
		return "internal-frame";
	}
        
}
