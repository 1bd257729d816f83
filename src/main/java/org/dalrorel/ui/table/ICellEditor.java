package org.dalrorel.ui.table;

import java.awt.Component;

/**
 * <p>Description: This interface defines properties of
 * a editor value of a Cell in a table model (Grid Model)</p>
 */
public interface ICellEditor {

    public void clear();

    public String getValue();

    public void setValue(String value);

    public boolean isMandatory();

    public void setComponent(Component component);

    public Component getComponent();

    public boolean stopCellEditing();

    public void cancelCellEditing();

}
