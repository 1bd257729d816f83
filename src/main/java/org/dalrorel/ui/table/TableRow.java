/*
 * Holds one row as an array of strings, optionally with column titles, and parses typed values
 * from it on demand. The IRowData constructor copies each field's value in enumeration order and
 * leaves titles null, so getTitle then throws NullPointerException. getInt and getLong throw
 * NumberFormatException, and getDate IllegalArgumentException, when the text does not parse.
 */
package org.dalrorel.ui.table;

import com.taltalix.apps.tahoe.gui.thick.IFieldData;
import com.taltalix.apps.tahoe.gui.thick.IRowData;

import java.sql.Timestamp;
import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

public class TableRow implements ITableRow {
	
	protected String[] titles = null;
	protected String[] rowData = null;
	
	public TableRow(String[] titles, String[] rowData) {
		this.titles = titles;
		this.rowData = rowData;
	}
	
	public TableRow(IRowData rowDataImpl) {
		Vector row = new Vector<String>();
		Enumeration fields = rowDataImpl.getFields();
		while (fields.hasMoreElements()) {
			IFieldData fieldData = (IFieldData)fields.nextElement();
			row.addElement(fieldData.getValue());
		}
		rowData = (String [])row.toArray(new String[0]);
	}

	public Date getDate(int index) {
		return Timestamp.valueOf(getString(index));
	}

	public int getInt(int index) {
		return Integer.parseInt(getString(index));
	}

	public int getLength() {
		return rowData.length;
	}

	public long getLong(int index) {
		return Long.valueOf(getString(index));
	}

	public String getString(int index) {
		return rowData[index];
	}

	public String getTitle(int index) {
		return titles[index];
	}
}
