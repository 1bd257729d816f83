/*
 * Presents a block as a table of rows, each row holding its own single-view record block, and
 * routes block operations to those row blocks. setData spreads incoming grid rows onto row panels
 * by their numeric identifiers and fires an event for each row. It then marks the loaded rows
 * "query" and the remaining rows "new". Reads of components, names, data and status go through
 * getCurrentBlock, which is the selected row, while clear and setRecordStatus with false walk
 * every row. setTablePanel must run before any of these calls, because each one reaches its rows
 * through the stored table panel.
 */
package com.taltalix.apps.tahoe.gui.thick;

import com.taltalix.apps.tahoe.gui.thick.components.D2KTable;
import com.taltalix.apps.tahoe.gui.thick.components.RichClientD2KGridPanel;
import com.taltalix.apps.tahoe.gui.thick.event.EventDispatcher;
import com.taltalix.apps.tahoe.gui.thick.table.ITableDataPanel;
import com.taltalix.apps.tahoe.gui.thick.table.ITablePanel;
import com.taltalix.apps.tahoe.gui.thick.table.TableDataPanel;
import com.taltalix.apps.tahoe.gui.thick.table.TablePanel;

import java.awt.event.KeyListener;
import java.util.Enumeration;
import java.util.Vector;

import org.dalrorel.ui.table.SimpleTableModel;

public class RichClientD2KGrid extends RichClientBlock {
	/**
	 * Used here only by addKeyListener; it is filled through setSingleViewRecord and stays null
	 * until then.
	 */
	D2KSingleViewRecord singleViewRecord = null;
	protected ITablePanel tablePanel = null;
	int totalDisplayedRowCount;

	public RichClientD2KGrid() {
		super();

		// setTablePanel and clearCurrentRow later cast field to RichClientD2KGridPanel, so the
		// panel created here has to stay of that type.
		field = new RichClientD2KGridPanel();
		field.setParentComponent(this);
		
		totalDisplayedRowCount = 0;
	}
	
	@Override
	public void setData(IBlockData blockData) {
		System.out.println("RichClientD2KGrid.setData() ----------------------- 1 ------------------ ");
		IGridData	gridData = (IGridData) blockData;
		
		// Row identifiers are used as row indexes of the table.
		TableDataPanel dataPanel = (TableDataPanel) ((TablePanel) getTablePanel()).getTableDataPanel();
		// Starts at -1 and rises by one per loaded row, so after the loop it holds the index of
		// the last loaded row, or -1 if there were none.
		int loadedRowCount =  -1;
		int rowCount = dataPanel.getRowCount();
		for (Enumeration rowEnum = gridData.getRows(); rowEnum.hasMoreElements();) {
			IRowData rowData = (IRowData) rowEnum.nextElement();
			// The identifier must be a decimal integer, or parseInt throws NumberFormatException;
			// an identifier of "3" targets row panel 3.
			int rowIndex = Integer.parseInt(rowData.getIdentifier());
			if (rowCount <= rowIndex) {
				// Any identifier at or beyond the row count ends the whole method here, which also
				// skips the "new" marking pass and the reselection of row 0.
				return;
			}
			dataPanel.setSelectedRow(rowIndex);

			IRichClientBlock rowBlock = dataPanel.getRowPanelByIndex(rowIndex).getSingleViewRecord();
			rowBlock.setData(rowData);		

			// The dispatcher is looked up under this key for every row, and it must be present or
			// the call below fails with a NullPointerException.
			EventDispatcher dispatcher = (EventDispatcher) applicationContext.getAttribute("application.event.dispatcher");
			dispatcher.blockEventOccurred(rowBlock, 2002);
			// The "query" status is written after the event has fired, so it is the last status
			// set for the row.
			dataPanel.getRowPanelByIndex(rowIndex).getSingleViewRecord().setRecordStatus("query");
			loadedRowCount++;
		}

		// The rows that received no data are marked as new.
		for (loadedRowCount = loadedRowCount == -1  ? 0 : loadedRowCount + 1;  rowCount > loadedRowCount; loadedRowCount++) {
			dataPanel.getRowPanelByIndex(loadedRowCount).getSingleViewRecord().setRecordStatus("new");
		}
		dataPanel.setSelectedRow(0);
	}
	@Override
	public void clear() {
		TableDataPanel dataPanel = (TableDataPanel) ((TablePanel) getTablePanel()).getTableDataPanel();
		for (int i = 0; i < dataPanel.getRowCount(); i++) {
			IRichClientBlock block =  dataPanel.getRowPanelByIndex(i).getSingleViewRecord();
			for (Enumeration componentEnum = block.getComponents(); componentEnum.hasMoreElements();) {
				IRichClientComponent richClientComponent = (IRichClientComponent) componentEnum.nextElement();
				richClientComponent.clear();
			}

   			// Every row is emptied component by component and then put into "enterquery" status.
   			block.setRecordStatus("enterquery");
		}
	}
	public void clearCurrentRow() {
		D2KTable	table = ((RichClientD2KGridPanel) field).getD2kTable();
		int	selectedRow = table.getSelectedRow();
		// With no selected row there is nothing to clear.
		if (selectedRow == -1) return;
		SimpleTableModel model = (SimpleTableModel) table.getModel();
		// Writes "" into every cell of the selected row except the ROW_STATUS column, working on
		// the table model directly rather than on the row blocks.
		int rowStatusColumn = model.getColumnIndexByIdentifier("ROW_STATUS", true);
		for (int i = 0; i < model.getColumnCount(); i++) {
			if (i != rowStatusColumn)
				model.setValueAt("", selectedRow, i, true);
		}
	}

	public IRichClientBlock getCurrentBlock() {
		// findComponentByName, getComponentNames, getComponents and getData all delegate through
		// this, so they see only the selected row.
		return getTablePanel().getTableDataPanel().getSelectedRowPanel().getSingleViewRecord();
	}
	
	@Override
	public IRichClientComponent findComponentByName(String name) {
		return getCurrentBlock().findComponentByName(name);
	}
	
	@Override
	public Enumeration getComponentNames() {
		return getCurrentBlock().getComponentNames();
	}

	@Override
	public void setRecordStatus(String recordStatus) {
		// The one-argument form changes only the selected row.
		setRecordStatus(recordStatus, true);
	}
	/*
	 * If isJustForSelectedRow is true, only the status of the selected row is changed,
	 * otherwise it is changed for all rows.
	 */
	@Override
	public void setRecordStatus(String recordStatus, boolean isJustForSelectedRow) {
		System.out.println("RichClientD2KGrid.setRecordStatus()----------recordStatus: " + recordStatus +
							"  " + isJustForSelectedRow);
		ITableDataPanel dataPanel = ((TablePanel) getTablePanel()).getTableDataPanel();
		if (isJustForSelectedRow)
			dataPanel.getRowPanelByIndex(dataPanel.getSelectedRow()).getSingleViewRecord().setRecordStatus(recordStatus);
		else {
			for (int i = 0; i < dataPanel.getRowCount(); i++) {
				dataPanel.getRowPanelByIndex(i).getSingleViewRecord().setRecordStatus(recordStatus);
			}
		}
	}
	@Override
	public Enumeration getComponents() {
		return getCurrentBlock().getComponents();
	}
	public D2KSingleViewRecord getSingleViewRecord() {
		return singleViewRecord;
	}
	public void setSingleViewRecord(D2KSingleViewRecord singleViewRecord) {
		this.singleViewRecord = singleViewRecord;
	}
	@Override
	public void focus() {
		field.focus();
	}
	@Override
	public String getRecordStatus() {
		ITableDataPanel dataPanel = ((TablePanel) getTablePanel()).getTableDataPanel();
			// Reports the status of the selected row only.
			return dataPanel.getRowPanelByIndex(((TableDataPanel) dataPanel).getSelectedRow()).getSingleViewRecord().getRecordStatus();
	}

	@Override
	public IBlockData getData() {
		return getCurrentBlock().getData();
	}
	@Override
	public int getPageSize() {
		// A display-row-count of "5" gives a page size of 5; without the attribute the page size
		// is 1.
		if (getAttribute("display-row-count")  != null )
			return getAttributeAsInt("display-row-count");
		else 
			return 1;
	}
	public int getTotalDisplayedRowCount() {
		return totalDisplayedRowCount;
	}

	public void setTotalDisplayedRowCount(int totalDisplayedRowCount) {
		this.totalDisplayedRowCount = totalDisplayedRowCount;
	}
	
	public void setTablePanel(ITablePanel tablePanel, Vector gridButtons) {
		this.tablePanel = tablePanel;
		((RichClientD2KGridPanel) field).setTablePanel(tablePanel, gridButtons);
		
	}

	public ITablePanel getTablePanel() {
		return tablePanel;
	}
@Override
public void addKeyListener(KeyListener listener) {
	super.addKeyListener(listener);
	// singleViewRecord must already be set; otherwise this throws a NullPointerException after the
	// listener has been added to the block itself.
	singleViewRecord.addKeyListener(listener);
}

}
