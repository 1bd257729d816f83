package com.taltalix.apps.tahoe.gui.thick.renderer;

import com.taltalix.apps.tahoe.gui.thick.IRichClientComponent;
import com.taltalix.apps.tahoe.gui.thick.components.IRichClientField;

import java.awt.Color;
import java.awt.Component;

import javax.swing.AbstractCellEditor;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

import org.dalrorel.common.application.ApplicationContext;

/**
 * One combo field per table row, indexed by row; selectedCellNumber follows the row of the most
 * recent edit call, or of the most recent render call made while no cell is being edited.
 */
public class RendererRichClientComboBox extends AbstractCellEditor implements TableCellEditor, TableCellRenderer
{
	IRichClientField[] rcComboBox = null;
	int selectedCellNumber;
	ApplicationContext applicationContext;

	public RendererRichClientComboBox(IRichClientField[] field)
	{
		rcComboBox = field;
	}

	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column)
	{
		// Kept for getCellEditorValue and the accessors, which read rcComboBox by this index.
		selectedCellNumber = row;
		JComboBox c = (JComboBox) rcComboBox[row].getComponent();
		return c;
	}

	public Object getCellEditorValue()
	{
		return rcComboBox[selectedCellNumber].getValue();
	}

	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
	{
		// While no cell is being edited, a render call sets the row, so accessors after painting
		// see the painted row.
		if (!table.isEditing())
		{
			selectedCellNumber = row;
		}
		JComboBox c = (JComboBox) rcComboBox[row].getComponent();

		if (hasFocus)
		{
			c.setBackground(Color.LIGHT_GRAY);
		} else
		{
			c.setBackground(Color.WHITE);
		}
		// Repaints the whole table each time a cell is rendered.
		table.repaint();
		return c;
	}

	public void setAttribute(String name, Object value)
	{
		rcComboBox[selectedCellNumber].setAttribute(name, value);
	}

	public void setApplicationContext(ApplicationContext applicationContext)
	{
		rcComboBox[selectedCellNumber].setApplicationContext(applicationContext);
	}

	public IRichClientComponent getParentComponent()
	{
		return rcComboBox[selectedCellNumber].getParentComponent();
	}
}
