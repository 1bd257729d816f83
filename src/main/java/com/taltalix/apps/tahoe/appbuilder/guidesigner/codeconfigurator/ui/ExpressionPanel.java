/*
 * Builds an assignment expression from button clicks: the target is picked in the first combo box
 * and the right-hand side accumulates as text in a read-only field. setupComponents must run
 * before actionPerformed or getExpressionData, since it creates opt1, opt2, expressionText and
 * constText, which those methods read. Every button routes to actionPerformed, which appends,
 * clears or trims the text; getExpressionData then puts that text in parentheses after the chosen
 * target.
 */
package com.taltalix.apps.tahoe.appbuilder.guidesigner.codeconfigurator.ui;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;

import org.dalrorel.ui.DialogPanel;

public class ExpressionPanel extends DialogPanel implements ActionListener {

	/**
	 * Grid row handed to setConstraints for the current row of components; setupComponents
	 * increments it after each row is placed so the next row lands below.
	 */
	int rowCount=0;
	
	/**
	 * Items for both combo boxes, passed in by the constructor; opt1 and opt2 show the same list.
	 */
	Vector variableData=null;
	
	public ExpressionPanel(Vector vData) {
		super();
		variableData=vData;
	}
	
	public String getTitle() {
		return "Expression Builder";
	}
	
	public Hashtable getValues() {
	    return null;
	}

	public void reset() {
	}
	
	JTextField  expressionText=null;

	JComboBox opt1=null;
	JComboBox opt2=null;
	JTextField constText=null;
	public void setupComponents() {
		opt1=new JComboBox(variableData);
		setConstraints(opt1,0,rowCount,1,1,GridBagConstraints.NONE,new Insets(5,5,5,5),17,30,0,0,0);
	    add(opt1);
		JLabel equal=new JLabel("=");
		setConstraints(equal,0,rowCount,1,1,GridBagConstraints.NONE,new Insets(5,5,5,5),13,30,0,0,0);
	    add(equal);
		expressionText=new JTextField(60);
		// Read-only so the expression changes only through the buttons; the white background keeps
		// it looking like an input field.
		expressionText.setEditable(false);
		expressionText.setBackground(Color.WHITE);
		setConstraints(expressionText,1,rowCount,4,1,GridBagConstraints.NONE,new Insets(5,5,5,5),10,350,0,0,0);
	    add(expressionText);
	    rowCount++;
		JButton backSpaceButton =new JButton("<--");
		setConstraints(backSpaceButton,2,rowCount,1,1,GridBagConstraints.NONE,new Insets(5,5,5,5),10,30,0,0,0);
	    add(backSpaceButton);
	    // BackSpace and Clear get explicit action commands because their labels differ from the
	    // words actionPerformed checks for.
	    backSpaceButton.setActionCommand("BackSpace");
	    backSpaceButton.addActionListener(this);
		JButton clearButton =new JButton("C");
		setConstraints(clearButton,3,rowCount,1,1,GridBagConstraints.NONE,new Insets(5,5,5,5),10,30,0,0,0);
	    add(clearButton);
	    clearButton.setActionCommand("Clear");
	    clearButton.addActionListener(this);
	    rowCount++;
		// Index 0 of each operator array is empty and never becomes a button: the loops put the
		// row's label in column 0 instead and make buttons from index 1 on, at the column matching
		// the index.
		String []arithmeticOperator={"","+","-","*","/"};

		String []relationalOperator={"","<",">","==","!=","<=",">="};

		String []logicalOperator={"","&&","||","!"};
		
		for (int i = 0; i <arithmeticOperator.length ; i++) {
			if (i==0) { 
				JLabel arithLabel = new JLabel("Arithmetic Operator");	
				setConstraints(arithLabel,i,rowCount,1,1,GridBagConstraints.NONE,new Insets(5,5,5,5),17,30,0,0,0);
				add(arithLabel);
			}
			else {
				JButton arithButton = new JButton(arithmeticOperator[i]);
				setConstraints(arithButton,i,rowCount,1,1,GridBagConstraints.NONE,new Insets(5,5,5,5),10,30,0,0,0);
				add(arithButton);
				// No action command is set, so Swing uses the button text, and the final branch of
				// actionPerformed appends that operator symbol as is.
				arithButton.addActionListener(this);
			}
		}
		rowCount++;
		// Only indexes 1 to 4 go on this row; the following loop places entries from index 4 to
		// the end of the array on the next row.
		for (int i = 0; i <=4  ; i++) {
			if (i==0) { 
				JLabel relLabel=new JLabel("Relational Operator");	
				setConstraints(relLabel,i,rowCount,1,2,GridBagConstraints.NONE,new Insets(5,5,5,5),17,30,0,0,0);
				add(relLabel);
			}
			else {
				JButton arithButton = new JButton(relationalOperator[i]);
				setConstraints(arithButton,i,rowCount,1,1,GridBagConstraints.NONE,new Insets(5,5,5,5),10,30,0,0,0);
				add(arithButton);
				arithButton.addActionListener(this);
			}
		}
		rowCount++;
		// k restarts the column at 1 so these buttons line up under the first row's operator
		// buttons rather than under the label column.
		int k=1;
		for (int i = 4; i < relationalOperator.length; i++) {
			JButton arithButton = new JButton(relationalOperator[i]);
			setConstraints(arithButton,k,rowCount,1,1,GridBagConstraints.NONE,new Insets(5,5,5,5),10,30,0,0,0);
			add(arithButton);
			arithButton.addActionListener(this);
			k++;
		}
		rowCount++;
		
		for (int i = 0; i < logicalOperator.length; i++) {			
			if (i==0) { 
				JLabel logLabel =new JLabel("Logical Operator");	
				setConstraints(logLabel,i,rowCount,1,1,GridBagConstraints.NONE,new Insets(5,5,5,5),17,0,0,0,0);
				add(logLabel);
			}	 
			else {
				JButton arithButton = new JButton(logicalOperator[i]);
				setConstraints(arithButton,i,rowCount,1,1,GridBagConstraints.NONE,new Insets(5,5,5,5),10,30,0,0,0);
				add(arithButton);
				arithButton.addActionListener(this);
			}
		}	
		rowCount++;
	    JLabel optLabel=new JLabel("Operand");
		setConstraints(optLabel,0,rowCount,1,1,GridBagConstraints.NONE,new Insets(5,5,5,5),17,30,0,0,0);
	    add(optLabel);
        opt2=new JComboBox(variableData);
		setConstraints(opt2,1,rowCount,1,1,GridBagConstraints.NONE,new Insets(5,5,5,5),10,30,0,0,0);
	    add(opt2);
		JButton addButton = new JButton("Add");
		setConstraints(addButton,2,rowCount,1,1,GridBagConstraints.NONE,new Insets(5,5,5,5),10,30,0,0,0);
	    add(addButton);
	    addButton.setActionCommand("Add");
	    addButton.addActionListener(this);
		rowCount++;
		JLabel addConst =new JLabel("Add Const");
		setConstraints(addConst,0,rowCount,1,1,GridBagConstraints.NONE,new Insets(5,5,5,5),17,30,0,0,0);
	    add(addConst);
		constText=new JTextField();
		setConstraints(constText,1,rowCount,1,1,GridBagConstraints.NONE,new Insets(5,5,5,5),10,60,0,0,0);
	    add(constText);
		// Labelled Add like addButton but given the AddConst command, so actionPerformed appends
		// the typed constant instead of the opt2 selection.
		JButton addConstButton = new JButton("Add");
		setConstraints(addConstButton,2,rowCount,1,1,GridBagConstraints.NONE,new Insets(5,5,5,5),10,30,0,0,0);
	    add(addConstButton);
	    addConstButton.setActionCommand("AddConst");
	    addConstButton.addActionListener(this);
	    // The parenthesis buttons also use their text as the command and are appended by the
	    // fallback branch of actionPerformed.
	    JButton openBraceBut = new JButton("(");
	    setConstraints(openBraceBut,3,rowCount,1,1,GridBagConstraints.NONE,new Insets(5,5,5,5),10,30,0,0,0);
	    add(openBraceBut);
	    openBraceBut.addActionListener(this);
	    JButton closeBraceBut = new JButton(")");
	    setConstraints(closeBraceBut,4,rowCount,1,1,GridBagConstraints.NONE,new Insets(5,5,5,5),10,30,0,0,0);
	    add(closeBraceBut);
	    closeBraceBut.addActionListener(this);
		rowCount++;
	}

	/**
	 * Known commands are checked first; any other command is taken as an operator or parenthesis
	 * and appended verbatim, so text a plus the + button gives a+.
	 */
	public void actionPerformed(ActionEvent e) {
		if (e.getActionCommand().equals("Add")){
			expressionText.setText(expressionText.getText()+(String)opt2.getSelectedItem());
		}
		else if (e.getActionCommand().equals("AddConst")) {
			expressionText.setText(expressionText.getText()+constText.getText());
		}
		else if (e.getActionCommand().equals("Clear")) {
			expressionText.setText("");
		}
		else if (e.getActionCommand().equals("BackSpace")) {
			// Skipped when the text is empty or only spaces; otherwise the last character is
			// dropped, so a+b becomes a+.
			if (!expressionText.getText().trim().equals(""))
			{
				expressionText.setText(expressionText.getText().substring(0,expressionText.getText().length()-1));
			}
		}			
		else {
			expressionText.setText(expressionText.getText()+e.getActionCommand());
		}
	}
	
	/**
	 * Joins the target and the built text, so target x with text a+b gives x=(a+b).
	 */
	public String getExpressionData() {
		return (String)opt1.getSelectedItem()+"="
						+"("+expressionText.getText()+")";
	}

}
