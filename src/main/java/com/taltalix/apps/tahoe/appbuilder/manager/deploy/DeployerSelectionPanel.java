/*
 * Wizard step that lists deployers named in the application config and, on Next, puts the chosen
 * deployer instance into the shared application context. Deployers are built once, reflectively,
 * when the panel is constructed. Their names fill the list model, and next() looks up the selected
 * name in the same table, so list entries and table keys always match.
 */
package com.taltalix.apps.tahoe.appbuilder.manager.deploy;

import java.awt.BorderLayout;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JScrollPane;

import org.freixas.jwizard.JWizardPanel;
import org.dalrorel.common.application.ApplicationContext;
import org.dalrorel.common.config.ConfigTable;

public class DeployerSelectionPanel extends JWizardPanel {
	JScrollPane listScroller = new JScrollPane(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
	JList deployerList = new JList();
	DefaultListModel deployerListModel = new DefaultListModel();
	ApplicationContext applicationContext = null;
	/**
	 * Maps each config property name to the deployer object built from the class name in its
	 * value.
	 */
	Hashtable deployers = new Hashtable();

	public DeployerSelectionPanel(ApplicationContext context) {
		this.applicationContext = context;
		// The table is a freshly initialised field at this point, so this branch runs on every
		// construction.
		if(deployers.size() == 0){
			instantiateDeployers();
			// Hashtable enumeration order is unspecified, so the list order need not follow the
			// config order.
			Enumeration keys = deployers.keys();
		
			while(keys.hasMoreElements()){
				String key = (String)keys.nextElement();
				deployerListModel.addElement(key);		
			}
			deployerList.setModel(deployerListModel);
		}
		this.setStepTitle("Deployer Selection");
		listScroller.getViewport().setView(deployerList);
		
		this.getContentPane().setLayout(new BorderLayout());
		this.getContentPane().add(listScroller, BorderLayout.SOUTH);
		
		// Step indices refer to the position of panels in the owning wizard; -1 means there is no
		// previous step.
		setNextStep(1);
		setBackStep(-1);
	}

	/**
	 * Each property in the "deploy/deployers" section maps a display name to a class name, which
	 * is loaded and created through its no-argument constructor. A class that cannot be found,
	 * instantiated or accessed is printed and skipped, so it simply never appears in the list. The
	 * cast to ApplicationDeployer happens only later, in getApplicationDeployer.
	 */
	protected void instantiateDeployers(){		
		ConfigTable configTable = (ConfigTable)applicationContext.getAttribute("application.config");
		Properties deployerProps = configTable.getProperties("deploy/deployers");
		Enumeration propertyNames = deployerProps.propertyNames();
		
		while(propertyNames.hasMoreElements()){
			try {
				String deployerName = (String)propertyNames.nextElement();
					deployers.put(deployerName, Class.forName(deployerProps.getProperty(deployerName)).newInstance());
			}catch(ClassNotFoundException classNotFound) {
				classNotFound.printStackTrace();
			} catch (InstantiationException unableToInstantiate) {
				unableToInstantiate.printStackTrace();
			} catch (IllegalAccessException accessDenied) {
				accessDenied.printStackTrace();
			}
		}
	}
	
	private ApplicationDeployer getApplicationDeployer(String name){
		return (ApplicationDeployer)deployers.get(name);
	}
	
	/**
	 * Stays on this step, with an alert, when nothing is selected or the name has no deployer.
	 * Otherwise it stores the deployer under "deploywizard.deployer", where the summary panel and
	 * the deployment task read it, and then advances.
	 */
	protected void next() {
		if(this.deployerList.getSelectedIndex()==-1) {
			this.applicationContext.alert("Please choose a deployer to proceed.");
			return;
		}
		
		String deployerName = this.deployerList.getSelectedValue().toString();
		ApplicationDeployer deployer = getApplicationDeployer(deployerName);
		if(deployer!=null) {
			this.applicationContext.setAttribute("deploywizard.deployer", deployer);
		}
		else {
			this.applicationContext.alert("No matching deployer found for the selected option. Try choosing a different one.");
			return;
		}
		
		super.next();
	}
}
