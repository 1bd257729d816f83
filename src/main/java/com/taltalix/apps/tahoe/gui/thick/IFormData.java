package com.taltalix.apps.tahoe.gui.thick;

import java.util.Enumeration;

/**
 * Transparent form-level data.
 */
public interface IFormData extends IContainerData {

    /**
     * Returns the block data components from the form data object.
     */
    Enumeration getBlocks();
    
    /**
     * Returns the specified Block data component by identifier.
     * 
     * @param id identifier key.
     */    
    IBlockData getBlockByIdentifier(String id);
}
