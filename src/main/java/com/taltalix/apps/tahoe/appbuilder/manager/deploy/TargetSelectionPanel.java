/*
 * Wizard step with a directory-only file browser starting at the current directory; on next it
 * stores the chosen directory in the ApplicationContext under "deploy.path" before advancing.
 */
package com.taltalix.apps.tahoe.appbuilder.manager.deploy;

import javax.swing.JFileChooser;

import org.freixas.jwizard.JWizardPanel;
import org.dalrorel.common.application.ApplicationContext;
import org.dalrorel.common.gui.GridBagLayoutHelper;
import org.dalrorel.ui.FileSystemBrowser;

public class TargetSelectionPanel extends JWizardPanel {
	
	ApplicationContext applicationContext = null;
	
	FileSystemBrowser browser = new FileSystemBrowser("Choose Target Directory",".","Select",JFileChooser.DIRECTORIES_ONLY);
	
	public TargetSelectionPanel(ApplicationContext applicationContext) {
		this.applicationContext = applicationContext;
		setStepTitle("Target Directory Selection");
		getContentPane().setLayout(GridBagLayoutHelper.getLayoutRef());
		getContentPane().add(browser,"South");
		setNextStep(2);
		setBackStep(0);
	}
	
	protected void next() {
		// Set before super.next() so the following step can read it.
		applicationContext.setAttribute("deploy.path",browser.getSelectedFile());
		super.next();
	}

}
