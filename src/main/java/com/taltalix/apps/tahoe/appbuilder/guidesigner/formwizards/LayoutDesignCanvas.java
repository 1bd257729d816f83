/*
 * Extends the GUI design canvas so New offers a choice between a blank form and a database form.
 * The New command first asks confirmationToExit what to do with the current form, then newForm
 * shows the chooser; the chooser's event comes back into actionPerformed, which either resets the
 * canvas for a blank form or runs the LayoutManager wizard and lays out the selected database
 * fields in two columns. All other events pass to GUIDesignCanvas.
 */
package com.taltalix.apps.tahoe.appbuilder.guidesigner.formwizards;

import com.taltalix.apps.tahoe.appbuilder.guidesigner.GUIDesignCanvas;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.util.Vector;

import javax.swing.JOptionPane;

import org.dalrorel.ui.ListChooser;
import org.xml.sax.SAXException;

public class LayoutDesignCanvas extends GUIDesignCanvas implements ActionListener{

	LayoutManager layoutManager = null;
	ListChooser listChooser = null;
	String[] list = {"Blank Form","Database Form"};

	public LayoutDesignCanvas() throws SAXException, IOException{
		super();
	}
	public void newForm() {
		presentFormFileNameExist=false;
		editFormFlagExist=false;
		listChooser = new ListChooser(baseFrame,list,list,"Choose Form");
		// This canvas listens on the chooser, so the user's pick arrives in the second branch of
		// actionPerformed.
		listChooser.addActionListener(this); 
		listChooser.setSize(new Dimension(200,300));
		listChooser.setTitle("Form Chooser");
		listChooser.setLocationRelativeTo(this); 
		listChooser.setVisible(true);
	}

	public void actionPerformed(ActionEvent ae)
	{
		 if("New".equals(ae.getActionCommand())) {
			int conformValue = confirmationToExit();
			System.out.println("conformValue >>> "+conformValue);
			 System.out.println("CLOSED_OPTION >>> "+JOptionPane.CLOSED_OPTION);
			 // No and a closed prompt share a branch, but a closed prompt returns before anything
			 // is cleared; No discards the current components and starts a new form.
			 if (conformValue==JOptionPane.NO_OPTION||conformValue == JOptionPane.CLOSED_OPTION) {
			 	if(conformValue == JOptionPane.CLOSED_OPTION)
			 		return;
			 	clearComponentPanel();
			 	newForm();
			 }
			 else if(conformValue==7){
				newForm();
			 }
			 else{
				try {
					// Any other value, such as Cancel, lands in this branch and does nothing
					// unless it is Yes; with Yes, the new form starts only if saving returns true.
					if(conformValue==JOptionPane.YES_OPTION){
						if(saveGUIDesignForm()){
						newForm();
				   	}
			 	}
			 	}
			 	catch(Exception e){
			 		e.printStackTrace();
			 	}
			 }	 
    	}
		 else if (ae.getSource().equals(listChooser)){
    		if(listChooser.getSelectedValue().equals("Database Form")){
    			clearComponentPanel();
    			presentFormFileNameExist = false;
    			listChooser.setVisible(false);
    			new LayoutManager(applicationContext);
    			// "dbselectedFields" must hold a Vector by the time the LayoutManager constructor
    			// returns, since it is read right after.
    			this.twoColumnLayout((Vector)applicationContext.getAttribute("dbselectedFields"));
    		}else if(listChooser.getSelectedValue().equals("Blank Form")){
    			clearComponentPanel();
				presentFormFileNameExist = false;
				presentFormFileName = null;
				editFormFlagExist = false;
				listChooser.setVisible(false);
				// Blank Form also resets the file name, XML file and window title, so nothing
				// stays tied to an earlier file.
				baseFrame.setTitle("Tahoe Application Builder - [New Form]");
				xmlFile = null;
    		}
    	}
		else
			super.actionPerformed(ae);
		
	}
	
}
