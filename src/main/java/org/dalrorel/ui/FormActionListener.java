/*
 * Callback pair for form submission and cancellation, each receiving a FormActionEvent.
 */
package org.dalrorel.ui;

import java.util.EventListener;

public interface FormActionListener extends EventListener{

	public void formSubmitted(FormActionEvent formActionEvent);
	public void formCanceled(FormActionEvent formActionEvent);
}
