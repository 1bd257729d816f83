/*
 * Wraps a RichClientTable in a scroll pane, returned by getGridTablePanel, whose viewport width
 * comes from a total column width.
 */
package com.taltalix.apps.tahoe.gui.thick.components;

import java.awt.Dimension;

import javax.swing.JScrollPane;

public class GridPanel {
	RichClientTable richClientTable;
	JScrollPane scrollPane = new JScrollPane();
	int columnWidthTotal;

	/**
	 * Call setColumnWidthTotal first, since the width is read here; the viewport becomes that
	 * width and 80 pixels high, and column reordering is turned off.
	 */
	public void setRichClientTable(RichClientTable richClientTable) {
		this.richClientTable = richClientTable;
		setTableHeaderReorder(false);
		richClientTable.setPreferredScrollableViewportSize(new Dimension(
				columnWidthTotal, 80));
		scrollPane.getViewport().setView(richClientTable);
		
		
		
	}
	
	public JScrollPane getGridTablePanel() {
		return scrollPane;
	}


	public void setColumnWidthTotal(int columnWidthTotal) {
		this.columnWidthTotal = columnWidthTotal;
	}
	
	/**
	 * Passing true leaves the header as it is; false stops the user dragging columns into a new
	 * order.
	 */
	public void setTableHeaderReorder(boolean order) {
		if(order) return;
		
		richClientTable.getTableHeader().setReorderingAllowed(false);
	}

}
