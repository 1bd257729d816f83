package com.taltalix.apps.tahoe.appbuilder.guidesigner.formwizards;

import java.awt.BorderLayout;

import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

import org.freixas.jwizard.JWizardPanel;
import org.dalrorel.common.application.ApplicationContext;

/**
 * Wizard step 3: the layout of the generated database form. The choice is stored as "dblayout",
 * which the summary step shows. The form is laid out in two columns, the only layout the design
 * canvas builds.
 */
class LayoutList extends JWizardPanel
{
	ApplicationContext applicationContext=null;
	JList layoutList=null;
	String layouts[]={"Two Column"};

	public LayoutList(ApplicationContext applicationContext)
	{
		setStepTitle("Layout Lists Wizard");
		this.applicationContext=applicationContext;

		layoutList=new JList(layouts);
		layoutList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// Preselecting the only entry makes next() store "Two Column" unless the user clears the
		// selection, which stores null.
		layoutList.setSelectedIndex(0);
		getContentPane().add(new JScrollPane(layoutList), BorderLayout.CENTER);

		// Step numbers are positions in LayoutManager's addWizardPanel order: 4 is the summary and
		// 2 is the caption step.
		setNextStep(4);
		setBackStep(2);
	}

	public void next()
	{
		applicationContext.setAttribute("dblayout",layoutList.getSelectedValue());
		super.next();
	}
}
