/*
 * A JComboBox whose constructor accepts only an IOptionListModel as its model.
 */
package org.dalrorel.ui.table;

import javax.swing.JComboBox;

public class PropertyComboBox extends JComboBox {

    public PropertyComboBox(IOptionListModel model) {
        super(model);
    }
    
}
