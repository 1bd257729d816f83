/*
 * Edits a two-column table of variable names and types, seeded from a SortedHashtable given to the
 * constructor. The + and X buttons add a blank row or remove the selected one, and the type column
 * is edited through a combo box of four fixed type names. saved reads the rows back into a new
 * SortedHashtable and also passes each row to a VariableManager created in the constructor.
 */
package com.taltalix.apps.tahoe.appbuilder.guidesigner.codeconfigurator.ui;

import com.taltalix.apps.tahoe.appbuilder.guidesigner.codeconfigurator.VariableManager;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

import org.dalrorel.ui.DialogEvent;
import org.dalrorel.ui.DialogPanel;
import org.dalrorel.util.SortedHashtable;

public class VariableManagerPanel extends DialogPanel implements
		ActionListener {

	VariableManager varMgr = null;

	JButton addButton = null;

	JButton removeButton = null;

	JTable variableTable = new JTable();

	JScrollPane varTableScrollPane = new JScrollPane();

	/**
	 * Backs variableTable; the Name and Type columns are added to it in setupComponents.
	 */
	VariableTableModel variableTableModel = null;

	
	
	public VariableManagerPanel(SortedHashtable variableData) {
		super();
		variableTableModel = new VariableTableModel();
		variableTable.setModel(variableTableModel);
		variableTable
				.setPreferredScrollableViewportSize(new Dimension(190, 100));

		populateVariableData(variableData);
		// A new, empty manager per panel; saved is what fills it.
		varMgr = new VariableManager();
	}

	public void setupComponents() {
		varTableScrollPane.getViewport().setView(variableTable);
		addButton = new JButton("+");
		removeButton = new JButton("X");
		addButton.addActionListener(this);
		removeButton.addActionListener(this);
		setConstraints(removeButton, 0, 0, 1, 1, GridBagConstraints.NONE,
				new Insets(5, 5, 5, 5), 13, 0, 0, 0, 0);
		add(removeButton);
		setConstraints(addButton, 1, 0, 1, 1, GridBagConstraints.NONE,
				new Insets(5, 5, 5, 5), 13, 0, 0, 0, 0);
		add(addButton);
		setConstraints(varTableScrollPane, 0,1, 2, 1, GridBagConstraints.NONE,
				new Insets(5, 5, 5, 5), 10, 30, 0, 0, 0);
		add(varTableScrollPane);
		// The structure change is fired after adding the columns so the JTable rebuilds its column
		// model before column 1 is fetched below.
		variableTableModel.addColumn("Name");
		variableTableModel.addColumn("Type");
	    variableTableModel.fireTableStructureChanged();
		setUpVariableColumn(variableTable, variableTable.getColumnModel()
				.getColumn(1));
	}

	/**
	 * Installs a combo box editor offering Integer, Float, String and Date, so the editor only
	 * sets one of these, plus a renderer carrying a tooltip. It is reapplied after row changes in
	 * populateVariableData and actionPerformed.
	 */
	public void setUpVariableColumn(JTable table, TableColumn varColumn) {
		// Set up the editor for the type cells.
		JComboBox comboBox = new JComboBox();
		comboBox.addItem("Integer");
		comboBox.addItem("Float");
		comboBox.addItem("String");
		comboBox.addItem("Date");

		varColumn.setCellEditor(new DefaultCellEditor(comboBox));

		// Set up tool tips for the type cells.
		DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
		renderer.setToolTipText("Click for combo box");
		varColumn.setCellRenderer(renderer);
	}

	/**
	 * Every cell is editable, the column count is fixed at 2 whatever columns have been added, and
	 * each column's class is taken from the value in row 0.
	 */
	class VariableTableModel extends DefaultTableModel {
		public static final long serialVersionUID = 2000000;

		public boolean isCellEditable(int row, int col) {
			return true;
		}

		public int getColumnCount() {
			return 2;
		}

		public Class getColumnClass(int c) {
			return getValueAt(0, c).getClass();
		}
	}

	public Hashtable getValues() {
		return new Hashtable();
	}

	/**
	 * Removes row 0 repeatedly until the model is empty, clearing every variable row.
	 */
	public void removeAll() {
		while (variableTableModel.getRowCount() > 0) {
			variableTableModel.removeRow(0);
		}
	}

	public String getTitle() {
		return "Option Palette";
	}

	/**
	 * Only rows whose name and type are both non-blank go into the returned table, but every row,
	 * blank or not, is printed and handed to varMgr.addVariable.
	 */
	public SortedHashtable saved(DialogEvent e) {
		// cycle through all the variables and add them to variable manager
		SortedHashtable variableData=new SortedHashtable();
		String value="";
		String name="";
		for (int i = 0; i < variableTableModel.getRowCount(); i++){
			name=(String) variableTableModel.getValueAt(i,0);
			value=(String)variableTableModel.getValueAt(i,1);
			if (name!=null && !name.trim().equals("") && value!=null && !value.trim().equals("")) {
				variableData.put(name,value);
			}
			System.out.println("This is the var added : "+ name+
					" value = "+value);
			varMgr.addVariable(name,value);
		}	
		return variableData;
	}
	
	/**
	 * Adds one row per key, pairing the key with its stored type, in the order the keys enumerate.
	 */
	void populateVariableData(SortedHashtable variableData) {
		Enumeration en=variableData.keys();
		while (en.hasMoreElements()) {
			String key=(String)en.nextElement();
			variableTableModel.addRow(new Object[] { key,variableData.get(key) });
			setUpVariableColumn(variableTable, variableTable.getColumnModel()
					.getColumn(1));
		}	
	}

	/**
	 * The button labels double as action commands, since none is set explicitly.
	 */
	public void actionPerformed(ActionEvent ae) {
		if ("+".equals(ae.getActionCommand())) {
			// New rows start with an empty name and type Integer; saved leaves the row out of its
			// result until a name is entered.
			variableTableModel.addRow(new Object[] { "", "Integer" });
			setUpVariableColumn(variableTable, variableTable.getColumnModel()
					.getColumn(1));
			variableTableModel.fireTableDataChanged();
		} else if ("X".equals(ae.getActionCommand())) {
			// getSelectedRow returns -1 when nothing is selected, so X does nothing then.
			if (variableTable.getSelectedRow() != -1) {
				variableTableModel.removeRow(variableTable.getSelectedRow());
				variableTableModel.fireTableDataChanged();
			}
		}
	}
	
	public void reset() {
	}
	
	public void cancelled(DialogEvent doe) {
		
	}
}
