package com.taltalix.apps.tahoe.gui.thick;

import java.util.Enumeration;

/**
 * Transparent block-level data.
 */

public interface IBlockData extends IContainerData {
    
    /**
     * Returns the field components from the block data object.
     */
    Enumeration getFields();

    /**
     * Returns the specified field component by identifier.
     * 
     * @param id identifier key.
     */    
    IFieldData getFieldByIdentifier(String id);
    
    /**
     * Number of field components in the block.
     */
    int size();
}
