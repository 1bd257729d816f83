/*
 * Last wizard step: a read-only text area that shows what is about to be deployed. The text is
 * rebuilt from the shared context each time the panel is shown, so it reflects the values stored
 * by the earlier steps.
 */
package com.taltalix.apps.tahoe.appbuilder.manager.deploy;

import com.taltalix.apps.tahoe.appbuilder.manager.IModule;

import java.awt.BorderLayout;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import org.freixas.jwizard.JWizardPanel;
import org.dalrorel.common.application.ApplicationContext;

public class DeploymentSummaryPanel extends JWizardPanel {
	ApplicationContext applicationContext = null;
	
	JTextArea summaryTextArea = new JTextArea(15, 30);
	JScrollPane summaryScroller = new JScrollPane(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
	
	public DeploymentSummaryPanel(ApplicationContext applicationContext) {
		this.applicationContext = applicationContext;
		this.setStepTitle("Deployment Summary");
		this.getContentPane().setLayout(new BorderLayout());		
		
		summaryScroller.getViewport().setView(summaryTextArea);
		summaryTextArea.setEditable(false);
		
		this.getContentPane().add(summaryScroller, BorderLayout.SOUTH);
		// -1 marks this as the final step; Back returns to step 1, the directory panel.
		setNextStep(-1);
		setBackStep(1);
	}
	
	/**
	 * Recomputed on every showing, so going Back, changing a directory and returning updates the
	 * summary.
	 */
	protected void makingVisible() {
		IModule module = (IModule) applicationContext.getAttribute("current.module");
		
		this.summaryTextArea.setText(getSummary(module));
	}

	/**
	 * Context values are shown through their toString, so an unset path prints "null". getName()
	 * here is the panel's own component name. The last line joins the module name and the
	 * deployer's target type, e.g. "Shop.jar" with the desktop deployer; it needs a deployer in
	 * the context, or the cast result is null and the call throws.
	 */
	String getSummary(IModule module) {
		StringBuffer buffer = new StringBuffer(108);

		buffer.append("Deploying module [" + module.getName() + "]");
		buffer.append("\n");
		
		buffer.append("Target Directories");
		buffer.append("\n\t");
		buffer.append("GUI -> " + applicationContext.getAttribute("deploywizard.gui-war.path"));
		buffer.append("\n");
		buffer.append("Services -> " +applicationContext.getAttribute("deploywizard.service-war.path"));
		buffer.append("\n");
		buffer.append("\n\t");
		buffer.append("Server -> " +applicationContext.getAttribute("deploywizard.serverconnection")+ "And Name of the server is" +getName());
 		buffer.append("\n");
		buffer.append("\n\t");
		buffer.append(module.getName() + "." + ((ApplicationDeployer)applicationContext.getAttribute("deploywizard.deployer")).getTargetType());
		return buffer.toString();
	}
}
