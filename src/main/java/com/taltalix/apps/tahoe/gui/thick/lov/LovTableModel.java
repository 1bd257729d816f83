/*
 * Table model for a list-of-values grid whose cell editing hangs on one flag: while queryLov is
 * set, every cell is read-only; once it is cleared, only the first row can be edited.
 */
package com.taltalix.apps.tahoe.gui.thick.lov;

import javax.swing.table.DefaultTableModel;

public class LovTableModel extends DefaultTableModel {

    /**
     * Package-private and never changed in this class, so cells stay read-only unless code in the
     * same package clears it.
     */
    boolean queryLov = true;

    public LovTableModel() {
    }

    public LovTableModel(int rowcount, int columncount) {
        super(rowcount, columncount);
    }

    public LovTableModel(Object[][] data, Object[] columnNames) {
        super(data, columnNames);
    }

    public LovTableModel(Object[] columnNames, int rowcount) {
        super(columnNames, rowcount);
    }

    @Override
    public boolean isCellEditable(int row, int col) {
        if (queryLov) {
            return false;
        } else {
            if (row == 0) {
                return true;
            } else {
                return false;
            }
        }
    }
}
