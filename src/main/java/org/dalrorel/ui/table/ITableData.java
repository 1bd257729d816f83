/*
 * Gives row and column counts and fetches rows by original index.
 */
package org.dalrorel.ui.table;

public interface ITableData {

    public int getRowCount();
    public int getColumnCount();
    public ITableRow getRow(int originalRowIndex);
    
}
