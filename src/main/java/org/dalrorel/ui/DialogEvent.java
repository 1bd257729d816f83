/*
 * Carries the DefaultDialog that raised the event and the DialogPanel it shows, both set in the
 * constructor through their setters, so listeners can reach either.
 */
package org.dalrorel.ui;

import java.util.EventObject;

public class DialogEvent extends EventObject {

	DefaultDialog parent = null;
	DialogPanel dialogPanel = null;

	public DialogEvent(Object source, DefaultDialog parent, DialogPanel panel) {
		super(source);
		setParent(parent);
		setDialogPanel(panel);
	}

	public DialogPanel getDialogPanel() {
		return dialogPanel;
	}

	public void setDialogPanel(DialogPanel dialogPanel) {
		this.dialogPanel = dialogPanel;
	}

	public DefaultDialog getParent() {
		return parent;
	}

	public void setParent(DefaultDialog parent) {
		this.parent = parent;
	}
}
