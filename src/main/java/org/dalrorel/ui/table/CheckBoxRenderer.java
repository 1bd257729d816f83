/*
 * Inherits DefaultTableCellRenderer unchanged, so cells show their value as label text.
 */
package org.dalrorel.ui.table;

import javax.swing.table.DefaultTableCellRenderer;

public class CheckBoxRenderer extends DefaultTableCellRenderer {
  
}
