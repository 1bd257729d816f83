/*
 * This first wizard step lists the tables of the configured database under a search box and stores
 * the selected name as "dbtablename" on next(). The first fetch through TableWizard uses "%" for
 * all tables. Each search then uses the upper-cased text as a prefix, and the list and its scroll
 * pane are swapped in place. The next step index depends on "datasourceflag" and on selection
 * events. next() also resets that flag to "no".
 */
package com.taltalix.apps.tahoe.appbuilder.guidesigner.formwizards;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.SQLException;

import javax.swing.Box;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.freixas.jwizard.JWizardPanel;
import org.dalrorel.common.application.ApplicationContext;

class LayoutTableList extends JWizardPanel
{
	TableWizard tw=null;//object of class Tablewizard
	
	TableFields tf=null;//object of class TableFields
	
	MyListListener listener=null;// selection listener for the table list
	
	JTextField searchText=null;//search text field
	
	JPanel searchPanel=null;//search panel
	
	JButton searchButton=null;//button for search
	
	ListSelectionModel listSelectionModel=null;
	
	/**
	 * Being static, this one list is shared by all instances of the panel, and each construction
	 * or search replaces it.
	 */
	static JList list=null;// listing the tables from the list.
	
	JScrollPane scroll=null;// scrollpane
	
	ApplicationContext applicationContext=null;
	
	LayoutManager layoutManager=null;
	
	/**
	 *Constructor for LayoutTableList
	 */
	public LayoutTableList(ApplicationContext applicationContext,LayoutManager layoutManager)
	{
		setStepTitle("Table Lists Wizard");
		this.applicationContext=applicationContext;
		this.layoutManager=layoutManager;
		layoutManager.setWizardIcon(new ImageIcon("images/Wiz-screen-design.gif"));
		
		getContentPane().setLayout(new BorderLayout());		
		// getTableList also assigns the list field, which the listener and search code below use.
		list=getTableList();
		searchPanel=new JPanel();
		searchPanel.setLayout(new BorderLayout());
		SearchListener searchListener=new SearchListener();
		searchText=new JTextField(10);
		searchButton=new JButton("search");
		searchText.addActionListener(searchListener);
		searchButton.addActionListener(searchListener);
		
		searchPanel.add(Box.createHorizontalStrut(30));
		searchPanel.add(searchText);
		searchPanel.add(searchButton,BorderLayout.LINE_END);
		scroll=new JScrollPane(list);
		listener=new MyListListener();
		list.addListSelectionListener(listener);
		
		this.getContentPane().add(searchPanel,BorderLayout.PAGE_START);
		this.getContentPane().add(scroll);
		list.requestFocus(true);
		// When the flag is "yes", Next is set to step 2 and Back to step 0; otherwise Next is step
		// 1.
		if("yes".equals(applicationContext.getAttribute("datasourceflag")))
		{	
			setNextStep(2);
			setBackStep(0);
		}
		else
		{
			setNextStep(1);
		}
		
	}


private class MyListListener implements ListSelectionListener
{
	public void valueChanged(ListSelectionEvent event)
	{
		// Only adjusting events, such as those fired while a mouse press is still changing the
		// selection, move Next to step 2.
		if(event.getValueIsAdjusting())
		{
			LayoutTableList.this.setNextStep(2);
		}
	}
}


	/*Method for populating the table name from the schema.
	 */
		JList getTableList()
		{
			
			 try
			{
				tw = new TableWizard(applicationContext);
				// "%" matches every table; if the lookup fails the list is left as it was,
				// or is an empty list when there was none.
				list=tw.getTableList("%");
			}
			catch(SQLException e)
			{
				e.printStackTrace();
				if(list==null)
				{
					list=new JList();
				}
			}
			return list;
		 }

	protected void next()
	{
		// Resetting the flag keeps LayoutManager.finish from opening another wizard.
		applicationContext.setAttribute("datasourceflag",new String("no"));
		
		// TableWizard selects index 0 of each list it builds, so the first table is stored when
		// the user picks nothing.
		applicationContext.setAttribute("dbtablename",list.getSelectedValue());
		System.out.println("getting tablename from application context"+applicationContext.getAttribute("dbtablename"));
		// Whatever earlier code set, next() always advances to step 1, the field panel.
		this.setNextStep(1);
		super.next();
	}
	
	
class SearchListener implements ActionListener
{
public void actionPerformed(ActionEvent ae)
{
	System.out.println("You entered text is >>> "+searchText.getText());
	
	try{
	// tw stays null only if building it in getTableList threw.
	if(tw==null)
	{
		tw=new TableWizard(applicationContext);
	}
	LayoutTableList.this.getContentPane().remove(scroll);
	// The text is upper-cased, and TableFields appends "%", so typing "emp" finds tables whose
	// names start with EMP.
	list=tw.getTableList(searchText.getText().toUpperCase());
	listener=new MyListListener();
	list.addListSelectionListener(listener);
	System.out.println("length of you have entered text is >>> "+list.getModel().getSize());
	// An empty result is swapped for a one-item placeholder list with no selection listener, and
	// Next is set to step 1.
	if(list.getModel().getSize()==0)
	 {
	 	DefaultListModel listModel=new DefaultListModel();
	 	listModel.addElement("No Matching Tables");
	 	list=new JList(listModel);
	 	LayoutTableList.this.setNextStep(1);
	 }
	scroll=new JScrollPane(list);
	LayoutTableList.this.getContentPane().add(scroll,BorderLayout.CENTER);
	// After the scroll pane is removed and re-added, validate and repaint are needed to lay out
	// and draw the new one.
	LayoutTableList.this.getContentPane().validate();
	LayoutTableList.this.getContentPane().repaint();
	list.requestFocus(true);
	 }
	 catch(SQLException e)
	 {
		 e.printStackTrace();
	 }}
}

}//end class
