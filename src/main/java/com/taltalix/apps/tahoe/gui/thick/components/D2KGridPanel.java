/*
 * Wraps a D2KTable in a scroll pane whose preferred size comes from a column-width total.
 * setColumnWidthTotal must be called before setD2KTable, because setD2KTable reads the total only
 * once, while sizing. For example, a total of 600 gives a 620x120 scroll pane, and a total of 1200
 * is capped at 955x120.
 */
package com.taltalix.apps.tahoe.gui.thick.components;

import java.awt.Dimension;

import javax.swing.JScrollPane;
import javax.swing.JTable;

/**
 * <p/>
 * Description: Scroll pane holding a D2KTable sized by the total column width.
 **/

public class D2KGridPanel {

	D2KTable table;
	JScrollPane scrollpane = new JScrollPane(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);

	public D2KGridPanel(){
		
	}
	
	/**
	 * Summed column width in pixels. It stays 0 until setColumnWidthTotal is called, which leaves
	 * the table 20 pixels wide in its viewport.
	 */
	int columnWidthTotal = 0;

	public void setD2KTable(D2KTable table) {
		
		this.table = table;
		
		table.getTableHeader().setResizingAllowed(true);
		// Runs after the table field is assigned, because setTableHeaderReorder dereferences it.
		this.setTableHeaderReorder(false);
		
		if(columnWidthTotal >= 955) {
			scrollpane.setPreferredSize(new Dimension(955, 120));
		} else {
			scrollpane.setPreferredSize(new Dimension(columnWidthTotal + 20, 120));
		}
		table.setPreferredScrollableViewportSize(new Dimension(columnWidthTotal + 20, 120));
		table.setPreferredSize(new Dimension(columnWidthTotal, 120));
		table.getTableHeader().setPreferredSize(new Dimension(columnWidthTotal, 25));
		
		// With auto-resize off, the columns keep their widths and the horizontal scrollbar appears
		// once they exceed the viewport.
		table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		table.setAutoscrolls(true);
		scrollpane.getViewport().setView(table);
		table.revalidate();
		table.repaint();	
	}
	
	public D2KTable getD2KTable(){
		return this.table;
	}
	
	public JScrollPane getGridTablePanel(){
		return scrollpane;
	}
	
	public void setColumnWidthTotal(int columnWidthTotal) {
		this.columnWidthTotal = columnWidthTotal;
	}
	
	
	public void setTableHeaderReorder(boolean order) {
		
		if(order) {
			return;
		}
		// Only switching reordering off is supported.
		table.getTableHeader().setReorderingAllowed(order);
	
		
	}
	
	
}
