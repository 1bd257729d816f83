/*
 * A JTable subclass that adds nothing; it behaves as a plain JTable.
 */
package org.dalrorel.ui;

import javax.swing.JTable;

public class SmartGrid extends JTable {

}
