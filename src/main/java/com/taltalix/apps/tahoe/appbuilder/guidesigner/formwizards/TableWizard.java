package com.taltalix.apps.tahoe.appbuilder.guidesigner.formwizards;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.dalrorel.common.application.ApplicationContext;

/*This class creates list of tables in a JList and View Table Field structuer

 */

public class TableWizard extends JFrame implements ListSelectionListener,ActionListener
{
	/**
	 * object of the class TableFields
	 */
	 TableFields tt=null;

	/** 
	 *object of thre Jlist where tables name displays
	 */
	 JList tableList=null;

	/** 
	 *listPanel - which holds the tablelist
     *tablePanel - which holds the table structure
	 */
	 JPanel listPanel=null,tablePanel=null;
	
	ApplicationContext applicationContext=null;
	
	/**
	 *Constructor for TableWizard
	 */
	public TableWizard(ApplicationContext applicationContext) throws SQLException
	{
		// A standalone frame; other panels also use it only to build filtered table lists.
		super("Table Wizard");

		this.applicationContext=applicationContext;
		tt = new TableFields(applicationContext);
		listPanel=new JPanel(new BorderLayout());
		listPanel.add(new JScrollPane(getTableList("%")),BorderLayout.CENTER);
		JButton next=new JButton("Next");
		next.addActionListener(this);
		listPanel.add(next,BorderLayout.PAGE_END);
		add(listPanel);
	}
	/**
	 * This method select the listed tables from the list
	 */
	JList getTableList(String tableName) throws SQLException
	{
		Vector vector = tt.getTableList(tableName);
		tableList=new JList(vector);
		// Preselects the first table so a selected value exists whenever the list is not empty.
		tableList.setSelectedIndex(0);
		tableList.setVisibleRowCount(5);
		return tableList;
	}

	/**
	 * This method populate the Table Column, Table type and Size
	 *@param <tableName>Name of the seleted table from the List.
	 */
	public void populateTableColumns(String tableName) throws SQLException
	{
		System.out.println("Table Name :>"+tableName);
		// The list panel is hidden, not removed, so Back can show it again.
		listPanel.setVisible(false);
		tablePanel=new JPanel();
		
		JTable table=new JTable(tt.getColumnForTable(tableName),new Object[]{"Name","Type","size"});
		
		tablePanel.add(new JScrollPane(table),BorderLayout.CENTER);
		
		JButton back=new JButton("Back");
		back.addActionListener(this);
		
		tablePanel.add(back,BorderLayout.NORTH);
		
		// Each Next adds another table panel while showTableList hides only the latest.
		add(tablePanel);
		validate();
		repaint();
	}

	/**
	 *This method sets the List Panel visible && Table Panel invisible
	 */
	
	public void showTableList()
	{
		listPanel.setVisible(true);
		tablePanel.setVisible(false);
		validate();
		repaint();
	}

	/*Implimented to have changes in the list values(empty)*/
	public void valueChanged(ListSelectionEvent le)
	{

	}

	/*Implimented to have button Action Event*/
	public void actionPerformed(ActionEvent ae)
	{
		System.out.println("Action:> "+tableList.getSelectedValue());
		if(ae.getActionCommand().equals("Next"))
		{	
			try
			{
				// An empty list gives null here, and SQL errors are reported to the user.
				populateTableColumns((String)tableList.getSelectedValue());
			}
			catch(SQLException se)
			{
				listPanel.setVisible(true);
				JOptionPane.showMessageDialog(this, "Could not load the columns of the selected table: "+se.getMessage(), "Table Wizard", JOptionPane.ERROR_MESSAGE);
			}
		}
		else if(ae.getActionCommand().equals("Back"))
		{	
			showTableList();
		}
	}
}
