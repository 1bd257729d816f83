/*
 * Shows one row of a RichClientTable at a time as a column of label and value field pairs, and
 * steps through rows from toolbar messages or the up and down arrow keys. setMandatoryField,
 * setFieldWidth and setHeadersElement must come before setRichClientTable, because it reads their
 * data to build one label and one value field per table column. setSelectedRowNumber then copies
 * the table's cells into records and shows a row. Navigation reads only that copy, so later table
 * edits appear only after setSelectedRowNumber runs again.
 */
package com.taltalix.apps.tahoe.gui.thick.components;

import com.taltalix.apps.tahoe.gui.ComponentFactory;
import com.taltalix.apps.tahoe.gui.thick.IRichClientComponent;
import com.taltalix.apps.tahoe.gui.thick.IRichClientContainer;
import com.taltalix.apps.tahoe.gui.thick.RichClientGrid;
import com.taltalix.apps.tahoe.gui.thick.TahoeToolBarPanel;
import com.taltalix.apps.tahoe.gui.thick.ToolBarListener;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import org.dalrorel.common.application.ApplicationContext;
import org.dalrorel.common.gui.GridBagLayoutHelper;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class SingleViewRecordPanel extends JPanel implements ToolBarListener,KeyListener {
	
	RichClientTable richClientTable;
	Vector headers;
	Hashtable fieldWidth;
	TableColumnModel model;
	/**
	 * Copy of the table's cells as row by column strings; it stays null until prepareTableRecords
	 * runs, and every navigation call indexes into it.
	 */
	String[][] records = null;
	/**
	 * Row last requested through setSelectedRowNumber; the navigation methods never change it.
	 */
	int selectedRowNumber = 0;
	/**
	 * Index of the row now shown; populateData updates it only after filling the fields, and each
	 * step is taken relative to it.
	 */
	int currentRecordCount = 0;
	String[][] rowRecords;
	Element headersElement;
	/**
	 * Factory component names from the type attribute of each title element, paired with the table
	 * columns by position.
	 */
	String[] valueComponents;
	ComponentFactory factory = ComponentFactory.getDefaultInstance();
	TahoeToolBarPanel toolbarPanel;
	Hashtable mandatory;
	ApplicationContext applicationContext;
	protected IRichClientContainer parent = null;
	
	public SingleViewRecordPanel() {
		new GridBagLayoutHelper();
	   	setLayout(GridBagLayoutHelper.getLayoutRef());
	}
	public void setRichClientTable(RichClientTable richClientTable){
		this.richClientTable = richClientTable;
		prepareTableHeaders();
		createSingleViewRecordPanel();
	}		
	
	/**
	 * Fields are filled from odd child indices only, because children are added as label, field,
	 * label, field; a row of only empty strings is not shown and the position stays unchanged.
	 */
	public void populateData(int rowCount) {
		// rowCount is a row index into records, not a count, and records must already be filled,
		// which setSelectedRowNumber does.
		String[] rowData = (String[]) records[rowCount];
		if(!checkDataAvailable(rowData)){
			// The position is left as it is, so it stays on the record still on screen.
			return;
		}
		int dataCount = 0;
		for(int k=0;k<getComponentCount();k++) {
			// With headers A, B and C the fields sit at children 1, 3 and 5, and dataCount maps
			// them to rowData[0], [1] and [2].
			if(k%2 == 1 && (this.getComponent(k) instanceof IRichClientField)) {		
				((IRichClientField)this.getComponent(k)).setValue((String)rowData[dataCount]);
				dataCount++;
			}	
		}	
		currentRecordCount = rowCount;
	}
	private boolean checkDataAvailable(String[] rowData) {
		for(int i=0;i<rowData.length;i++) {
			if(!rowData[i].equals(""))
				return true;
		}
		return false;
	}
	public void prepareTableHeaders() {
		headers = new Vector();
		model = richClientTable.getColumnModel();
		Enumeration columns = model.getColumns();
		while(columns.hasMoreElements()) {
			TableColumn column = (TableColumn)columns.nextElement();
			// Header order follows the column model's enumeration, and the field built for header
			// i later receives rowData[i].
			headers.add((String)column.getIdentifier());
		}
	}
	public void prepareTableRecords() {
		// Rows come from the table's row count and columns from the model cached by
		// prepareTableHeaders, so that method must run first.
		records = new String[richClientTable.getRowCount()][model.getColumnCount()];
		for(int i=0;i<records.length;i++) {
			for(int j=0;j<model.getColumnCount();j++)
				records[i][j] = (String)richClientTable.getValueAt(i,j);
		}
	}
	public void createSingleViewRecordPanel() {
	   	for(int i=0;i<headers.size();i++) {
	   		IRichClientField labelField = (IRichClientField)getRichclientField("label");
	   		labelField.setValue((String)headers.get(i));
	   		// Hashtable.contains checks the table's values, not its keys, so a header turns red
	   		// when it is stored as a value.
	   		if(mandatory.contains((String)headers.get(i))){
	   			labelField.getComponent().setForeground(Color.RED);
	   		}
	   		GridBagLayoutHelper.setConstraints(labelField.getComponent(),0,i,1,1,0, new Insets(5,5,5,5),GridBagConstraints.EAST,0,0,0.0f,0.0f);
	   		add(labelField.getComponent());
	   		// A header with no width entry hands Integer.parseInt a null, which throws
	   		// NumberFormatException.
	   		int width = Integer.parseInt((String)fieldWidth.get((String)headers.get(i)));
	   		// The component type is taken by position, so the title elements must be in column
	   		// order and at least as many as the headers.
	   		IRichClientField field = (IRichClientField)getRichclientField(valueComponents[i]);
	   		Component comp = (Component)field;
	   		// Listening on each value field lets the up and down arrows move between records while
	   		// a field has focus.
	   		comp.addKeyListener(this);
	   	    field.setApplicationContext(applicationContext);
	   		
	   		field.getParentComponent().setParent(getParentComponent());
	   		
	   		
	   		GridBagLayoutHelper.setConstraints(field.getComponent(),1,i,1,1,0, new Insets(5,5,5,5),GridBagConstraints.WEST,width,0,0.0f,0.0f);
	   		add(field.getComponent());
	   	}
	}
	private void prepareValueComponents() {
	   	Vector components = new Vector();
	   	// getElementsByTagName searches all descendants in document order; a title without a type
	   	// attribute yields an empty string.
	   	NodeList titleNode = headersElement.getElementsByTagName("title");
	   	for(int k=0;k<titleNode.getLength();k++){
	   		Element title =  (Element)titleNode.item(k);
	   		components.add(title.getAttribute("type"));
	   	}	
	   	valueComponents =  (String[]) components.toArray((Object[])new String[]{});
	}	
	public void setFieldWidth(Hashtable fieldWidth) {
		this.fieldWidth = fieldWidth;
	}
	public int getSelectedRowNumber() {
		return selectedRowNumber;
	}
	public void setSelectedRowNumber(int selectedRowNumber) {
		this.selectedRowNumber = selectedRowNumber;
		// The table is copied again before the row is shown, so this is the call that picks up
		// changes in the table.
		prepareTableRecords();
		populateData(selectedRowNumber);
	}

	/**	
	 * Dispatches record navigation messages from the toolbar.
	 */
	public void notify(int msg, Object[] arg) {
		// Any other message is ignored.
		switch(msg) {
		case NAVIGATE_NEXT:
	   			nextRecord();
				break;
		case NAVIGATE_PREVIOUS:
	   			previousRecord();	
				break;
		case NAVIGATE_FIRST:
	   			firstRecord();
				break;
		case NAVIGATE_LAST:
	   			lastRecord();	
				break;
		}  		
	}
	public void lastRecord() {
		// As with firstRecord, a blank target row leaves the current record on screen.
		populateData(records.length - 1);
	}
	public void firstRecord() {
		populateData(0);
	}
	public void previousRecord() {
		// Example: at row 3 this asks for row 2; if row 2 is all empty, populateData leaves the
		// position at 3, so a blank row is never stepped over.
		if(currentRecordCount - 1 >= 0) {
			populateData(currentRecordCount - 1);
		}	
		else if(currentRecordCount - 1 == -1) {
			// Only reached at row 0, so previous on the first record changes nothing.
			currentRecordCount = 0;
			return;
		}	
	}
	/**
	 * Past the last row the position is left as it is, so repeated presses stay on the last record.
	 */
	public void nextRecord() {
		if(currentRecordCount + 1 < records.length) {
			populateData(currentRecordCount + 1);
		}
	}
	public void closeForm() {
	}
	public void enterQuery() {
	}
	public void executeQuery() {
	}
	public void duplicateRecord() {
	}
	public void callSubForm(String instanceCode) {
	}
	public void setHeadersElement(Element headers) {
		headersElement = headers;
		prepareValueComponents();
	}
	
	private IRichClientField getRichclientField(String fieldName) {
		IRichClientComponent richClientComponent = factory.getComponent(fieldName).getRichClientComponent();
		
		richClientComponent.getComponent();
		
		return richClientComponent.getField();
	}
	public void callAlert(String alertCode) {
		
	}
	public void callAlert(String alertCode, String langCode) {
		
	}
	public void nextPage() {
		
	}
	public void previousPage() {
		
	}
	public void setMandatoryField(Hashtable mandatoryField) {
		this.mandatory = mandatoryField;	
	}
	public IRichClientContainer getParentComponent() {
		return parent;
}
	public void setParentComponent(RichClientGrid parentComponent) {
		this.parent = parentComponent;
	}
	public void setApplicationContext(ApplicationContext applicationContext1) {
		this.applicationContext = applicationContext1;
	}
	//#######################################KeyListener  ################################################
	/* (non-Javadoc)
	 * @see java.awt.event.KeyListener#keyTyped(java.awt.event.KeyEvent)
	 */
	public void keyTyped(KeyEvent arg0) {
		
	}
	/* (non-Javadoc)
	 * @see java.awt.event.KeyListener#keyPressed(java.awt.event.KeyEvent)
	 */
	public void keyPressed(KeyEvent event) {
		// Up steps back, down steps forward, and other keys are ignored.
		if (event.getKeyCode () == KeyEvent.VK_UP)
			previousRecord(); 
		else if (event.getKeyCode () == KeyEvent.VK_DOWN)
			nextRecord();
	}
	/* (non-Javadoc)
	 * @see java.awt.event.KeyListener#keyReleased(java.awt.event.KeyEvent)
	 */
	public void keyReleased(KeyEvent arg0) {
		
	}
		
	}
