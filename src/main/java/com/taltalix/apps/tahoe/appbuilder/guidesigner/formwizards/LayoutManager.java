/*
 * Builds and shows a modal wizard dialog whose panels depend on whether a datasource.properties
 * file exists in a "datasource" folder beside the current program's root directory. Without that
 * file only a DataSourceCreator panel is added. With it, five panels run in order, and the panels
 * pass their choices to each other through shared ApplicationContext attributes. Cancelling after
 * confirmation clears the selected fields, and finishing opens a fresh wizard when the
 * "datasourceflag" attribute reads "yes".
 */
package com.taltalix.apps.tahoe.appbuilder.guidesigner.formwizards;

import com.taltalix.apps.tahoe.appbuilder.manager.IProgram;

import java.awt.Dimension;
import java.io.File;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JOptionPane;

import org.freixas.jwizard.JWizardDialog;
import org.dalrorel.common.application.ApplicationContext;

//Wizard dialog based on 'org.freixas.jwizard'


public class LayoutManager extends JWizardDialog
{
	
	ApplicationContext applicationContext=null;
	
	IProgram businessComponent=null;

	File currentApplicationDirectory=null;

	File dataSourcePath=null;
	
	String tableName=null;

	Vector vect=null;

	public LayoutManager(ApplicationContext applicationContext)
	{
		this.applicationContext=applicationContext;
		setWizardIcon(new ImageIcon("images/Wiz-DB-Config.gif"));
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		setModal(true);
		
		// The "current.program" attribute must be set before construction. The datasource file is
		// looked for under the parent of its root directory, so a root of /apps/demo gives
		// /apps/datasource/datasource.properties.
		this.businessComponent = (IProgram) applicationContext.getAttribute("current.program");
		currentApplicationDirectory=new File(businessComponent.getRootDirectory().getAbsolutePath());
		dataSourcePath=new File(currentApplicationDirectory.getParent()+"/datasource/datasource.properties");
		
		if(!dataSourcePath.exists())
		{
			addWizardPanel(new DataSourceCreator(applicationContext));
		}
		else
		{
			// The order of these panels fixes the step indexes that the panels pass to setNextStep
			// and setBackStep. The table list is step 0, the table fields step 1 and the summary
			// step 4.
			addWizardPanel(new LayoutTableList(applicationContext,this));
			addWizardPanel(new LayoutTableField(applicationContext));
			addWizardPanel(new LayoutFormCaption(applicationContext));
			addWizardPanel(new LayoutList(applicationContext));
			addWizardPanel(new LayoutSelectSummary(applicationContext));

		}

	
		pack();
		setPreferredSize(new Dimension(300,400));
		setLocation(300,300);
		disableCancelAtEnd();
		// The dialog is modal, so this call does not return until the wizard closes.
		setVisible(true);
	}

	// Over-ridden cancel() method to confirm exit behavior.
	protected void cancel()
	{
		int response = JOptionPane.showConfirmDialog(this, "You want to close this process?", "stop process", JOptionPane.YES_NO_CANCEL_OPTION);
		// Only YES cancels; NO, CANCEL or closing the prompt keeps the wizard open.
		if (response == JOptionPane.YES_OPTION)
		{
			//need to reset when user cancels
			applicationContext.setAttribute("dbselectedFields",new Vector());
			super.cancel();
		}
	}

	protected void finish()
	{
		super.finish();
		if("yes".equals(applicationContext.getAttribute("datasourceflag")))
			new LayoutManager(applicationContext);
	}

	// main method
	public static void main(String arg[])
	{
	}


}
