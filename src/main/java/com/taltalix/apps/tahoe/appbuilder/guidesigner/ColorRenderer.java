package com.taltalix.apps.tahoe.appbuilder.guidesigner;

import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * Shows a Color cell as a swatch filled with that colour, optionally inside a thin border in the
 * table's background (or selection) colour.
 */
public class ColorRenderer extends JLabel implements TableCellRenderer {
	boolean bordered = true;

	public ColorRenderer(boolean bordered) {
		this.bordered = bordered;
		// A JLabel is transparent by default, and without this its background colour would never
		// be painted.
		setOpaque(true);
	}

	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
			boolean hasFocus, int row, int column) {
		Color color = (Color) value;
		setBackground(color);
		if (bordered) {
			setBorder(BorderFactory.createMatteBorder(2, 5, 2, 5,
					isSelected ? table.getSelectionBackground() : table.getBackground()));
		}
		// One label renders every cell, so a null colour keeps the tooltip left by the previously
		// rendered cell.
		if (color != null) {
			setToolTipText("RGB value: " + color.getRed() + ", " + color.getGreen() + ", " + color.getBlue());
		}
		return this;
	}
}
