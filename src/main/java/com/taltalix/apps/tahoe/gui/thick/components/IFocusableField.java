/*
 * Links a focusable widget to the rich-client field that owns it.
 */
package com.taltalix.apps.tahoe.gui.thick.components;

public interface IFocusableField {

	void setParentField(IRichClientField richClientTextField);

	IRichClientField getParentField();
	
}
