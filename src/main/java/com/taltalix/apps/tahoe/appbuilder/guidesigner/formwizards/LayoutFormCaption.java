/*
 * Wizard step that asks for the database form's title and its submit and cancel captions. Three
 * label and text-field pairs sit in a three-row, two-column grid, and next() copies the texts into
 * the shared ApplicationContext before moving on.
 */
package com.taltalix.apps.tahoe.appbuilder.guidesigner.formwizards;

import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.freixas.jwizard.JWizardPanel;
import org.dalrorel.common.application.ApplicationContext;

class LayoutFormCaption extends JWizardPanel{	
	
	ApplicationContext applicationContext = null;
	JTextArea textArea = null;
	JLabel formTitleLabel = null; 
	JLabel submitCaptionLabel = null; 
	JLabel cancelCaptionLabel = null;
	JTextField formTitleText  = null; 
	JTextField submitCaptionText = null;
	JTextField cancelCaptionText = null;
	JPanel panel = new JPanel();
	
	public LayoutFormCaption(ApplicationContext applicationContext){
				
		this.applicationContext=applicationContext;
		panel.setLayout(new GridLayout(3,2));
				
    	formTitleLabel 	  = new JLabel("Form Title");		
    	submitCaptionLabel= new JLabel("Submit Caption");		
		cancelCaptionLabel= new JLabel("Cancel Caption");

		// The fields start with placeholder text that next() saves as it stands, so an untouched
		// title field stores "--Form Name--".
		formTitleText		= new JTextField("--Form Name--",15);									
		submitCaptionText 	= new JTextField("--Submit Caption Name--",15);
		cancelCaptionText	= new JTextField("--Cancel Caption Name--",15);		
				
		panel.add(formTitleLabel);		
		panel.add(formTitleText);

		panel.add(submitCaptionLabel);
		panel.add(submitCaptionText);

		panel.add(cancelCaptionLabel);
		panel.add(cancelCaptionText);
		
		getContentPane().add(panel);

		// Next goes to panel index 3 and Back to index 1, indices into the panel order of the
		// wizard that adds this step.
		setNextStep(3);
		setBackStep(1);
        
	}	
	
	public void next(){	 
		// The keys are "dbFormTitleCaption", "dbFormSubmitCaption" and "dbCancelCaption"; the last
		// has no "Form" in it, so readers must use that exact name. Text is not checked, so an
		// empty field stores an empty string.
		applicationContext.setAttribute("dbFormTitleCaption",(formTitleText.getText().toString()));
		applicationContext.setAttribute("dbFormSubmitCaption",(submitCaptionText.getText().toString()));
		applicationContext.setAttribute("dbCancelCaption",(cancelCaptionText.getText().toString()));		
		super.next();
	}	
}
