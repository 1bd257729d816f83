/*
 * Shows a read-only summary panel that is rebuilt each time it becomes visible. It reports the
 * table name, the total and ticked column counts and the chosen layout, all read from
 * ApplicationContext attributes set by earlier steps.
 */
package com.taltalix.apps.tahoe.appbuilder.guidesigner.formwizards;

import java.awt.BorderLayout;
import java.util.Vector;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import org.freixas.jwizard.JWizardPanel;
import org.dalrorel.common.application.ApplicationContext;

class LayoutSelectSummary extends JWizardPanel
{
	ApplicationContext applicationContext=null;
	JTextArea textArea=null;

	public LayoutSelectSummary(ApplicationContext applicationContext)
	{
		setStepTitle("Summary Wizard");
		this.applicationContext=applicationContext;
		
		textArea = new JTextArea(10, 30);
		textArea.setEditable(false);
		getContentPane().add(new JScrollPane(textArea), BorderLayout.CENTER);
		
		// Back goes to the layout list, step 3.
		setBackStep(3);
		
		
	}

	//changing summary whenever reach in this panel
	public void makingVisible()
	{
		// "dbselectedFields" must already hold a Vector, stored by the field step or reset to
		// empty on cancel, because its size is read below.
		Vector vect=(Vector)applicationContext.getAttribute("dbselectedFields");
		
		
		// "dbtablerecords" counts rows of the field step's table, one per database column. A table
		// with 8 columns of which 5 are ticked therefore shows 8 and 5.
		textArea.setText("\nSelected Table :: "+applicationContext.getAttribute("dbtablename")+
						 "\nTotal records of table :: "+applicationContext.getAttribute("dbtablerecords")+
						 "\nSelected records of table :: "+vect.size()+
						 "\nSelected layout :: "+applicationContext.getAttribute("dblayout")
						);
	}

}
