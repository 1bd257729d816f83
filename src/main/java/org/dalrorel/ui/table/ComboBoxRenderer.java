package org.dalrorel.ui.table;

import java.awt.Component;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import org.dalrorel.ui.Option;

/**
 * Renders a combo box cell by the text of its option. The cell may hold the Option itself or
 * just its value; a value that matches no option is shown as it is.
 */
public class ComboBoxRenderer extends DefaultTableCellRenderer {

	protected Vector<Option> options = null;

	public ComboBoxRenderer(Vector<Option> options) {
		this.options = options;
	}

	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {

		Object text = value;
		if (value instanceof Option) {
			text = ((Option) value).getText();
		} else if (value != null) {
			// The options vector must be set before a plain value is rendered, since a null vector
			// throws here. The first matching option wins.
			for (Option option : options) {
				if (value.equals(option.getValue())) {
					text = option.getText();
					break;
				}
			}
		}
		// A null value is passed on as null.
		return super.getTableCellRendererComponent(table, text, isSelected, hasFocus, row, column);
	}
}
