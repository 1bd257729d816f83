/*
 * Holds an ordered list of rows for loading into a table model. The IGridData constructor wraps
 * each row from the grid's enumeration in a TableRow, and parse reads an XML string into a root
 * element, loads it into a GridData and wraps that. The column count is the first row's length, or
 * 0 when there are no rows; other rows are not checked against it.
 */
package org.dalrorel.ui.table;

import com.taltalix.apps.tahoe.gui.thick.GridData;
import com.taltalix.apps.tahoe.gui.thick.IGridData;
import com.taltalix.apps.tahoe.gui.thick.IRowData;

import java.util.Enumeration;
import java.util.Vector;

import org.dalrorel.util.XUtils;
import org.w3c.dom.Element;

public class TableData implements ITableData {
	
	protected Vector<ITableRow> tableData = new Vector<ITableRow>();
	
	public TableData(IGridData gridData) {
		Enumeration rows = gridData.getRows();
		while (rows.hasMoreElements()) {
			IRowData rowData = (IRowData)rows.nextElement();
			addRow(new TableRow(rowData));
		}
	}
	
	public void addRow(ITableRow row) {
		tableData.addElement(row);
	}

	public int getColumnCount() {
		if (tableData.size() > 0)
			return getRow(0).getLength();
		else
			return 0;
	}
	
	public ITableRow getRow(int index) {
		return (ITableRow)tableData.elementAt(index);
	}
	
	public int getRowCount() {
		return tableData.size();
	}
	
	public static ITableData parse(String xml) {
		Element rootElement = XUtils.getRootElementFromString(xml);
		GridData gridData = new GridData();
		gridData.load(rootElement);
		TableData tableData = new TableData(gridData);
		return tableData;
	}
}
