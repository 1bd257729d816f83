/*
 * Keeps a table visual attribute set beside the standard column list. The set is stored before the
 * constructor adds any columns and is read back through getTableConfiguration.
 */
package org.dalrorel.ui.table;

import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;

public class ColumnModel extends DefaultTableColumnModel {

    protected ITableVisualAttributeSet tableVisualAttributeSet;
    public ColumnModel(ITableVisualAttributeSet tableVisualAttributeSet) {
        setTableConfiguration(tableVisualAttributeSet);

        /*
         * Now that the tableVisualAttributeSet has been set, configure the columns.
         */
        for (int i = 0; i< getColumnCount(); i++) {
            TableColumn tableColumn = new TableColumn();
            addColumn(tableColumn);
        }
    }

    public ITableVisualAttributeSet getTableConfiguration() {
        return tableVisualAttributeSet;
    }

    /**
     * Only the reference is stored; columns already in the model are not reconfigured when the set
     * changes.
     */
    public void setTableConfiguration(ITableVisualAttributeSet tableVisualAttributeSet) {
        this.tableVisualAttributeSet = tableVisualAttributeSet;
    }

}
