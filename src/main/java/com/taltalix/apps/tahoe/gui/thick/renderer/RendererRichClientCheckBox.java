package com.taltalix.apps.tahoe.gui.thick.renderer;

import com.taltalix.apps.tahoe.gui.thick.IRichClientComponent;
import com.taltalix.apps.tahoe.gui.thick.components.IRichClientField;

import java.awt.Color;
import java.awt.Component;

import javax.swing.AbstractCellEditor;
import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

import org.dalrorel.common.application.ApplicationContext;

/**
 * Keeps one field per table row; the row of the last edit call, or of the last render call made
 * while no edit is in progress, decides which field the accessor methods reach.
 */
public class RendererRichClientCheckBox extends AbstractCellEditor implements TableCellEditor, TableCellRenderer
{
	IRichClientField[] rcCheckBox = null;
	IRichClientComponent parentComponent;
	int selectedCellNumber;
	ApplicationContext applicationContext;

	public RendererRichClientCheckBox(IRichClientField[] field)
	{
		rcCheckBox = field;
	}

	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column)
	{
		// Remembered so getCellEditorValue and the accessors act on this row's field.
		selectedCellNumber = row;
		table.setBorder(BorderFactory.createEmptyBorder());
		// The array needs an entry at every row index the table asks for, or this throws.
		JCheckBox c = (JCheckBox) rcCheckBox[row].getComponent();
		c.setHorizontalAlignment(JCheckBox.CENTER);
		return c;
	}

	public Object getCellEditorValue()
	{
		return rcCheckBox[selectedCellNumber].getValue();
	}

	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
	{
		// Rendering moves selectedCellNumber only while no edit is in progress, so painting other
		// rows does not change which field setAttribute and getCellEditorValue touch during an edit.
		if (!table.isEditing())
		{
			selectedCellNumber = row;
		}
		table.setBorder(BorderFactory.createLineBorder(Color.WHITE, 0));
		JCheckBox c = (JCheckBox) rcCheckBox[row].getComponent();
		c.setHorizontalAlignment(JCheckBox.CENTER);
		if (hasFocus)
		{
			c.setBackground(Color.LIGHT_GRAY);
		} else
		{
			c.setBackground(Color.WHITE);
		}
		// Repaints the whole table on every cell render.
		table.repaint();
		return c;
	}

	public void setAttribute(String name, Object value)
	{
		rcCheckBox[selectedCellNumber].setAttribute(name, value);
	}

	public void setApplicationContext(ApplicationContext applicationContext)
	{
		rcCheckBox[selectedCellNumber].setApplicationContext(applicationContext);
	}

	public IRichClientComponent getParentComponent()
	{
		return rcCheckBox[selectedCellNumber].getParentComponent();
	}
}
