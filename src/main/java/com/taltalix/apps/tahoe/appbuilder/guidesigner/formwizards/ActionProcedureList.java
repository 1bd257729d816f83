/*
 * Shows a search box and a list of matching procedure names as the first wizard step, and records
 * the chosen name for the next step. Pressing Enter in the box and clicking the button both reach
 * actionPerformed, which upper-cases the text, asks ProcedureMetaDataFetcher for matches and swaps
 * a new JList into the scroll pane. next() then splits the selection into package and procedure
 * parts and stores them in the shared ApplicationContext, where ActionProcedureParamList reads the
 * procedure name.
 */
package com.taltalix.apps.tahoe.appbuilder.guidesigner.formwizards;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

import org.freixas.jwizard.JWizardPanel;
import org.dalrorel.common.application.ApplicationContext;

public class ActionProcedureList extends JWizardPanel implements ActionListener{

	protected ApplicationContext applicationContext = null;
	
	JPanel procedurePanel = null;
	JTextField searchText = null;
	JButton searchButton = null;
    JScrollPane scroll = null;
    JList procedureList = null;
	
	public  ActionProcedureList(ApplicationContext applicationContext){
		this.applicationContext= applicationContext;
		setStepTitle("Procedure Lists Wizard");
		getContentPane().setLayout(new BorderLayout());
		procedurePanel = new JPanel(new BorderLayout());
		searchText = new JTextField(10);
		searchButton = new JButton("search");
		searchText.addActionListener(this);
		searchButton.addActionListener(this);
		procedurePanel.add(Box.createHorizontalStrut(30));
		procedurePanel.add(searchText);
		// "After" is the BorderLayout line-end position, so the button sits to the right of the
		// search box.
		procedurePanel.add(searchButton,"After");
		
        procedureList = new JList();
         
        // Put the procedure names in a scrollpane.
        scroll = new JScrollPane(procedureList);
        // "First" is the BorderLayout top position; the scroll pane added next goes to the center.
        getContentPane().add(procedurePanel,"First");
        getContentPane().add(scroll);
		// Next leads to panel index 1, the parameter list that ActionProcedureManager adds second;
		// this panel is index 0.
		setNextStep(1);
		setBackStep(-1);
	}
	
	public void actionPerformed(ActionEvent e) {
		scroll.remove(procedureList);
		// A fresh JList is built for each search and set as the viewport view, so the field always
		// refers to the list now on screen.
		procedureList = new JList(getProcedureList(searchText.getText().toUpperCase()));
		scroll.getViewport().setView(procedureList);
		scroll.repaint();
		// Pre-selects the first match so next() has a value even if the user does not click one.
		procedureList.setSelectedIndex(0);
		procedureList.requestFocus();
	}
		
	public Vector getProcedureList(String procedureName){
		return new ProcedureMetaDataFetcher(applicationContext).getProcedureList(procedureName);
        
	}
	
	// Overridden methods of JWizardPanel
	public void next(){
		// supply the procedure names to the next panel ( to display params)
		if((procedureList.getSelectedValue() == null) || (procedureList.getSelectedValue().equals(""))){
			// With no selection, or an empty one, super.next() is never reached and the wizard
			// stays on this step.
			return;
		}
		String procedureName = (String)procedureList.getSelectedValue();
		// If the name has a dot - then package.procedure is highlighted
		// Hence put package name in a different key
		int indexOfDot = procedureName.indexOf(".");
		// Only the first dot splits: "PKG.PROC" stores "PKG" as the package and "PROC" as the
		// procedure. With no dot the package key is not written, so a package from an earlier
		// selection remains in the context.
		if (indexOfDot != -1){
			applicationContext.setAttribute("procedure.selected.packagename",procedureName.substring(0,indexOfDot));
			procedureName = procedureName.substring(indexOfDot + 1);
		}
		
		applicationContext.setAttribute("procedure.selected",procedureName);	
		super.next();
	}
}
