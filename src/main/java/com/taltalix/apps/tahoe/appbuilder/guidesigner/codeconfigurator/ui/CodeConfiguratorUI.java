/*
 * Swing frame for composing code statements as rows of a table and handing them to a
 * CodeConfGUIAdapter. Radio buttons pick a statement kind, and the Add, Insert, Edit, Delete and
 * Manage Variables buttons go through actionPerformed, which opens modal dialogs; the condition,
 * expression and variable dialogs report back to saved(). saved() writes the statement text into
 * column 1 and the dialog title, which is the kind, into a hidden column 2. The fields
 * selectedAction and selectedCondition carry the last button and kind from the click to that
 * callback, and tableRowCount marks the next row Add fills. Save walks the table, maps each kind
 * to an adapter statement type, then opens an XML file.
 */
package com.taltalix.apps.tahoe.appbuilder.guidesigner.codeconfigurator.ui;

import com.taltalix.apps.tahoe.appbuilder.guidesigner.codeconfigurator.CodeConfGUIAdapter;
import com.taltalix.apps.tahoe.appbuilder.guidesigner.codeconfigurator.CodeConfigurator;
import com.taltalix.apps.tahoe.appbuilder.guidesigner.codeconfigurator.ExecutableBlock;
import com.taltalix.apps.tahoe.appbuilder.guidesigner.codeconfigurator.MethodExecutor;
import com.taltalix.apps.tahoe.appbuilder.guidesigner.codeconfigurator.XMLHandler;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import org.dalrorel.common.gui.GridBagLayoutHelper;
import org.dalrorel.ui.DefaultDialog;
import org.dalrorel.ui.DialogEvent;
import org.dalrorel.ui.DialogEventListener;
import org.dalrorel.util.SortedHashtable;
import org.xml.sax.SAXException;

/**
 * Listens to its own buttons and radio buttons and to the dialogs it opens, except the business
 * component dialog, whose events go to its panel.
 */
public class CodeConfiguratorUI extends JFrame implements ActionListener,DialogEventListener {

	protected CodeConfigurator cc = null;
	/**
	 * Created once with the frame, so every Save feeds the same adapter.
	 */
	protected CodeConfGUIAdapter ccAdapter = new CodeConfGUIAdapter();
	protected MethodExecutor executor = null;

	
	
	/**
	 * Label of the last radio button clicked; null until one is clicked, which addOperation reads
	 * as "if".
	 */
	protected String selectedCondition = null;
	/**
	 * Index of the next table row Add writes to; starts at 0 and moves forward by the number of
	 * rows each Add or Insert writes.
	 */
	protected int tableRowCount = 0;
	/**
	 * Action command of the last button or radio button, read by saved() to decide how a dialog's
	 * result lands in the table.
	 */
	protected String selectedAction = null;
	/**
	 * Its keys are the variable names offered by the dialogs; a save in Manage Variables replaces
	 * the whole map.
	 */
	protected SortedHashtable variableManager = new SortedHashtable();
	protected Vector statements = new Vector();
	protected Vector stmtType = new Vector();
	protected boolean ctrlFlag = false;

	public CodeConfiguratorUI() {
		super("Code Configurator");
		// Closing this frame ends the JVM.
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

		// Add code configurator panel into frame
		getContentPane().add(createConfigrator());

		// Lay out the components
		pack();

		// Set size and make the frame visible
        setSize(600, 500);
		setVisible(true);

		cc = new CodeConfigurator();
		executor = cc.getExecutor();
	}

	public static void main(String args[]) {
		new CodeConfiguratorUI();
	}

	public JPanel createConfigrator() {
		JPanel mainPanel = new JPanel();
		mainPanel.setBackground(Color.PINK);
		// With no layout manager, each child panel needs explicit bounds, set below.
		mainPanel.setLayout(null);

		/*
		 * initialize inner panel that hold the
		 * 1. Input Panel ::Radio Butttons for IF,While,For etc.. also the Buttons for Add, Insert and Save
		 * 2. Table Panel which holds the Code Data.
		 */
		JPanel inputPanel = createInputPanel();
		JPanel tablePanel = createTablePanel();

		/* set respective bounds for the Input and Table Panel */

		inputPanel.setBounds(0, 0, 250, 500);
		// The 250-wide input panel plus this 350-wide table panel fill the 600-wide frame.
		tablePanel.setBounds(250, 0, 350, 500);

		mainPanel.add(inputPanel);
		mainPanel.add(tablePanel);

		return mainPanel;
	}

	public JPanel createInputPanel() {
		JPanel codePanel = new JPanel();
		codePanel.setBackground(Color.GRAY);
		codePanel.setLayout(GridBagLayoutHelper.getLayoutRef());
		
		// Buttons Add, Insert and Save

		String[] action = { "Add", "Insert", "Save" };
		String[] condition = { "if", "for", "while", "switch", "Set Property", "Assignment", "Expression",
				"Error Code", "Business Component" };

		int rowCount = 0;

		
		JButton vbutton = new JButton("Manage Variables");
		// Row 0, spanning the three button columns.
		setConstraints(vbutton, 0, rowCount, 3, 1, GridBagConstraints.NONE,
				new Insets(5, 5, 5, 5), GridBagConstraints.CENTER, 0, 0, 0, 0);
		codePanel.add(vbutton);
		vbutton.addActionListener(this);
		
		rowCount++;
		// The second increment leaves row 1 empty, so the radio buttons start at row 2.
		rowCount++;
		ButtonGroup group = new ButtonGroup();
		for (int k = 0; k < condition.length; k++) {
			JRadioButton rButton = new JRadioButton(condition[k]);
			// ButtonGroup keeps the first selected button added and deselects the later ones, so
			// "if" shows as selected, matching the default in addOperation.
			rButton.setSelected(true);
			setConstraints(rButton, 1, rowCount, 2, 1, GridBagConstraints.NONE,
					new Insets(5, 5, 5, 5), GridBagConstraints.WEST, 0, 0, 0, 0);
			codePanel.add(rButton);
			rButton.addActionListener(this);
			group.add(rButton);
			rowCount++;
		}

		for (int i = 0; i < action.length; i++) {
			JButton button = new JButton(action[i]);
			// After nine radio buttons on rows 2 to 10, Add, Insert and Save sit on row 11 in
			// columns 0 to 2.
			setConstraints(button, i, rowCount, 1, 1, GridBagConstraints.NONE,
					new Insets(5, 5, 5, 5), GridBagConstraints.EAST, 0, 0, 0,
					0);
			codePanel.add(button);
			button.addActionListener(this);
		}

		return codePanel;
	}

	/**
	 * Both stay null until createTablePanel runs from the constructor.
	 */
	JTable codeTable = null;
	PropertyTableModel tableModel = null;

	public JPanel createTablePanel() {
		JPanel tablePanel = new JPanel();
		/*
		 * Initialize the JTable on Table Panel
		 * 
		 */
		 codeTable = new JTable();
		 tableModel = new PropertyTableModel();
		 codeTable.setModel(tableModel);
		 codeTable.setPreferredScrollableViewportSize(new Dimension(300, 350));
		 tablePanel.add(new JScrollPane(codeTable));
		 tableModel.addColumn("Sl NO");
		 tableModel.addColumn("Data");
		 // The untitled third column, squeezed to zero width below, stores each row's statement
		 // kind for fillInExecBlocks.
		 tableModel.addColumn("");
		 codeTable.getColumnModel().getColumn(0).setMaxWidth(25);
		 codeTable.getColumnModel().getColumn(1).setMaxWidth(275);
		 codeTable.getColumnModel().getColumn(2).setMaxWidth(0);
		

		// Starter rows are numbered from 0; reSetTableLineNo later renumbers every row from 1.
		for (int i = 0; i < 15; i++) {
			tableModel.addRow(new Object[] { new Integer(i), new String(""),
					new String("") });

		}
		
		String[] action = { "Edit", "Delete" };

		for (int i = 0; i < action.length; i++) {
			JButton button = new JButton(action[i]);
			setConstraints(button, i, 0, 1, 1, GridBagConstraints.NONE,
					new Insets(5, 5, 5, 5), GridBagConstraints.EAST, 0, 0, 0, 0);
					tablePanel.add(button);
					button.addActionListener(this);
		}
		
				
				

		

		return tablePanel;
	}

	public void setConstraints(Component c, int gridx, int gridy, int gridWidth,
			                   int gridHeight, int fill, Insets insets, int anchor, int ipadx, int ipady,
			                   float weightx, float weighty) {

		GridBagLayoutHelper.setConstraints(c, gridx, gridy, gridWidth, gridHeight,
				fill, insets, anchor, ipadx, ipady, weightx, weighty);
	}

	class PropertyTableModel extends DefaultTableModel {
		/**
		 * The class comes from row 0's current value, so it depends on what row 0 holds and needs
		 * at least one row.
		 */
		public Class getColumnClass(int c) {
			return getValueAt(0, c).getClass();
		}

		/**
		 * No cell is edited in place; every change goes through a dialog.
		 */
		public boolean isCellEditable(int row, int col) {
			return false;
			
		}
	}

	public void actionPerformed(ActionEvent e) {
		
		// Radio buttons also overwrite selectedAction with their label. That is why saved()
		// ignores any action that is not Add, Insert, Edit or Manage Variables.
		selectedAction = e.getActionCommand();
		if(e.getSource() instanceof JRadioButton) {
			selectedCondition = e.getActionCommand();
			System.out.println("Condition :>>"+selectedCondition);
			
		}
		else if (selectedAction.equals("Add")){
			addOperation();
		}
		else if (selectedAction.equals("Manage Variables")){
			showVariableManagerDialog();
		}
		else if (selectedAction.equals("Edit") && codeTable.getSelectedRow() != -1){
			// Edit opens the dialog for the kind currently chosen with the radio buttons, not the
			// row's stored kind, seeded with the row's text.
			String data = (String)tableModel.getValueAt(codeTable.getSelectedRow(), 1);
			
			showConditionDialog(selectedCondition,data);
		}
		else if (selectedAction.equals("Delete") && codeTable.getSelectedRow() != -1){
			// Only renumbers; tableRowCount is not changed here.
			tableModel.removeRow(codeTable.getSelectedRow());
			reSetTableLineNo();
			tableModel.fireTableDataChanged();
			
		}
		else if(selectedAction.equals("Insert")){
			int selection = codeTable.getSelectedRow();
			if(selection < 0){
				JOptionPane.showMessageDialog(this, "Please select a row before clicking on Insert button");
				return;
			}
			
			addOperation();
	
		}
		else if(selectedAction.equals("Save")){
			saveOperation();

		}
		
	}
	
	void saveOperation(){
		System.out.println("Inside save operation");
		fillInExecBlocks();
		
		
	}
	
	/**
	 * Reads rows top to bottom and hands each non-blank one to the adapter, keyed by a type
	 * derived from the hidden kind column.
	 */
	void fillInExecBlocks(){
		
		for(int i = 0;i< tableModel.getRowCount();i++){
			String statement = (String)tableModel.getValueAt(i,1);
			// This local stmtType hides the field of the same name.
			String stmtType = (String)tableModel.getValueAt(i,2);
			
			// Blank rows, such as unused starter rows, are skipped.
			if (statement.length()>0){
				if(stmtType.equals("If")){
					ccAdapter.addStatement("Condition",statement);
				}
				else if (stmtType.equals("Expression")){
					ccAdapter.addStatement("Expression",statement);
				}
				else if (stmtType.equals("For") || stmtType.equals("While")){
					
					// The key is the text from the first "(" on: "while (i < 3) {" gives "(i < 3)
					// {". With no "(", substring(-1) throws StringIndexOutOfBoundsException.
					ccAdapter.addStatement(statement.substring(statement.indexOf("(")),statement);
				}
				else if (stmtType.equals("Close")){
					
					ccAdapter.addStatement("Close",statement);
				}
				else{
					
					// Dialog titles are matched by substring; a title matching none of these is
					// passed to the adapter unchanged.
					if(stmtType.indexOf("Assign") >=0){
						stmtType = "Assignment";
						
					}
					else if(stmtType.indexOf("Error") >=0){
						stmtType = "Error Code";
						
					}
					else if(stmtType.indexOf("Set Property") >=0){
						stmtType = "Property";
						
					}
					ccAdapter.addStatement(stmtType,statement);
				}
				
			}
			
		}

		Vector temp = ccAdapter.getExecStmts();
		ccAdapter.getExecStmtTypes();

		Object obj ;
		// temp always starts with the method block the adapter's constructor adds.
		obj = temp.get(0);

		System.out.println("This is the exec block:" + (ExecutableBlock)obj);


		XMLHandler docHandler = new XMLHandler();

		// A relative name, resolved against the working directory.
		File myfile = new File("CodeConfigTest.xml");

		try {
			// An IOException or SAXException is printed and the method carries on to getRootNode.
			docHandler.openXMLFile(myfile);
		} catch (IOException e) {

			e.printStackTrace();
		} catch (SAXException e) {

			e.printStackTrace();
		}
		docHandler.getRootNode();
		

	}
	
	void addOperation(){
		 
		
		if (selectedCondition == null){
			selectedCondition = "if";
		}
		
		// Business Component gets its own dialog and listener, so its save never reaches saved()
		// here.
		if(selectedCondition.equals("Expression")){
		showExpressionDialog();
		
		}
		else if (selectedCondition.equals("Business Component")){
			showBusinessComponentDialog();
		}
		else {
			showConditionDialog(selectedCondition,null);
		}
	
		
	}
	/**
	 * The dialog is modal, so setVisible blocks until it closes, and saved() or cancelled() runs
	 * before this method returns.
	 */
	void showConditionDialog(String condition,String conditionData){
		ConditionPanel conditionPanel = new ConditionPanel(condition,getVariableData(),conditionData);
		DefaultDialog dialog = new DefaultDialog((JPanel)conditionPanel);
		dialog.setDialogEventListener(this);
		dialog.setModal(true);
		dialog.setLocationRelativeTo(this);
		dialog.setSize(400, 300);
		dialog.setVisible(true);
	}
	
	void showVariableManagerDialog(){
		// The panel gets the live map; saved() then swaps in whatever the panel's own saved()
		// returns.
		VariableManagerPanel varManagerPanel = new VariableManagerPanel(variableManager);
		DefaultDialog dialog = new DefaultDialog((JPanel)varManagerPanel);
		dialog.setDialogEventListener(this);
		dialog.setModal(true);
		dialog.setLocationRelativeTo(this);
		dialog.setSize(400, 300);
		dialog.setVisible(true);
		
	}
	void showExpressionDialog() {
		ExpressionPanel exPanel = new ExpressionPanel(getVariableData());
		DefaultDialog dialog = new DefaultDialog((JPanel)exPanel);
		dialog.setDialogEventListener(this);
		dialog.setModal(true);
		dialog.setLocationRelativeTo(this);
		dialog.setSize(558, 422);
		dialog.setResizable(false);
		dialog.setVisible(true);
		
		
	}
	public void cancelled(DialogEvent dialogEvent) {
		System.out.println("Cancel Event");
	}
	/**
	 * Turns a dialog's result into table rows, according to the button that opened it and the
	 * statement's leading keyword.
	 */
	public void saved(DialogEvent dialogEvent) {
		boolean isCond = false;
		String title = "";
		title = dialogEvent.getDialogPanel().getTitle();
		
		System.out.println("this is the title :"+ title);
		
		// Keeps spare rows: with 15 rows and row 14 filled, rows = 14 and ten rows numbered 14 to
		// 23 are appended, then the renumbering makes them 16 to 25.
		if(((String)tableModel.getValueAt(tableModel.getRowCount()-1,1)).length()>0){
			int rows = tableModel.getRowCount()-1;
			for(int j =0; j < 10; j++){
				tableModel.addRow(new Object[] { new Integer(rows+j), new String(""),new String("") });

			}
			
		    reSetTableLineNo();
			
		}
		// selectedAction holds the last action command, including radio-button text. Add and
		// Insert place a statement in the table, Edit rewrites the selected row (keeping its
		// opening brace), and Manage Variables replaces the variable map with whatever the panel
		// returns.
		if(!selectedAction.equals("Add") && !selectedAction.equals("Insert")) {
		
		if(selectedAction.equals("Manage Variables")){
			VariableManagerPanel panel = (VariableManagerPanel)dialogEvent.getDialogPanel();
			variableManager = panel.saved(dialogEvent);
		}
		else if(selectedAction.equals("Edit")){
			String oldData = (String)tableModel.getValueAt(codeTable.getSelectedRow(), 1);
			// Editing "if (a > 1) {" into "if (a > 2)" stores "if (a > 2) {", because only the old
			// trailing brace is carried over.
			tableModel.setValueAt(((ConditionPanel)dialogEvent.getDialogPanel()).getConditionString() + (oldData.endsWith(" {") ? " {" : ""), codeTable.getSelectedRow(), 1);
			tableModel.setValueAt(title, codeTable.getSelectedRow(), 2);
		}
		
		}
		else {
			String cData = null;
			// selectedCondition picks the panel type to cast to, so it must still match the kind
			// whose dialog was opened.
			if (selectedCondition.equals("Expression")){
				ExpressionPanel expPanel = (ExpressionPanel)dialogEvent.getDialogPanel();
				cData = expPanel.getExpressionData();
			}
			else {
			ConditionPanel panel = (ConditionPanel)dialogEvent.getDialogPanel();
			cData = panel.getConditionString();
			}
			
			// Branches of an if chain, and the cases of a switch, come back joined by '#'. Each
			// segment gets its own opening brace and its own closing row.
			if(cData.startsWith("if") || cData.startsWith("switch")){
				
				// One segment per branch or case; a result with no '#' gives a single segment.
				String[] cDataArray = cData.split("\\#");
				
				// Add writes at tableRowCount, which is the next free row. For "if a#else b" the
				// rows are "if a {", "else b {", "}", "}": the first branch's closing brace, written
				// last, closes the if group the else branches sit in (the adapter looks the open
				// group up on its block stack).
				if(selectedAction.equals("Add")) {
					
					// n segments need 2n rows: "if a#else b" with the cursor at 14 needs rows up
					// to 18.
					addBlankRowsUpTo(tableRowCount + cDataArray.length*2);
					cDataArray[0] = cDataArray[0] + " {";
					
					tableModel.setValueAt(cDataArray[0], tableRowCount, 1);
					tableModel.setValueAt(title, tableRowCount, 2);
					tableRowCount++;
					for(int i = 1; i <cDataArray.length; i++ ) {
						cDataArray[i] = cDataArray[i] + " {";   
						tableModel.setValueAt(cDataArray[i], tableRowCount, 1);
						tableModel.setValueAt(title, tableRowCount, 2);
						tableRowCount++;
						tableModel.setValueAt("}", tableRowCount, 1);
						tableModel.setValueAt("Close", tableRowCount, 2);
						tableRowCount++;
						
					}
					tableModel.setValueAt("}", tableRowCount, 1);
					tableModel.setValueAt("Close", tableRowCount, 2);
					tableRowCount++;
				
					
				}
				else if(selectedAction.equals("Insert")) {
					// Opens 2n blank rows at the selection, pushing the selected row and those
					// below it down.
					for(int j =0; j < cDataArray.length*2; j++){
						tableModel.insertRow(codeTable.getSelectedRow(), new Object[] { "", "" });
						
					}
					// Read once after the insert, then stepped by two, so each segment gets its
					// "seg {" row and its "}" row right below it, unlike Add's layout.
					int addFrom = codeTable.getSelectedRow();
					for(int i=0; i<cDataArray.length;i++){
						cDataArray[i] = cDataArray[i] + " {";
						
						tableModel.setValueAt(cDataArray[i],addFrom,1);
						tableModel.setValueAt(title, addFrom, 2);
						// Moving the cursor by each inserted row keeps Add past the shifted rows
						// when the insertion lies above it.
						tableRowCount++;
						tableModel.setValueAt("}", addFrom+1, 1);
						tableModel.setValueAt("Close", addFrom+1, 2);
						tableRowCount++;
						addFrom = addFrom + 2;
					}
					reSetTableLineNo();
						
				}
	
			} 
		                     
		    else if(cData.startsWith("while")||cData.startsWith("for")){
		    	
		    	// A loop always gets an opening brace here and a "Close" row just below.
		    	cData = cData + " {";
		    	if(selectedAction.equals("Add")) {
		    		
		    		addBlankRowsUpTo(tableRowCount + 2);
		    		tableModel.setValueAt(cData, tableRowCount, 1);
		    		tableModel.setValueAt(title, tableRowCount, 2);
		    		tableRowCount++;
		    		tableModel.setValueAt("}", tableRowCount, 1);
		    		tableModel.setValueAt("Close", tableRowCount, 2);
		    		tableRowCount++;
		    	}
		    	else if(selectedAction.equals("Insert")) {
		    		

		    		// The loop goes into the row at getSelectedRow() and its closing brace into
		    		// the row after it.
		    		tableModel.insertRow(codeTable.getSelectedRow(), new Object[] { "", "" });
		    		tableModel.setValueAt(cData, codeTable.getSelectedRow(), 1);
		    		tableModel.setValueAt(title, codeTable.getSelectedRow(),2);
		    		tableRowCount++;
		    		tableModel.insertRow(codeTable.getSelectedRow()+1, new Object[] { "", "" });
		    		tableModel.setValueAt("}", codeTable.getSelectedRow()+1, 1);
		    		tableModel.setValueAt("Close", codeTable.getSelectedRow()+1, 2);
		    		++tableRowCount;
		    		reSetTableLineNo();
		    		
		    	}
		    	
		    }
		    else {
		    
		    	
		    	if(selectedAction.equals("Add")){
		    		
		    	
		    		// No top-up here: once Add has filled the last row, the check at the top of
		    		// this method has already appended ten rows.
		    		tableModel.setValueAt(cData,  tableRowCount, 1);
		    		tableModel.setValueAt(title, tableRowCount, 2);
		            tableRowCount++;
		    	
		       }
		    	
		    	else if(selectedAction.equals("Insert")) {
		    		
		    		// Inserts one row at the selection, writes the statement there and renumbers;
		    		// the cursor moves by one.
		    		tableModel.insertRow(codeTable.getSelectedRow(), new Object[] { "", "" });
		    		tableModel.setValueAt(cData, codeTable.getSelectedRow(), 1);
		    		tableModel.setValueAt(title, codeTable.getSelectedRow(), 2);
		    		reSetTableLineNo();
		    		tableRowCount++;
		    	
            }
		    	
		    }

		}
		
	}
	 /**
	  * Appends blank rows until the table holds rowCount rows, so Add never writes past the last row.
	  */
	 private void addBlankRowsUpTo(int rowCount) {
		 // With 15 rows and a target of 18, this adds rows numbered 16, 17 and 18.
		 while(tableModel.getRowCount() < rowCount){
			 tableModel.addRow(new Object[] { new Integer(tableModel.getRowCount()+1), new String(""),new String("") });
		 }
	 }
	 public Vector getVariableData() {
		 // A fresh Vector on each call, so a dialog sees the variables as they stand when it
		 // opens.
		 Vector elements = new Vector();
		 Enumeration en = variableManager.keys();
		for(;en.hasMoreElements();){
			elements.add(en.nextElement());
		}
		
		return elements;
	 }
		void reSetTableLineNo() {
			 for(int i =0; i <tableModel.getRowCount(); i++) {
				 // Overwrites column 0 with 1-based numbers, including the blank values left by
				 // inserted rows.
				 tableModel.setValueAt(i+1, i,0);
			 }
		}
	public void showBusinessComponentDialog() {
		BusinessComponentPanel componentPanel = new BusinessComponentPanel(getVariableData());
		DefaultDialog dialog = new DefaultDialog((JPanel)componentPanel);
		// The panel handles its own save; this frame's saved() is not called, so nothing is
		// written to the table.
		dialog.setDialogEventListener(componentPanel);
		dialog.setModal(true);
		dialog.setLocationRelativeTo(this);
		dialog.setSize(650, 400);
		dialog.setVisible(true);
		
	}
	public void closed(DialogEvent dialogEvent) {
			
	}

}
