/*
 * Block panel that puts a table in a scroll pane, sizes it from a stored total column width and
 * turns column reordering off.
 */
package com.taltalix.apps.tahoe.gui.thick.components;

import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.JScrollPane;

public class RichClientGridPanel extends RichClientBlockPanel
{
	protected int columnWidthTotal=0;
	
	RichClientTable richClientTable;
	
	public RichClientGridPanel()
	{		
		setLayout(new FlowLayout(FlowLayout.LEFT));
		richClientTable = new RichClientTable();
	}
	
	public RichClientTable getTable()
	{
		return richClientTable;
	}
	
	public RichClientTable getRichClientTable()
	{
		return richClientTable;
	}
	
	public void setRichClientTable(RichClientTable richClientTable)
	{
		this.richClientTable=richClientTable;
		// Call setColumnWidthTotal first, because the viewport width is read here only once: a
		// total of 600 gives a 600 by 80 viewport, and a later change to the total does not resize
		// it.
		setTableHeaderReorder(false);
		
		JScrollPane scrollPane = new JScrollPane();
				
		scrollPane.getViewport().setView(richClientTable);
		richClientTable.setPreferredScrollableViewportSize(new Dimension(columnWidthTotal,80));
	
	 add(scrollPane);
	}

	// Disables column reordering unless reordering is requested
	public void setTableHeaderReorder(boolean yesno){

		// Passing true leaves the header as it is rather than turning reordering back on.
		if (yesno) return;
		richClientTable.getTableHeader().setReorderingAllowed(false);
	}	


	public int getColumnWidthTotal() {
		return columnWidthTotal;
	}



	public void setColumnWidthTotal(int columnWidthTotal) {
		this.columnWidthTotal = columnWidthTotal;
	}
}
