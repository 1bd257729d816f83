/*
 * Wizard step where the user picks one of the current workspace's server connections from a
 * drop-down, after which the read-only fields show that connection's name, home directory, host
 * and port. The chosen connection is stored in the shared ApplicationContext under
 * "deploywizard.serverconnection" for later steps, and next() refuses to advance until a selection
 * has resolved to a connection. The workspace must already be in the context under
 * "current.workspace" when the panel is built, because the constructor loads the list.
 */
package com.taltalix.apps.tahoe.appbuilder.manager.deploy;

import com.taltalix.apps.tahoe.appbuilder.manager.IServerConnection;
import com.taltalix.apps.tahoe.appbuilder.manager.IServerConnectionManager;
import com.taltalix.apps.tahoe.appbuilder.manager.IWorkspace;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

import org.freixas.jwizard.JWizardPanel;
import org.dalrorel.common.application.ApplicationContext;
import org.dalrorel.common.gui.GridBagLayoutHelper;

public class ServerSelectionPanel extends JWizardPanel implements ActionListener {
	
	/**
	 * Shared wizard state, read for the workspace and written with the selected connection.
	 */
	ApplicationContext applicationContext = null;
	IServerConnectionManager serverConnectionManager = null;
	/**
	 * Null until a selection resolves to a connection, and set back to null when a selection does
	 * not; next() checks it.
	 */
	IServerConnection currentServerConnection = null;
	
	JLabel serverListCaption = new JLabel("Choose Server");
	/**
	 * Starts with one blank entry, which stays selected while connection names are appended after
	 * it, so no connection is chosen until the user picks one.
	 */
	JComboBox serverList = new JComboBox(new String[]{""});
	
	JLabel instanceNameCaption = new JLabel("Instance Name");
	JTextField instanceNameField = new JTextField(30);
	
	JLabel serverHostNameCaption = new JLabel("Host Name");
	JTextField serverHostNameField = new JTextField(30);

	JLabel serverPortCaption = new JLabel("Listening Port");
	JTextField serverPortField = new JTextField(4);

	JLabel serverHomeDirectoryCaption = new JLabel("Home Directory");
	JTextField serverHomeDirectoryField = new JTextField(30);
	
	public ServerSelectionPanel(ApplicationContext applicationContext) {
		this.applicationContext = applicationContext;
		setStepTitle("Target Server Selection");
		getContentPane().setLayout(GridBagLayoutHelper.getLayoutRef());
		// Each row puts a right-anchored caption in column 0 and a left-anchored field in column
		// 1; rowCount advances only after the field, so both share a row.
		int rowCount = 0;
		setConstraints(serverListCaption,0,rowCount,1,1,0,new java.awt.Insets(5,5,5,5),GridBagConstraints.EAST,0,0,0.0f,0.0f);
		getContentPane().add(serverListCaption);
		// The 60 is horizontal internal padding (ipadx) that widens the control.
		setConstraints(serverList,1,rowCount++,1,1,0,new java.awt.Insets(5,5,5,5),GridBagConstraints.WEST,60,0,0.0f,0.0f);
		getContentPane().add(serverList);
		setConstraints(instanceNameCaption,0,rowCount,1,1,0,new java.awt.Insets(5,5,5,5),GridBagConstraints.EAST,0,0,0.0f,0.0f);
		getContentPane().add(instanceNameCaption);
		setConstraints(instanceNameField,1,rowCount++,1,1,0,new java.awt.Insets(5,5,5,5),GridBagConstraints.WEST,60,0,0.0f,0.0f);
		getContentPane().add(instanceNameField);
		setConstraints(serverHostNameCaption,0,rowCount,1,1,0,new java.awt.Insets(5,5,5,5),GridBagConstraints.EAST,0,0,0.0f,0.0f);
		getContentPane().add(serverHostNameCaption);
		setConstraints(serverHostNameField,1,rowCount++,1,1,0,new java.awt.Insets(5,5,5,5),GridBagConstraints.WEST,60,0,0.0f,0.0f);
		getContentPane().add(serverHostNameField);
		setConstraints(serverPortCaption,0,rowCount,1,1,0,new java.awt.Insets(5,5,5,5),GridBagConstraints.EAST,0,0,0.0f,0.0f);
		getContentPane().add(serverPortCaption);
		setConstraints(serverPortField,1,rowCount++,1,1,0,new java.awt.Insets(5,5,5,5),GridBagConstraints.WEST,60,0,0.0f,0.0f);
		getContentPane().add(serverPortField);
		setConstraints(serverHomeDirectoryCaption,0,rowCount,1,1,0,new java.awt.Insets(5,5,5,5),GridBagConstraints.EAST,0,0,0.0f,0.0f);
		getContentPane().add(serverHomeDirectoryCaption);
		setConstraints(serverHomeDirectoryField,1,rowCount++,1,1,0,new java.awt.Insets(5,5,5,5),GridBagConstraints.WEST,60,0,0.0f,0.0f);
		getContentPane().add(serverHomeDirectoryField);
		// Step indices for the wizard; TargetSelectionPanel uses next 2 and back 0.
		setNextStep(1);
		setBackStep(-1);
		// These fields only display the chosen connection and are filled by actionPerformed.
		instanceNameField.setEditable(false);
		serverHostNameField.setEditable(false);
		serverPortField.setEditable(false);
		serverHomeDirectoryField.setEditable(false);
		serverList.addActionListener(this);
		addServerConnections();
	} 
	
	/**
	 * Appends each connection's name in the order the manager returns them, and caches the manager
	 * that actionPerformed uses for lookups, so it must run before any selection event is handled.
	 */
	public void addServerConnections() {
		IWorkspace workspace = (IWorkspace) applicationContext.getAttribute("current.workspace");
		serverConnectionManager = workspace.getServerConnectionManager();
		IServerConnection[] serverConnections = serverConnectionManager.getServerConnections();
		for(int i = 0; i < serverConnections.length; i++) {
			serverList.addItem(serverConnections[i].getName());
		}
	}
	
	protected void next() {
		if(currentServerConnection == null) {
			alert("Please choose a server");
			serverList.requestFocus();
		} else
			super.next();
	}
	
	/**
	 * Pass-through to GridBagLayoutHelper with the same parameter order.
	 */
	public void setConstraints(Component c, int gridx, int gridy, int gridWidth, int gridHeight, int fill, Insets insets, int anchor, int ipadx, int ipady, float weightx, float weighty) {
		GridBagLayoutHelper.setConstraints(c,gridx,gridy,gridWidth,gridHeight,fill,insets,anchor,ipadx,ipady,weightx,weighty);
	}

	public void actionPerformed(ActionEvent ae) {
		if(ae.getSource().equals(serverList)) {
			// Choosing the blank first entry looks up an empty name; if the manager returns null,
			// the alert is shown and the context attribute keeps its previous value.
			String serverConnectionName = serverList.getSelectedItem().toString();
			currentServerConnection = serverConnectionManager.getServerConnectionByName(serverConnectionName);
			if(currentServerConnection != null) {
				instanceNameField.setText(serverConnectionName);
				serverHomeDirectoryField.setText(currentServerConnection.getHomeDirectory().getAbsolutePath());
				serverHostNameField.setText(currentServerConnection.getAttribute("server.host"));
				serverPortField.setText(currentServerConnection.getAttribute("server.port"));
				applicationContext.setAttribute("deploywizard.serverconnection",currentServerConnection);
			} else {
				alert("No server available.");
			}
		}		
	}
	
	protected void alert(String msg) {
		JOptionPane.showMessageDialog(ServerSelectionPanel.this,msg);
	}
	
}
