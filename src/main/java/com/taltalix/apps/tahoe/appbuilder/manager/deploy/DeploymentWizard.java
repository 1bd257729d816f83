/*
 * Form that creates the deployment dialog, sizes it to 400 by 300, centres it on the form and
 * shows it modally.
 */
package com.taltalix.apps.tahoe.appbuilder.manager.deploy;

import java.awt.GridBagConstraints;
import java.awt.Insets;

import org.dalrorel.ui.AbstractForm;

public class DeploymentWizard extends AbstractForm {
	
	DeploymentDialog deploymentDialog = null;
	
	public DeploymentWizard() {
	}

	public void setupComponentPanel() {		
		deploymentDialog = new DeploymentDialog(applicationContext);

		this.setConstraints(deploymentDialog, 0, 0, 1, 1, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), GridBagConstraints.CENTER, 0, 0, 0, 0);
		deploymentDialog.setSize(400,300);
		deploymentDialog.setModal(true);
		deploymentDialog.setLocationRelativeTo(this);
		deploymentDialog.setVisible(true);
	}
	
	/**
	 * Shows the existing dialog again rather than building a new one, so its panels and context
	 * values persist; it does nothing before setupComponentPanel has run.
	 */
	public void reload() {
		if(deploymentDialog!=null) deploymentDialog.setVisible(true);
	}

	public String getTitle() {
		return null;
	}

}
