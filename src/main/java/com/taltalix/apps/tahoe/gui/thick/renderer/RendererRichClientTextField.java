/*
 * Keeps one text field per table row, indexed by row, and returns that row's field for both
 * painting and editing. Edit calls and render calls both record the table and move
 * selectedCellNumber, so the accessor methods reach the row painted or edited last. editingRow is
 * set only by edit calls, so the committed value comes from the row being edited even while other
 * rows repaint. A parent attribute "insert-allowed" of "false" turns the field into a read-only,
 * non-focusable one on a white background.
 */
package com.taltalix.apps.tahoe.gui.thick.renderer;

import com.taltalix.apps.tahoe.gui.thick.IRichClientComponent;
import com.taltalix.apps.tahoe.gui.thick.components.IRichClientField;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

import org.dalrorel.common.application.ApplicationContext;

public class RendererRichClientTextField extends AbstractCellEditor implements TableCellEditor, TableCellRenderer, KeyListener
{
	IRichClientField[] rcTextField = null;
	ApplicationContext applicationContext;
	IRichClientComponent parentComponent;
	int selectedCellNumber;
	int selectColumn;
	/**
	 * Written only in getTableCellEditorComponent, unlike selectedCellNumber, which render calls
	 * also overwrite.
	 */
	private int editingRow;
	JTable table;
	boolean addedMouseListener = false;

	public RendererRichClientTextField(IRichClientField[] field)
	{
		rcTextField = field;
	}

	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column)
	{
		this.table = table;
		selectedCellNumber = row;
		selectColumn = column;
		editingRow = row;
		JTextField c = (JTextField) rcTextField[row].getComponent();
		// Checks the attribute on the row's parent component; only the exact string "false" locks
		// the field, and any other value or null leaves its settings as they are.
		if ("false".equals(rcTextField[row].getParentComponent().getAttribute("insert-allowed")))
		{
			c.setFocusable(false);
			c.setEditable(false);
			c.setBackground(Color.WHITE);
		}
		return c;
	}

	public Object getCellEditorValue()
	{
		// Uses editingRow, because painting other rows during an edit moves selectedCellNumber to
		// those rows.
		return rcTextField[editingRow].getValue();
	}

	/**
	 * Editing starts on a single click instead of the default double click.
	 */
	public int getClickCountToStart()
	{
		return 1;
	}

	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
	{
		this.table = table;
		selectedCellNumber = row;
		selectColumn = column;
		JTextField c = (JTextField) rcTextField[row].getComponent();
		if ("false".equals(rcTextField[row].getParentComponent().getAttribute("insert-allowed")))
		{
			c.setFocusable(false);
			c.setEditable(false);
			c.setBackground(Color.WHITE);
		} else
		{
			// Focus is shown only on fields that allow insert; locked fields always stay white.
			if (hasFocus)
			{
				c.setBackground(Color.LIGHT_GRAY);
			} else
			{
				c.setBackground(Color.WHITE);
			}
		}
		table.repaint();
		return c;
	}

	public void setAttribute(String name, Object value)
	{
		rcTextField[selectedCellNumber].setAttribute(name, value);
	}

	public void setApplicationContext(ApplicationContext applicationContext)
	{
		rcTextField[selectedCellNumber].setApplicationContext(applicationContext);
	}

	public Component getComponent()
	{
		return rcTextField[selectedCellNumber].getComponent();
	}

	public IRichClientComponent getParentComponent()
	{
		return rcTextField[selectedCellNumber].getParentComponent();
	}

	public ApplicationContext getApplicationContext()
	{
		return rcTextField[selectedCellNumber].getApplicationContext();
	}

	public void keyTyped(KeyEvent e)
	{
	}

	public void keyPressed(KeyEvent e)
	{
		if (e.getKeyCode() == KeyEvent.VK_UP || e.getKeyCode() == KeyEvent.VK_DOWN)
		{
		}
		// Repaints for every key press; table is the one from the most recent render or edit call.
		table.repaint();
	}

	public void keyReleased(KeyEvent e)
	{
	}
}
