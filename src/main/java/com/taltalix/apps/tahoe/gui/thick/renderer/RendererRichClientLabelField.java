/*
 * One shared RichClientLabelField is returned for every cell, both to paint it and to edit it. The
 * value, row and column the table passes in are ignored, so every cell shows the label's own
 * content. The editor value is the label's text, and attribute reads and writes go straight to the
 * label.
 */
package com.taltalix.apps.tahoe.gui.thick.renderer;

import com.taltalix.apps.tahoe.gui.thick.components.RichClientLabelField;

import java.awt.Component;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

public class RendererRichClientLabelField extends AbstractCellEditor implements TableCellEditor, TableCellRenderer
{
	RichClientLabelField labelField = new RichClientLabelField();

	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column)
	{
		return labelField;
	}

	public Object getCellEditorValue()
	{
		return labelField.getText();
	}

	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
	{
		return labelField;
	}

	public void setAttribute(String name, Object value)
	{
		labelField.setAttribute(name, value);
	}

	public Object getAttribute(String name)
	{
		return labelField.getAttribute(name);
	}
}
