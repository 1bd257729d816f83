/*
 * Edits a ListComponent's options as rows of text and value in a two-column table inside a dialog
 * panel. The + and X buttons add a blank row or remove the selected one, and addOption preloads
 * rows; only when the dialog reports a save does saved replace the list's options with the table's
 * complete rows, while cancel and close change nothing. setupComponents must run before the panel
 * is shown, since it creates the buttons and the column headers.
 */
package com.taltalix.apps.tahoe.appbuilder.guidesigner;

import com.taltalix.apps.tahoe.gui.ListComponent;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;

import javax.swing.JButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import org.dalrorel.ui.DialogEvent;
import org.dalrorel.ui.DialogEventListener;
import org.dalrorel.ui.DialogPanel;
import org.dalrorel.ui.Option;

public class OptionPalette extends DialogPanel implements DialogEventListener, ActionListener {
    JButton addButton = null;
    JButton removeButton = null;
    JTable optionTable = new JTable();
    JScrollPane optionTableScrollPane = new JScrollPane();
    OptionTableModel optionTableModel = null;
    ListComponent listComponent = null;

    /**
     * The model reports two columns from the start, so rows added by addOption keep both values
     * even before setupComponents adds the headers.
     */
    public OptionPalette(ListComponent listComponent) {
        this.listComponent = listComponent;
        new JTable();
        optionTableModel = new OptionTableModel();
        optionTable.setModel(optionTableModel);
        optionTable.setPreferredSize(new Dimension(300, 200));
        optionTable.setPreferredScrollableViewportSize(new Dimension(190, 100));
    }

    public void setupComponents() {
        optionTableScrollPane.getViewport().setView(optionTable);

        addButton = new JButton("+");
        removeButton = new JButton("X");
        addButton.addActionListener(this);
        removeButton.addActionListener(this);

        setConstraints(removeButton, 0, 0, 1, 1, 0, new Insets(5, 5, 5, 5), GridBagConstraints.EAST, 0, 0, 0.0f, 0.0f);
        add(removeButton);

        setConstraints(addButton, 1, 0, 1, 1, 0, new Insets(5, 5, 5, 5), GridBagConstraints.EAST, 0, 0, 0.0f, 0.0f);
        add(addButton);

        setConstraints(optionTableScrollPane, 0, 1, 2, 1, 0, new Insets(5, 5, 5, 5), GridBagConstraints.CENTER, 30, 0, 0.0f, 0.0f);
        add(optionTableScrollPane);

        optionTableModel.addColumn("Text");
        optionTableModel.addColumn("Value");

        optionTableModel.fireTableStructureChanged();

    }

    public void addOption(Option option) {
        optionTableModel.addRow(new String[]{option.getText(), option.getValue()});

    }

    public Hashtable getValues() {
        return new Hashtable();
    }

    /**
     * Clears only table rows; the list component keeps its options until saved runs.
     */
    public void removeAll() {
        while (optionTableModel.getRowCount() > 0) {
            optionTableModel.removeRow(0);
        }
    }

    public String getTitle() {
        return "Option Palette";
    }

    public void saved(DialogEvent event) {
        // The list is emptied first and refilled from the table, so rows deleted here vanish from
        // it. A row is kept only if both cells are non-blank after trimming: ("Red", "r") is
        // added, ("Blue", " ") is dropped; kept values are added untrimmed.
        listComponent.removeAllOptions();
        String value = "";
        String text = "";

        for (int i = 0; i < optionTableModel.getRowCount(); i++) {
            text = (String) optionTableModel.getValueAt(i, 0);
            value = (String) optionTableModel.getValueAt(i, 1);

            if (!(text == null || text.trim().equals("") || value == null || value.trim().equals("")))
                listComponent.addOption(new Option(text, value));

        }
    }

    public void cancelled(DialogEvent event) {
    }

    public void closed(DialogEvent event) {
    }

    public void reset() {
    }

    class OptionTableModel extends DefaultTableModel {

        public static final long serialVersionUID = 2000000L;

        /**
         * Both columns are editable; cells start as Strings and the default editor writes Strings
         * back, which the casts in saved rely on.
         */
        public boolean isCellEditable(int row, int col) {
            return true;
        }

        public int getColumnCount() {

            return 2;

        }

    }

    public void actionPerformed(ActionEvent ae) {
        if ("+".equals(ae.getActionCommand())) {
            optionTableModel.addRow(new String[]{"", ""});
            optionTableModel.fireTableDataChanged();
        } else if ("X".equals(ae.getActionCommand())) {
            // getSelectedRow gives the lowest selected index, so with several rows selected only
            // that one is removed; with no row sorter this view index is also the model index.
            int selectedRow = optionTable.getSelectedRow();
            // nothing to remove when no row is selected
            if (selectedRow >= 0) {
                optionTableModel.removeRow(selectedRow);
                optionTableModel.fireTableDataChanged();
            }

        }
    }
}
