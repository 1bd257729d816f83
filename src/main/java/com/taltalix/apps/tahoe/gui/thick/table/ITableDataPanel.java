/*
 * Contract for the body of a table: an ordered list of row panels with one selected row, field
 * visibility applied across rows, row-to-row focus moves and a search for the first empty row.
 */
package com.taltalix.apps.tahoe.gui.thick.table;

import java.util.Enumeration;

public interface ITableDataPanel extends ITablePart {
	public void addRowPanel(ITableRowPanel rowPanel);
	public Enumeration<ITableRowPanel> getRows();
	public ITableRowPanel getRowPanelByIndex(int i);
	public int getRowCount();
	public int getSelectedRow();
	public void setSelectedRow(int selectedRow);
	public ITableRowPanel getSelectedRowPanel();
	public void setVisible(String fieldName, boolean visible);
	
	public void moveToNextRow(String nextFocusComp);
	public void moveToPreviousRow(String previousFocusComp);
	
	public int getFirstEmptyRow();
}
