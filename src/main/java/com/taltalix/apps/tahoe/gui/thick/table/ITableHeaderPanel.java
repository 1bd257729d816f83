/*
 * Contract for a table's column headers, reached by position, display title or identifier; the
 * index lookups turn a field name into a column position.
 */
package com.taltalix.apps.tahoe.gui.thick.table;

import java.util.Enumeration;

public interface ITableHeaderPanel extends ITablePart {
	
    public int getTitleCount();
    public ColumnHeader getHeaderAt(int columnIndex);
    public String getTitleAt(int columnIndex);
    public void setTitleAt(int columnIndex, String title);
    public String identifierAt(int columnIndex);
    public Enumeration<String> getTitles();
    public int indexOfTitle(String title);
    public int indexOfIdentifier(String ifentifier);    
    public void setVisible(String columnIdentifier, boolean visible);
}
