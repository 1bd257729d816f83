package com.taltalix.apps.tahoe.gui.thick.lov;

import javax.swing.table.DefaultTableModel;

public class MultiSelectTableModel extends DefaultTableModel
{
	private int gridRowCount =2;
	boolean AUTO_QUERY = false;

	public MultiSelectTableModel()
	{
	}

	/**
	 * Column class comes from row 0, so the model needs at least one row and a non-null value in
	 * each column of row 0.
	 */
	public Class getColumnClass(int c)
	{
		return getValueAt(0, c).getClass();
	}

	public MultiSelectTableModel(int rowcount, int columncount)
	{
		super(rowcount, columncount);
	}

	public MultiSelectTableModel(Object[][] data, Object[] columnNames)
	{
		super(data, columnNames);
	}

	public MultiSelectTableModel(Object[] columnNames, int rowcount)
	{
		super(columnNames, rowcount);
	}

	/**
	 * Method isCellEditable
	 * 
	 * With auto query on, only the checkbox column is editable, and an
	 * unchecked row only while fewer than gridRowCount rows are checked.
	 * With auto query off, the cells of the first row after the checkbox
	 * column are editable.
	 * 
	 */
	public boolean isCellEditable(int row, int col)
	{
		// Starts at 1, not 0: with gridRowCount 2, one checked row gives 2, so a second unchecked
		// row may still be checked, and a third may not.
		int selectedRowCounter = 1;
		for (int i = 0; i < getRowCount(); i++)
		{
			// Column 0 must hold a non-null Boolean in every row, or this cast and unboxing
			// throws.
			if ((Boolean) getValueAt(i, 0))
			{
				selectedRowCounter++;
			}
		}
		
		if (col == 0 & AUTO_QUERY)
		{
			if ((Boolean) getValueAt(row, 0))
			{
				return true;
			} else if (!(Boolean) getValueAt(row, 0) && selectedRowCounter <= gridRowCount)// first click on the check 
				
			{
				return true;
			}else
			{
				return false;
			}
		} else if (!AUTO_QUERY & row == 0 & col>0 )
		{
			return true;
		} else 
		{
			return false;
		} 
		
			
		
	}

	public int getGridRowCount()
	{
		return gridRowCount;
	}

	public void setGridRowCount(int gridRowCount)
	{
		this.gridRowCount = gridRowCount;
	}
	
}
