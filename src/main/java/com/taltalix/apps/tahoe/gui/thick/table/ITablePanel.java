/*
 * Contract for a whole table that holds one header part and one data part and passes column
 * visibility on to both.
 */
package com.taltalix.apps.tahoe.gui.thick.table;

public interface ITablePanel extends ITablePart {

    public void addPart(ITablePart tablePart);
    
    public ITableDataPanel getTableDataPanel();
    
    public void setTableDataPanel(ITableDataPanel tableDataPanel);
    
    public ITableHeaderPanel getTableHeaderPanel();
    
    public void setTableHeaderPanel(ITableHeaderPanel tableHeaderPanel);
    
    public void setVisible(String columnIdentifier, boolean visible);
    
    
}
