/*
 * Supplies a table's look: whether columns resize, a row sorter, and header colors per column. It
 * also gives selection colors, mandatory column header colors, which columns are mandatory, and a
 * header renderer per column.
 */
package org.dalrorel.ui.table;

import java.awt.Color;

import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableRowSorter;

public interface ITableVisualAttributeSet {

    public boolean areColumnsResizable();

    public TableRowSorter getTableRowSorter();

    public Color getHeaderForeground(int columnIndex);
    public Color getHeaderBackground(int columnIndex);

    public Color getSelectionBackground();
    public Color getSelectionForeground();
    public Color getMandatoryColumnHeaderBackground();
    public Color getMandatoryColumnHeaderForeground();

    public boolean isMandatoryColumn(int columnIndex);

    public TableCellRenderer getHeaderRenderer(int columnIndex);

}
