package org.dalrorel.common.gui;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

/**
 * The shared grid bag helper: one GridBagLayout that the panels put on themselves,
 * and a short way to set a component's constraints on it.
 */
public class GridBagLayoutHelper {
	/**
	 * One static instance is shared by every container that takes it, so all constraints are
	 * stored on this one layout.
	 */
	private static final GridBagLayout layout = new GridBagLayout();

	public static GridBagLayout getLayoutRef() {
		return layout;
	}

	public static void setConstraints(Component c, int gridx, int gridy, int gridwidth, int gridheight, int fill, Insets insets, int anchor, int ipadx, int ipady, float weightx, float weighty) {
		// GridBagConstraints takes weights before anchor and fill, unlike this method's parameter
		// order.
		layout.setConstraints(c, new GridBagConstraints(gridx, gridy, gridwidth, gridheight, weightx, weighty, anchor, fill, insets, ipadx, ipady));
	}
}
