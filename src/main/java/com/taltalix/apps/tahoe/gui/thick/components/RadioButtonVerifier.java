package com.taltalix.apps.tahoe.gui.thick.components;

import com.taltalix.apps.tahoe.gui.thick.IRichClientComponent;
import com.taltalix.apps.tahoe.gui.thick.RichClientDataHandler;
import com.taltalix.apps.tahoe.gui.thick.event.EventConstants;
import com.taltalix.apps.tahoe.gui.thick.event.EventDispatcher;
import com.taltalix.apps.tahoe.gui.thick.event.JavaEventConstants;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;

import org.dalrorel.common.application.ApplicationContext;

/**
 * Swing input verifier for radio buttons that enforces the mandatory rule and then fires the
 * validate and verify field events.
 */
public class RadioButtonVerifier extends InputVerifier {

	protected boolean enabled = true;

	protected boolean mandatory = false;

	protected IRichClientComponent richClientComponent = null;

	public IRichClientComponent getRichClientComponent() {
		return richClientComponent;
	}

	public void setRichClientComponent(IRichClientComponent richClientComponent) {
		this.richClientComponent = richClientComponent;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public boolean verify(JComponent input) {

		// If the verification is not enabled then return true (means
		// validated)..
		if (enabled == false)
			return true;

		if (input.isVisible() == false)
			return true;

		// The input must be a JRadioButton, or the cast throws.
		JRadioButton radioButton = (JRadioButton) input;

		// If this field is mandatory and the field is not filled properly..
		if (isMandatory() == true && richClientComponent != null
				&& "true".equals(richClientComponent.getAttribute("visible"))
				&& radioButton.isSelected() == false) {
			// Verification fails and focus is retained and an appropriate
			// message is displayed.
			JOptionPane.showMessageDialog(radioButton, "Mandatory field ["
					+ richClientComponent.getAttribute("caption")
					+ "] should be Selected.");
			return false;
		} else if (richClientComponent != null) {
			ApplicationContext applicationContext = richClientComponent
					.getApplicationContext();
			EventDispatcher eventDispatcher = (EventDispatcher) applicationContext
					.getAttribute("application.event.dispatcher");
			RichClientDataHandler richClientDataHandler = (RichClientDataHandler) applicationContext
					.getAttribute("current.richclient.datahandler");

			System.out
					.println("radioButton.verify()-------------------------------------------["
							+ richClientComponent.getDirtyFlag() + "]");
			// If field is marked dirty
			if (richClientComponent.getDirtyFlag() == IRichClientComponent.DIRTY) {

				// Fire the validate event for the field.
				int lastEvent = eventDispatcher.fieldEventOccurred(
						richClientComponent.getField(),
						JavaEventConstants.JRADIOBUTTON_FOCUS_LOST_WITH_VALUE_CHANGE);
				// A last event of ABORT from the dispatcher is treated as failure: focus stays on
				// the field and it remains dirty.
				if (lastEvent == EventConstants.ABORT) {
					// Verification fails and focus is retained...
					richClientComponent.focus();
					return false;
				} else { // Verification passed and the field is not dirty
					// anymore...
					richClientComponent
							.setDirtyFlag(IRichClientComponent.CLEAN);
				}
			}

			// Trigger the verify event...
			int lastEvent = eventDispatcher.fieldEventOccurred(richClientComponent.getField(),
							JavaEventConstants.JRADIOBUTTON_FOCUS_LOST_WITHOUT_VALUE_CHANGE);

			// If the validation fails, retain focus else shift to next field..
			if (lastEvent == EventConstants.ABORT) {
				// Verification fails and focus is retained...
				richClientComponent.focus();
				return false;
			}
		}

		// With no rich client component set, a non-mandatory button passes without any events.
		return true;
	}

	public boolean isMandatory() {
		return mandatory;
	}

	/**
	 * @param mandatory
	 *            The mandatory to set.
	 */
	public void setMandatory(boolean mandatory) {
		this.mandatory = mandatory;
	}

}
