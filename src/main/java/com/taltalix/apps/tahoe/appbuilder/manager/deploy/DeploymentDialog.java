/*
 * Runs the deployment wizard and then performs the deployment off the event thread. The panels
 * write their choices into the shared ApplicationContext under "deploywizard.*" keys. finish()
 * starts a SwingWorker that reads those keys together with "current.module", calls the deployer,
 * and then copies the module's GUI and services WAR files into the chosen directories. The
 * worker's done() closes the progress dialog and reports success or failure through the context.
 */
package com.taltalix.apps.tahoe.appbuilder.manager.deploy;

import com.taltalix.apps.tahoe.appbuilder.manager.IModule;
import com.taltalix.apps.tahoe.appbuilder.manager.IProgram;
import com.taltalix.apps.tahoe.appbuilder.manager.IServerConnection;

import java.awt.Component;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.SwingWorker;

import org.freixas.jwizard.JWizardDialog;
import org.dalrorel.common.FileSystem;
import org.dalrorel.common.application.ApplicationContext;
import org.dalrorel.common.gui.GridBagLayoutHelper;
import org.dalrorel.ui.ProgressDialog;

public class DeploymentDialog extends JWizardDialog  {
		ApplicationContext applicationContext = null;
		private LongTask longTask;
		ProgressDialog progressDialog;
		/**
		 * Written by the background task; they hold the last GUI WAR source and destination paths.
		 */
		String srcPath = "";
		String destPath = "";
		
		public DeploymentDialog(ApplicationContext context) { 
		setWizardIcon(new ImageIcon("images/Wiz-deployment.gif"));
		applicationContext = context;
		this.setTitle("Deploymentwizard");
		// Added in order, these panels take step indices 0, 1 and 2, which the panels' setNextStep
		// and setBackStep values refer to.
		this.addWizardPanel(new ServerSelectionPanel(applicationContext));
		this.addWizardPanel(new DirectorySelectionPanel(applicationContext));
		this.addWizardPanel(new DeploymentSummaryPanel(applicationContext));
		
		// Clearing has to come before the deployer is stored below; reversing the two steps would
		// leave the deployer null. No deployer selection panel is added, so the desktop deployer
		// is always the one used.
		clearContextVariables();
		
		progressDialog = new ProgressDialog("Module Deployment", "Deployment in progress...");
		
		DesktopApplicationDeployer deployer = new DesktopApplicationDeployer();
		applicationContext.setAttribute("deploywizard.deployer", deployer);

		this.setModal(true);
	
	}
	
	
	void clearContextVariables() {
		applicationContext.setAttribute("deploywizard.deployer", null);
		applicationContext.setAttribute("deploywizard.gui-war.path", null);
		applicationContext.setAttribute("deploywizard.service-war.path", null);
		applicationContext.setAttribute("deploywizard.serverconnection", null);
	}
	
	private class LongTask extends SwingWorker<Object, Void> {

		
		public Object construct() {
		
			return null;
		}

		/**
		 * Runs on the event thread after doInBackground ends. The progress dialog is closed first,
		 * so it is gone whether the alert reports success or failure.
		 */
		@Override
		protected void done() {
			DeploymentDialog.this.progressDialog.dispose();
			try {
				// get() throws an ExecutionException holding what doInBackground threw
				get();
				DeploymentDialog.this.applicationContext.alert("Module Deployment complete.");
			} catch(Exception e) {
				DeploymentDialog.this.applicationContext.alert("Module Deployment failed: " + e.getCause().getMessage());
			}
		}		

		/**
		 * This runs off the event thread. It reads the context values the panels stored, deploys,
		 * and then copies the two WAR files. A RuntimeException is printed and thrown on; whatever
		 * is thrown reaches done() through get(), which then reports the failure.
		 */
		protected Object doInBackground() throws Exception {
			try {
				// Reads the deployer and server connection stored by the wizard, and the module
				// stored elsewhere under "current.module".
				ApplicationDeployer deployer = (ApplicationDeployer)DeploymentDialog.this.applicationContext.getAttribute("deploywizard.deployer");				IServerConnection conn = (IServerConnection)DeploymentDialog.this.applicationContext.getAttribute("deploywizard.serverconnection");				
				IModule module =  (IModule)DeploymentDialog.this.applicationContext.getAttribute("current.module");

				// The boolean result is not checked; only a thrown exception counts as a failure
				// in done().
				deployer.deploy(module, conn.getServerInstance(), progressDialog);
				
				// Only the first program is used; an empty array throws here, and done() then
				// reports the failure.
				IProgram program=module.getPrograms()[0];
				File directory=program.getDeploymentDirectory();
				String moduleName=program.getName();
				//copy gui_war	
				
				srcPath = (program.getDeploymentDirectory())+ File.separator + program.getName() + "_gui.war";
				// If the deployment directory is "C:\out" and the program is "Shop", the source is
				// "C:\out\Shop_gui.war" and the destination is the chosen GUI directory plus
				// "\Shop_gui.war". An unset directory attribute concatenates as "null".
				destPath = (String) (DeploymentDialog.this.applicationContext.getAttribute("deploywizard.gui-war.path")) + File.separator + program.getName() +       "_gui.war";
				
				File fi=new File(srcPath);
				// A missing WAR is skipped without a message; only existing files are copied.
				if(fi.exists())
				FileSystem.copy(srcPath,destPath);
				
				//copy service_war
				
				String sourcepath = program.getDeploymentDirectory()+ File.separator + program.getName() + "_services.war";
				String destinationpath = (DeploymentDialog.this.applicationContext.getAttribute("deploywizard.service-war.path")) + File.separator + program.getName() +       "_services.war";
			    File f=new File(sourcepath);
			    if(f.exists())
				FileSystem.copy(sourcepath,destinationpath);


			} catch(RuntimeException e) {
				e.printStackTrace();
				throw e;
			}
			return null;

		}
	}
	
	
protected void cancel() {
		// OK_OPTION has the same value as YES_OPTION, so answering Yes cancels; No, Cancel or
		// closing the dialog keeps the wizard open.
		if(JOptionPane.showConfirmDialog(this, "This will cancel the deployment. Are you sure?")==JOptionPane.OK_OPTION) {
		super.cancel();
		}
	}
	
	public void actionPerformed(ActionEvent e) {
	}

	/**
	 * The worker starts before the progress dialog is shown, so done() can dispose that dialog
	 * once the work ends.
	 */
	protected void finish() {
		
		longTask = new LongTask();
		longTask.execute();
		
		progressDialog.setVisible(true);
		super.finish();
	}
	
	
	
	

	public void setConstraints(Component c,
            int gridx, int gridy,
            int gridwidth, int gridheight,
            int fill, Insets insets, int anchor,
            int ipadx, int ipady, float weightx, float weighty) {
		GridBagLayoutHelper.setConstraints(c, gridx, gridy, gridwidth, gridheight, fill, insets, anchor, ipadx, ipady, weightx, weighty);
	}

}
