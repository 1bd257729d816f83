package com.taltalix.apps.tahoe.gui.thick.lnf;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.AbstractButton;
import javax.swing.ButtonModel;
import javax.swing.Icon;

/**
 * Check box icon of the desktop: a square box with a tick when the button is selected, drawn
 * grey when the button is disabled and shaded while it is pressed.
 */
public class CheckBoxIcon implements Icon {

	protected static final int SIZE = 13;

	public void paintIcon(Component c, Graphics g, int x, int y) {
		// The component must be an AbstractButton; any other component fails this cast.
		ButtonModel model = ((AbstractButton) c).getModel();
		boolean enabled = model.isEnabled();

		// Shading needs armed as well as pressed, so dragging the pointer off the box while the
		// button is held shows white again.
		g.setColor((model.isPressed() && model.isArmed()) ? new Color(212, 208, 200) : Color.white);
		// The fill is inset by one pixel on each side, leaving the outermost ring for the border
		// drawn next.
		g.fillRect(x + 1, y + 1, SIZE - 2, SIZE - 2);

		g.setColor(enabled ? new Color(28, 81, 128) : Color.gray);
		// drawRect covers width plus one pixels, so SIZE - 1 gives a 13 by 13 outline matching the
		// icon size.
		g.drawRect(x, y, SIZE - 1, SIZE - 1);

		if (model.isSelected()) {
			g.setColor(enabled ? new Color(33, 161, 33) : Color.gray);
			// tick: a short stroke down to the right, then a long one up to the right, 3 pixels thick.
			for (int i = 0; i < 3; i++) {
				g.drawLine(x + 3, y + 5 + i, x + 5, y + 7 + i);
				g.drawLine(x + 5, y + 7 + i, x + 9, y + 3 + i);
			}
		}
	}

	public int getIconWidth() {
		return SIZE;
	}

	public int getIconHeight() {
		return SIZE;
	}
}
