/*
 * Defines a design-only component shown in the forms designer as a button labelled with its
 * "value" attribute.
 */
package com.taltalix.apps.tahoe.gui;

import javax.swing.JButton;

public class StackedCanvas extends TComponent {

	public StackedCanvas() {
		super();
		// No rich-client component is created here, so richClientComponent stays null.
		designTimeComponent = new StackedCanvasButton();
	}

	public String getTypeName() {
		return "stackedcanvas";
	}

	public void prepareDesignTimeComponent() {
		// The base class sets name, bounds, colours and enabled state first, then the button text
		// is applied.
		super.prepareDesignTimeComponent();
		((JButton) designTimeComponent)
				.setText(getAttributeAsString("value"));
	}
}
