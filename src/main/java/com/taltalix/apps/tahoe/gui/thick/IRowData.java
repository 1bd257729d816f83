package com.taltalix.apps.tahoe.gui.thick;

import java.util.Enumeration;

/**
 * A row is block data whose fields are IFieldData entries. getFieldByIdentifier looks a field up
 * by name, and size() counts the fields, not the rows.
 */
public interface IRowData extends IBlockData
{
    /**
     * Returns a list of fields represented as FieldData objects.
     * @return An enumaration list of FieldData objects.
     */
    public Enumeration getFields();

    /**
     * Finds the field object by given name and returns it as FieldData object.
     * @param identifier The name of the field object
     * @return A FieldData object represents the field data found by the given identifier.
     */
    public IFieldData getFieldByIdentifier(String identifier);

    /**
     * Returns the number of fields represented by this RowData object.
     * @return The number of fields.
     */
    public int size();
}
