/*
 * Moves focus backward from the current field. It asks the field's focusable component to traverse
 * backward if that component is a focus-aware text field, check box, combo box or radio button.
 */
package com.taltalix.apps.tahoe.gui.thick.event.keytriggers;

import com.taltalix.apps.tahoe.gui.thick.components.FocusCheckBox;
import com.taltalix.apps.tahoe.gui.thick.components.FocusCombobox;
import com.taltalix.apps.tahoe.gui.thick.components.FocusRadioButton;
import com.taltalix.apps.tahoe.gui.thick.components.FocusTextField;
import com.taltalix.apps.tahoe.gui.thick.components.IRichClientField;

import javax.swing.JComponent;

public class PreviousItemKeyTrigger extends DefaultKeyTrigger {

	protected void executeInternal(int level) {
		IRichClientField field = richClientComponent.getField();
		JComponent component = field.getFocusableComponent();
		
		// Shift+Tab is marked true only when the value is null or ""; a filled field keeps
		// whatever value the attribute already had.
		if(richClientComponent.getValue() == null || richClientComponent.getValue().equals(""))
			field.setAttribute("Shift+Tab", "true");
		if(component instanceof FocusTextField)
			((FocusTextField)component).traverseBackward();
		else if(component instanceof FocusCheckBox)
			((FocusCheckBox)component).traverseBackward();
		else if(component instanceof FocusCombobox)
			((FocusCombobox)component).traverseBackward();
		else if(component instanceof FocusRadioButton)
			((FocusRadioButton)component).traverseBackward();
	}
}
