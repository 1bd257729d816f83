package com.taltalix.apps.tahoe.appbuilder.guidesigner;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractCellEditor;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

/**
 * Edits a Color cell: a click on the cell opens a colour chooser over the given parent, and the
 * chosen colour (or the old one on cancel) becomes the cell value.
 */
public class ColorEditor extends AbstractCellEditor implements TableCellEditor, ActionListener {
	Component parent = null;
	Color currentColor = null;
	JButton button = new JButton();

	public ColorEditor(Component parent) {
		this.parent = parent;
		// With no border painted, the button shows only the background colour set in
		// getTableCellEditorComponent, so the cell looks like a swatch.
		button.setBorderPainted(false);
		button.addActionListener(this);
	}

	public void actionPerformed(ActionEvent e) {
		Color chosen = JColorChooser.showDialog(parent, "Pick a Color", currentColor);
		if (chosen != null) {
			currentColor = chosen;
		}
		// Editing stops even when the chooser is cancelled, and the table then reads currentColor,
		// which still holds the old colour.
		fireEditingStopped();
	}

	public Object getCellEditorValue() {
		return currentColor;
	}

	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected,
			int row, int column) {
		currentColor = (Color) value;
		button.setBackground(currentColor);
		return button;
	}
}
