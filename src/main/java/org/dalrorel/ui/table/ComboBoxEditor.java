/*
 * Edits cells through a PropertyComboBox built over an option list model. DefaultCellEditor
 * handles starting and stopping the edit and reading the chosen item from the combo box.
 */
package org.dalrorel.ui.table;

import java.awt.Component;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.DefaultCellEditor;

public class ComboBoxEditor extends DefaultCellEditor implements ItemListener, ICellEditor  {

    PropertyComboBox comboBox = null;
    public ComboBoxEditor(OptionListModel model) {

        super(new PropertyComboBox(model));
        // getComponent returns the combo box handed to super, so this cast always succeeds.
        comboBox = (PropertyComboBox)getComponent();
        comboBox.addItemListener(this);
    }


    public void itemStateChanged(ItemEvent e) {

    }

    public void clear() {

    }

    public String getValue() {
        return null;
    }

    public boolean isMandatory() {
        return false;
    }

    public void setComponent(Component component) {

    }

    public void setValue(String value) {

    }


}
