package com.taltalix.apps.tahoe.gui;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JPanel;

/**
 * The design-time panel of a Block: it paints a dot at every grid point, cellSize pixels apart, so
 * components can be lined up while the form is laid out.
 */
public class DesignCanvas extends JPanel
{
	private int cellSize;

	public DesignCanvas(int cellSize)
	{
		this.cellSize = cellSize;
	}

	protected void paintComponent(Graphics g)
	{
		super.paintComponent(g);
		g.setColor(Color.LIGHT_GRAY);
		for (int x = 0; x < getWidth(); x += cellSize)
		{
			for (int y = 0; y < getHeight(); y += cellSize)
			{
				// A line from a point to itself draws one pixel. A 100 by 100 panel with cellSize
				// 5 gets 20 by 20 = 400 dots. cellSize must be positive, or the loops never
				// advance.
				g.drawLine(x, y, x, y);
			}
		}
	}
}
