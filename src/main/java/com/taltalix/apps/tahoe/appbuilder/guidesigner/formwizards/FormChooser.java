/*
 * Opens a two-item chooser, Blank Form or Database Form, as soon as it is constructed, and starts
 * the LayoutManager wizard when Database Form is picked. Picking Blank Form has no effect in this
 * class.
 */
package com.taltalix.apps.tahoe.appbuilder.guidesigner.formwizards;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.dalrorel.common.application.ApplicationContext;
import org.dalrorel.ui.AbstractForm;
import org.dalrorel.ui.ListChooser;

public class FormChooser extends AbstractForm implements ActionListener{

	ListChooser listChooser = null;
	String[] list={"Blank Form","Database Form"};
	ApplicationContext applicationContext = null;
	
	FormChooser(ApplicationContext applicationContext){
		this.applicationContext = applicationContext;
		// The same array serves as both list arguments of the chooser; the title comes from
		// getTitle, which returns a constant and so is usable during construction.
		listChooser=new ListChooser(baseFrame, list, list, "New Form");
		listChooser.addActionListener(this);
		listChooser.setSize(new Dimension(200,300));
		listChooser.setTitle(getTitle());
		listChooser.setLocationRelativeTo(this); 
		listChooser.setVisible(true);
	}
	
    public void actionPerformed(ActionEvent ae){
    	// Only events from this chooser are handled, and only the "Database Form" value acts.
    	if (ae.getSource().equals(listChooser)){
    		if(listChooser.getSelectedValue().equals("Database Form")){
    			listChooser.setVisible(false);
    			new LayoutManager(applicationContext);
    			System.out.println("Finished next");
    		}
    	}
    }
    
    public String getTitle(){
    	return "Form Chooser";
    }
}
