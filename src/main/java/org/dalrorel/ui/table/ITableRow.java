package org.dalrorel.ui.table;

import java.util.Date;

/**
 * Reads one row's cells by column index as titles, strings, ints, longs or dates, and reports the
 * row's length.
 */
public interface ITableRow {

    public String getTitle(int columnIndex);

    public int getLength();

    public String getString(int columnIndex);

    public int getInt(int columnIndex);

    public long getLong(int columnIndex);

    public Date getDate(int columnIndex);

}
