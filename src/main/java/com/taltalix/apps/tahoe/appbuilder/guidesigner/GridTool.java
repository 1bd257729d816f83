/*
 * Shows a read-only table of blank cells sized by a row count and a column count, with columns
 * headed by successive letters. The constructor sets both counts before createGridTable because
 * that method reads them to size the model; calling the setters afterwards does not rebuild the
 * table.
 */
package com.taltalix.apps.tahoe.appbuilder.guidesigner;

import java.awt.Dimension;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

public class GridTool extends JPanel {
    JDialog gridDialog = null;
    JSpinner columnSpinner = null;
    JSpinner rowSpinner = null;
    protected int rowCount = 0;
    protected int columnCount = 0;

    public GridTool(int rowCount, int columnCount) {
        setRowCount(rowCount);
        setColumnCount(columnCount);
        createGridTable();
    }

    public void setRowCount(int rowCount) {
        this.rowCount = rowCount;
    }

    public void setColumnCount(int columnCount) {
        this.columnCount = columnCount;
    }

    public int getRowCount() {
        return rowCount;
    }

    public int getColumnCount() {
        return columnCount;
    }

    public void createGridTable() {
        GridTableModel gridTableModel = new GridTableModel();

        JTable gridTable = new JTable(gridTableModel);
        gridTable.setPreferredScrollableViewportSize(new Dimension(275, 160));
        gridTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        // Headers come from incrementing this char, so three columns are headed a, b and c.
        char tableHeader = 'a';
        String[] rowData = new String[getColumnCount()];
        System.out.println("Column Count :>>>>" + getColumnCount());
        System.out.println("Row Count :>>>>" + getRowCount());

        for (int k = 0; k < getColumnCount(); k++) {
            gridTableModel.addColumn(tableHeader++);
            // DefaultTableModel copies the array into its own row vector, so one array of spaces
            // serves every row.
            rowData[k] = " ";
        }
        for (int k = 0; k < getRowCount(); k++) {
            gridTableModel.addRow(rowData);
        }

        add(new JScrollPane(gridTable));
        add(gridTable);
        JScrollPane scrollPane = new JScrollPane(gridTable);
        add(scrollPane);
        validate();
        repaint();
    }

    class GridTableModel extends DefaultTableModel {

        /**
         * Reports the outer columnCount field rather than the model's own column list, so the two
         * must stay equal.
         */
        public int getColumnCount() {
            return columnCount;
        }

        @Override
        public Class getColumnClass(int c) {
            // Takes the class of row 0's value for the whole column, which is String for these
            // blank cells.
            return getValueAt(0, c).getClass();
        }

        public boolean isCellEditable(int row, int col) {
            return false;
        }
    }
}
