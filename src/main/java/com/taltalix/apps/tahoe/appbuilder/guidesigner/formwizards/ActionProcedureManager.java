/*
 * Builds and opens a modal two-step wizard dialog for picking a stored procedure and viewing its
 * parameters. Both panels share the given ApplicationContext, and the order they are added in sets
 * their step indices: ActionProcedureList is 0 and ActionProcedureParamList is 1.
 */
package com.taltalix.apps.tahoe.appbuilder.guidesigner.formwizards;

import java.awt.Dimension;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.WindowConstants;

import org.freixas.jwizard.JWizardDialog;
import org.dalrorel.common.application.ApplicationContext;

public class ActionProcedureManager extends JWizardDialog{

	protected ApplicationContext applicationContext = null;

	public ActionProcedureManager(ApplicationContext applicationContext) {
		this.applicationContext = applicationContext;
		setWizardIcon (new ImageIcon("images/Wiz-task-defn.gif"));
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		setModal(true);

		addWizardPanel (new ActionProcedureList(applicationContext));  
		addWizardPanel (new ActionProcedureParamList(applicationContext));

		pack();
		setPreferredSize(new Dimension(600,400));
		setLocation(300,300);
		disableCancelAtEnd();
		// Because the dialog is modal, this call blocks until the wizard closes, so the
		// constructor returns only after the user is done.
		setVisible(true);
	}
	
	// Overridden methods
	// A confirmation popup is displayed before cancelling
	protected void cancel(){
		int response = JOptionPane.showConfirmDialog(this,"You want to close this process?","stop process",JOptionPane.YES_NO_CANCEL_OPTION);
		// Only Yes closes the wizard; No, Cancel or dismissing the prompt keeps it open.
		if(response == JOptionPane.YES_OPTION){
			super.cancel();
		}
	}
	
	protected void finish(){
		super.finish();
	}
}
