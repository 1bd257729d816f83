package com.taltalix.apps.tahoe.gui.thick;

import java.util.Enumeration;

/**
 * Transparent grid-level data.
 */

public interface IGridData extends IBlockData {    
    
    /**
     * Returns the row data components from the grid data object.
     * 
     * @return an enumerated list of rows.
     */
    Enumeration getRows();
    
    /**
     * Returns the specified Row data component by identifier.
     * 
     * @param id identifier key.
     */    
    IRowData getRowByIdentifier(String id);    
}
