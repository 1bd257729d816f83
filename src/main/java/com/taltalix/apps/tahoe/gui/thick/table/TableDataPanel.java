/*
 * Swing panel that stacks row panels vertically and tracks the selected row. Rows are added with
 * addRowPanel, then getComponent lays them out one per grid row. setApplicationContext must run
 * before any selection change, because setSelectedRow reads the current form from the context and
 * calls the data handler cached there. Visibility and attribute changes go to every row.
 */
package com.taltalix.apps.tahoe.gui.thick.table;

import com.taltalix.apps.tahoe.gui.Form;
import com.taltalix.apps.tahoe.gui.thick.D2KSingleViewRecord;
import com.taltalix.apps.tahoe.gui.thick.IGridFocusHandler;
import com.taltalix.apps.tahoe.gui.thick.IRichClientBlock;
import com.taltalix.apps.tahoe.gui.thick.IRichClientComponent;
import com.taltalix.apps.tahoe.gui.thick.IRichClientForm;
import com.taltalix.apps.tahoe.gui.thick.RichClientDataHandler;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JPanel;

import org.dalrorel.common.application.ApplicationContext;
import org.dalrorel.common.gui.GridBagLayoutHelper;

public class TableDataPanel extends JPanel implements ITableDataPanel,IGridFocusHandler {

	protected Vector<ITableRowPanel> rowPanels = new Vector<ITableRowPanel>();
	protected ITableHeaderPanel tableHeaderPanel = null;
	/**
	 * Row count used for focus wrap-around and the move limits; it comes from the constructor and
	 * nothing ties it to the number of row panels added.
	 */
	protected int rowCount = 5;
	protected int selectedRow = 0;
	protected ApplicationContext applicationContext = null;

	protected RichClientDataHandler dataHandler = null;
	
	public ApplicationContext getApplicationContext() {
		return applicationContext;
	}

	public void setApplicationContext(ApplicationContext applicationContext) {
		this.applicationContext = applicationContext;	
		// Caches the data handler stored under this key for setSelectedRow; a null context throws
		// here.
		dataHandler = (RichClientDataHandler)applicationContext.getAttribute("current.richclient.datahandler");
	}

	public TableDataPanel(int rowCount) {
	    this.rowCount = rowCount;
	}

	public void addRowPanel(ITableRowPanel rowPanel) {
	    rowPanels.add(rowPanel);
	}
	
	public Enumeration<ITableRowPanel> getRows() {
	    return rowPanels.elements();
	}
	
	public ITableRowPanel getRowPanelByIndex(int rowIndex) {
	        return rowPanels.get(rowIndex);	    
	}

	/**
	 * Row i goes to grid column 0, grid row i, so rows appear top to bottom in the order they were
	 * added.
	 */
	public JComponent getComponent() {
	    setLayout(GridBagLayoutHelper.getLayoutRef());
	    int index = 0;
	    for(ITableRowPanel tableRowPanel:rowPanels) {
            JComponent component = tableRowPanel.getComponent();
        	GridBagLayoutHelper.setConstraints(component,
        			0, index,
        			1, 1,
        			0,
        			new Insets(0, 0, 0, 0), GridBagConstraints.CENTER,
        			0, 0,
        			0.0f, 0.0f);	
        	add(component);
        	index++;
	    }
	    return this;
	}

	public int getRowCount() {
		return rowCount;
	}

	public void setRowCount(int rowCount) {
		this.rowCount = rowCount;
	}

	public ITableHeaderPanel getTableHeaderPanel() {
		return tableHeaderPanel;
	}

	public void setTableHeaderPanel(ITableHeaderPanel tableHeaderPanel) {
		this.tableHeaderPanel = tableHeaderPanel;
	}

	public int getSelectedRow() {
		return selectedRow;
	}

	/**
	 * Stores the index, then attaches the selected row's record root to the form's root and the
	 * record to the form. The index must lie within the added rows.
	 */
	public void setSelectedRow(int rowIndex) {
		selectedRow = rowIndex;
		
		IRichClientForm currentForm = (IRichClientForm)applicationContext.getAttribute("current.form");
		
		D2KSingleViewRecord d2KSingleViewRecord = this.rowPanels.get(this.getSelectedRow()).getSingleViewRecord();
		
		((Form)currentForm.getRoot()).add(d2KSingleViewRecord.getRoot());
		
		currentForm.add(d2KSingleViewRecord);
		
		String rowStatus = d2KSingleViewRecord.getRecordStatus();

		// Statuses new, empty and null all trigger a grid record insert; comparing from the
		// literal side keeps a null status from throwing before the null test.
		if("new".equals(rowStatus) || "".equals(rowStatus) || rowStatus==null){
			System.out.println(" !!!!!!!!!!!!!!!!!!!! TableDataPanel.setSelectedRow() insert record");
			dataHandler.insertGridRecord(false);
		}		
	}
	
	public ITableRowPanel getSelectedRowPanel() {
		return rowPanels.get(getSelectedRow());
	}

	/**
	 * Focuses the last field of the row above, wrapping from row 0 to getRowCount()-1; with 5 rows
	 * and row 0 selected, row 4 gets focus.
	 */
	public void focusBackward(IRichClientBlock richClientBlock) {
		ITableRowPanel tableRowPanel = null;
		int requestRow = getSelectedRow()-1;
		if(requestRow < 0) {
			tableRowPanel = getRowPanelByIndex(getRowCount()-1);
		} else
			tableRowPanel = getRowPanelByIndex(requestRow);
		
		D2KSingleViewRecord singleViewRecord = tableRowPanel.getSingleViewRecord();
		singleViewRecord.focusLastField();
	}

	/**
	 * Focuses the row below, wrapping to row 0; with 5 rows and row 4 selected, requestRow is 5
	 * and row 0 gets focus.
	 */
	public void focusForward(IRichClientBlock richClientBlock) {
		ITableRowPanel tableRowPanel = null;
		int requestRow = getSelectedRow()+1;
		if(requestRow > getRowCount()-1)
			tableRowPanel = getRowPanelByIndex(0);
		else
			tableRowPanel = getRowPanelByIndex(requestRow);
		
		D2KSingleViewRecord singleViewRecord = tableRowPanel.getSingleViewRecord();
		singleViewRecord.focus();
	}


	public void setVisible(String fieldName, boolean visible) {
		for(ITableRowPanel rowPanel:rowPanels) {
			rowPanel.setVisible(fieldName, visible);
		}
	}

	/**
	 * Does nothing on the last row or when the row below has no component of that name. Only the
	 * local copy is incremented, so the selectedRow field stays unchanged.
	 */
	public void moveToNextRow(String nextFocusComp) {
		int selectedRow = getSelectedRow();
		if(selectedRow >= rowCount-1) {
			return;
		}
		selectedRow++;
		ITableRowPanel tableRowPanel = getRowPanelByIndex(selectedRow);
		IRichClientComponent richClientComponent = tableRowPanel.findComponentByName(nextFocusComp);
		if(richClientComponent != null) {
			richClientComponent.focus();
		}
	}

	/**
	 * Stops at row 0; otherwise focuses the named component in the row above.
	 */
	public void moveToPreviousRow(String previousFocusComp) {
		int selectedRow = getSelectedRow();
		if(selectedRow == 0) {
			return;
		}
		selectedRow--;
		ITableRowPanel tableRowPanel = getRowPanelByIndex(selectedRow);
		IRichClientComponent richClientComponent = tableRowPanel.findComponentByName(previousFocusComp);
		if(richClientComponent != null) {
			richClientComponent.focus();
		}
	}

	@Override
	public void setAttribute(String fieldName, String name, String value) {
		for(ITableRowPanel rowPanel:rowPanels) {
			rowPanel.setAttribute(fieldName, name, value);
		}		
	}
	
	@Override
	public int getFirstEmptyRow(){
		
		int row = 0;
		boolean havingEmptyRow = false;
		
	    Enumeration en = getRows();
	    while (en.hasMoreElements()) {
	    	ITableRowPanel rowPanel = (ITableRowPanel)en.nextElement();
	    	if("new".equals(rowPanel.getSingleViewRecord().getRecordStatus())
	    		|| "insert".equals(rowPanel.getSingleViewRecord().getRecordStatus()))
	    	{
	    		havingEmptyRow = true;
	    		break;
	    	}
	    	row++;
	    }
		
		if(!havingEmptyRow){
			row = -1;
		}
		
		System.out.println("TableDataPanel.getFirstEmptyRow() :"+row);
		
		return row;
	}

}
