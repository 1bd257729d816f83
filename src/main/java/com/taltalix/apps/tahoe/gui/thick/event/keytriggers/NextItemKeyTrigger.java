/*
 * Moves focus forward from the current field. It marks the field's Shift+Tab attribute false, then
 * asks the field's focusable component to traverse forward if it is one of the four focus-aware
 * component types.
 */
package com.taltalix.apps.tahoe.gui.thick.event.keytriggers;

import com.taltalix.apps.tahoe.gui.thick.components.FocusCheckBox;
import com.taltalix.apps.tahoe.gui.thick.components.FocusCombobox;
import com.taltalix.apps.tahoe.gui.thick.components.FocusRadioButton;
import com.taltalix.apps.tahoe.gui.thick.components.FocusTextField;
import com.taltalix.apps.tahoe.gui.thick.components.IRichClientField;

import javax.swing.JComponent;

public class NextItemKeyTrigger extends DefaultKeyTrigger {

	protected void executeInternal(int level) {
		IRichClientField field = richClientComponent.getField();
		field.setAttribute("Shift+Tab", "false");
		JComponent component = field.getFocusableComponent();

		// Any other component type is left alone, so focus does not move.
		if(component instanceof FocusTextField)
		{
			System.out.println("NextItemKeyTrigger.executeInternal() - FocusTextField");
			((FocusTextField)component).traverseForward();
		}
		else if(component instanceof FocusCheckBox)
			((FocusCheckBox)component).traverseForward();
		else if(component instanceof FocusCombobox)
			((FocusCombobox)component).traverseForward();
		else if(component instanceof FocusRadioButton)
			((FocusRadioButton)component).traverseForward();
	}
}
