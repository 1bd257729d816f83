package com.taltalix.apps.tahoe.appbuilder.guidesigner;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;

import javax.swing.border.Border;

/**
 * One pixel dashed rectangle, drawn around the selected component of the design canvas. The style
 * is the dash length in pixels; the gaps are as long as the dashes.
 */
public class DotDashBorder implements Border {
	public static final int DASH_SHORT = 3;

	int style = DASH_SHORT;
	Color color = null;

	public DotDashBorder(int style, Color color) {
		this.style = style;
		this.color = color;
	}

	public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
		// The stroke and colour are set on a copy, which is disposed below, so the caller's
		// Graphics keeps its own settings.
		Graphics2D g2 = (Graphics2D) g.create();
		g2.setColor(color);
		// The dash array is {style, style}, so style 3 draws 3 pixels and leaves 3 blank. Phase 0
		// starts the pattern with a dash.
		g2.setStroke(new BasicStroke(1, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10,
				new float[] { style, style }, 0));
		// drawRect covers one pixel more than its width and height, so subtracting 1 keeps the
		// line inside the component.
		g2.drawRect(x, y, width - 1, height - 1);
		g2.dispose();
	}

	public Insets getBorderInsets(Component c) {
		return new Insets(1, 1, 1, 1);
	}

	public boolean isBorderOpaque() {
		return false;
	}
}
