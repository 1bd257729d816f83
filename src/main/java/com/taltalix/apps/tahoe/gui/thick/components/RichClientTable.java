/*
 * Table field for a thick-client form that keeps its settings in an attribute map and holds its
 * data as String cells read and written by row and column. Selection changes publish the parent
 * block and the selected row into the application context, and focus gain publishes the block
 * identifier. Both the parent and the application context must therefore be set before the table
 * is used. The selected cell's renderer is shaded light grey while the table has focus and reset
 * to white when focus leaves.
 */
package com.taltalix.apps.tahoe.gui.thick.components;

import com.taltalix.apps.tahoe.gui.thick.IRichClientComponent;
import com.taltalix.apps.tahoe.gui.thick.event.EventDispatcher;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.table.TableCellRenderer;

import org.dalrorel.common.application.ApplicationContext;
import org.dalrorel.util.SortedHashtable;

public class RichClientTable extends JTable implements IRichClientField, FocusListener {
    SortedHashtable hashTable = new SortedHashtable();
    protected IRichClientComponent parent = null;
    protected EventDispatcher eventDispatcher = null;
    protected ApplicationContext applicationContext = null;
    int lastPopulatedRowCount = 0;
    Component comp;

    /**
     * Listening on its own selection model sends row changes through valueChanged. Surrendering
     * focus on keystroke lets the cell editor take focus when typing starts an edit.
     */
    public RichClientTable() {
        super();
        ListSelectionModel smodel = this.getSelectionModel();
        smodel.addListSelectionListener(this);
        this.setSurrendersFocusOnKeystroke(true);
        addFocusListener(this);
        comp = null;
    }

    public String getIdentifier() {
        return (String) getAttribute("id");
    }

    /**
     * The table has no single value: getValue returns null and setValue ignores its argument. Cell
     * data goes through getItemValue, setItemValue and the record methods.
     */
    public String getValue() {
        return null;
    }

    public void setAttribute(String name, Object value) {
        if ((name != null) && (value != null)) {
            hashTable.put(name, value);
        }
    }

    public Object getAttribute(String name) {
        return hashTable.get(name);
    }

    public void setValue(String value) {
    }

    public IRichClientComponent getParentComponent() {
        return parent;
    }

    public void setParentComponent(IRichClientComponent parent) {
        this.parent = parent;
    }

    public ApplicationContext getApplicationContext() {
        return applicationContext;
    }

    public void setApplicationContext(ApplicationContext applicationContext) {
        this.applicationContext = applicationContext;
    }

    public void setEventDispatcher(EventDispatcher dispatcher) {
        this.eventDispatcher = dispatcher;
    }

    public Component getComponent() {
        return this;
    }

    public void focus() {
        requestFocus();
    }

    /**
     * Nothing is shaded when no cell is selected, that is when the row or column is −1. The
     * renderer component is kept in comp so that focusLost can reset its colour. The block
     * identifier is published even when no cell is selected.
     */
    public void focusGained(FocusEvent e) {
        int col = this.getSelectedColumn();
        int row = this.getSelectedRow();
        if (row != -1 && col != -1) {
            TableCellRenderer r = this.getCellRenderer(row, col);
            comp = r.getTableCellRendererComponent(this, "", true, true, row, col);
            comp.setBackground(Color.LIGHT_GRAY);
        }
        this.applicationContext.setAttribute("$SYSTEM$.CURRENT_BLOCK", getParentComponent().getIdentifier());
    }

    /**
     * Keeps JTable's own handling, then stores the parent and the selected row index under
     * "current.block" and "current.record"; the row index is −1 when the selection is empty.
     */
    public void valueChanged(ListSelectionEvent e) {
        super.valueChanged(e);
        applicationContext.setAttribute("current.block", parent);
        applicationContext.setAttribute("current.record", this.getSelectedRow());
    }

    public void focusLost(FocusEvent fe) {
        if (comp != null) {
            comp.setBackground(Color.WHITE);
        }
    }

    public void setLastPopulatedRowCount(int rowCount) {
        this.lastPopulatedRowCount = rowCount;
    }

    /**
     * Each cell must hold a String or null; any other type fails the cast.
     */
    public String getItemValue(int row, int column) {
        String returnValue = (String) getValueAt(row, column);
        return (returnValue);
    }

    public void setItemValue(String value, int row, int column) {
        setValueAt(value, row, column);
    }

    /**
     * Writes values[i] into column i for every column, so the array needs at least
     * getColumnCount() entries; extra entries are ignored.
     */
    public void setRecordValue(String[] values, int row) {
        for (int i = 0; i < this.getColumnCount(); i++) {
            setValueAt(values[i], row, i);
        }
    }

    /**
     * Reads the whole row into a new array sized to the column count, with the same String-or-null
     * rule as getItemValue.
     */
    public String[] getRecordValue(int row) {
        String[] values = new String[this.getColumnCount()];
        for (int i = 0; i < this.getColumnCount(); i++) {
            values[i] = (String) getValueAt(row, i);
        }
        return (values);
    }

    /**
     * This counts the rows that have at least one non-blank cell. For example, 3 rows, one of them
     * all blank, give 2. A null cell counts as blank.
     */
    public int findNewRecord() {
        int recordCount = 0;
        for (int i = 0; i < this.getRowCount(); i++) {
            boolean recordFlag = false;
            for (int k = 0; k < this.getColumnCount(); k++) {
                if (getItemValue(i, k) != null && !(getItemValue(i, k).trim()).equals("")) {
                    recordFlag = true;
                }
            }
            if (recordFlag == true) {
                recordCount++;
            }
        }
        return (recordCount);
    }

    public void setEditable(boolean editable) {
    }
    
	public JComponent getFocusableComponent() {
		return this;
	}

	public boolean isEditable() {
		return true;
	}

	public Dimension getPreferredSize0() {
		return getPreferredSize();
	}

	public boolean isNavigable() {
		return true;
	}

	public void setNavigable(boolean navigable) {
		
	}

}
