/*
 * Lists the columns of the table chosen in the previous step as rows of name, type and size, each
 * with a tick box that starts ticked. A checkbox in the header ticks or clears every row. Each
 * time the panel is shown, it reloads the columns through TableFields, using the "dbtablename"
 * attribute. On next(), the ticked rows become a Vector of [name, type] lists stored as
 * "dbselectedFields", and the row and ticked counts are stored as "dbtablerecords" and
 * "dbselectedrecords".
 */
package com.taltalix.apps.tahoe.appbuilder.guidesigner.formwizards;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

import org.freixas.jwizard.JWizardPanel;
import org.dalrorel.common.application.ApplicationContext;

class LayoutTableField extends JWizardPanel
{
	PropertyTableModel propertyTableModel=null;
	TableFields tableFields=null;
	JTable table=null;
	
	ApplicationContext applicationContext=null;

	LayoutTableField(ApplicationContext applicationContext)
	{
		this.applicationContext=applicationContext;
		
		try
		{
			propertyTableModel=new PropertyTableModel();
			tableFields=new TableFields(applicationContext);
			table=new JTable();
			getContentPane().add(new JScrollPane(table));
		
		}

		catch(SQLException e)
		{
			e.printStackTrace();
		}


		// Next goes to step 2 and Back to step 0, the table list.
		setNextStep(2);
		setBackStep(0);
	}

	String columns[][]=null;

	/**
	 *Method Populate the table with the Rows and cols.
	 */
	public JTable createPropertyPalette() throws SQLException
	{
		columns=tableFields.getColumnForTable((String)applicationContext.getAttribute("dbtablename"));
		// A new model replaces the old one on each call, so rows from a previously shown table do
		// not pile up.
		propertyTableModel = new PropertyTableModel();
		table.setModel(propertyTableModel);
		  
		propertyTableModel.addColumn("SELECT");
		propertyTableModel.addColumn("COLUMN_NAME");
		propertyTableModel.addColumn("TYPE_NAME");
		propertyTableModel.addColumn("COLUMN_SIZE");
	  
	  
		// Column 0 gets the checkbox header, and MyItemListener sets the tick in every row to
		// match it.
		TableColumn selectCheckBox = table.getColumnModel().getColumn(0);
		MyItemListener myItemListener = new MyItemListener();
		selectCheckBox.setHeaderRenderer(new CheckBoxHeader(myItemListener));
     	
	  
		// Each columns row holds name, type and size, in the order the columns were added above.
		for (int i = 0; i < columns.length; i++)
		{
			propertyTableModel.addRow(new Object[] { new Boolean(true), new String(columns[i][0]),new String(columns[i][1]),new String(columns[i][2])});
	   	}
     	return table;
	}

	class MyItemListener implements ItemListener
	{
		public void itemStateChanged(ItemEvent e)
		{
			// select events.
			if (e.getStateChange() == ItemEvent.SELECTED)
			{
				((JCheckBox) e.getSource()).setText("Clear All");
				for (int k = 0; k < propertyTableModel.getRowCount(); k++)
				{
					propertyTableModel.setValueAt(new Boolean(true), k, 0);
				}
			}
	  		else
			{
				((JCheckBox) e.getSource()).setText("Check All");
				for (int k = 0; k < propertyTableModel.getRowCount(); k++)
				{
					propertyTableModel.setValueAt(new Boolean(false), k, 0);
				}

			}
		}
	}


	/**
	 * Method Populate the selected Columns to vector
	 */

	public Vector populateSelectedProperty()
	{
		Vector columnData = new Vector();
		
		// With no rows, neither count attribute is written and an empty Vector is returned.
		if(propertyTableModel.getRowCount()>0)
		{
			applicationContext.setAttribute("dbtablerecords",new Integer(propertyTableModel.getRowCount()));
			for (int i = 0; i < propertyTableModel.getRowCount(); i++)
			{
				// The cell is compared through its text, so only a value whose text is "true"
				// counts as ticked.
				if (Boolean.parseBoolean(propertyTableModel.getValueAt(i, 0).toString()) == true)
				{
					ArrayList al = new ArrayList();
					// Only name and type are kept, and the size is dropped. For example, the row
					// (true, EMP_ID, NUMBER, 22) yields [EMP_ID, NUMBER].
					al.add(0, propertyTableModel.getValueAt(i, 1));
					al.add(1, propertyTableModel.getValueAt(i, 2));
					columnData.add(al);
				}
				
			}
			applicationContext.setAttribute("dbselectedrecords",new Integer(columnData.size()));
		}
		return columnData;
	}

	public void next()
	{
		Vector vect=populateSelectedProperty();
		
		// Later steps read the selection from this attribute, so it is stored before moving on.
		applicationContext.setAttribute("dbselectedFields",vect);
		super.next();	
	}

	class PropertyTableModel extends DefaultTableModel
	{
		public Class getColumnClass(int c)
		{
			// Each column reports the class of its value in row 0. Column 0 holds Booleans, so
			// JTable draws and edits it as a checkbox.
			return getValueAt(0, c).getClass();
		}
	}



	//changing this panel's caption dynamically
	protected void makingVisible()
	{
		try
		{
		setStepTitle("Choosen Table : "+applicationContext.getAttribute("dbtablename"));
		// The columns are fetched again on every showing, so changing the table in step 0 is
		// picked up here.
		createPropertyPalette();
		}
		catch(SQLException se)
		{
			se.printStackTrace();
		}
	}

}//end class
