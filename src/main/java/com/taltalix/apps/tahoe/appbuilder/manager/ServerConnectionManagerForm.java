/*
 * Shows one server connection's attributes in an embedded ServerConnectionForm and writes edits
 * back to it. appear copies five attributes from the connection passed as the
 * "workspace.userobject" form parameter into the fields. formSubmitted copies them back under the
 * same keys, then opens the "serverconnections" form. Both methods read formParameters at call
 * time, so they act on whichever connection was last placed there.
 */
package com.taltalix.apps.tahoe.appbuilder.manager;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.Hashtable;

import org.dalrorel.common.gui.GridBagLayoutHelper;
import org.dalrorel.ui.AbstractForm;
import org.dalrorel.ui.FormActionEvent;

public class ServerConnectionManagerForm extends AbstractForm {
	
	ServerConnectionForm serverConnectionForm = null;

  public ServerConnectionManagerForm() {
  }
  
  public void setupComponentPanel() {
		componentPanel.setLayout(GridBagLayoutHelper.getLayoutRef());
		serverConnectionForm = new ServerConnectionForm();
		// One cell at column 0, row 1, centred with a 5-pixel margin on every side and no
		// stretching.
		setConstraints(	serverConnectionForm,0,1,1,1,GridBagConstraints.NONE,
						new Insets(5,5,5,5),GridBagConstraints.CENTER,0,0,0,0    );		    		
		addComponent(	serverConnectionForm	);
  }
  
  public void appear() {
 		// With no connection in the parameters, the fields keep their previous contents and only
 		// the submit label is set.
 		IServerConnection serverConnection = (IServerConnection) formParameters.get("workspace.userobject");
		if (serverConnection != null) {
			serverConnectionForm.setTitle("Server Connection Details");
			serverConnectionForm.setNameField(serverConnection.getAttribute("instance.name"));
			serverConnectionForm.setServerHost(serverConnection.getAttribute("server.host"));
			serverConnectionForm.setServerPort(serverConnection.getAttribute("server.port"));
			serverConnectionForm.setServerHome(serverConnection.getAttribute("server.home"));
			serverConnectionForm.setServerType(serverConnection.getAttribute("server.type"));
		}
		formActionPanel.setSubmitText("Save");
  }
  
  public String getTitle() {
    return "";
  }
  
  public boolean actionPanelNeeded() {
    return (true);
  }
  
  public void formSubmitted(FormActionEvent fae) {
  	IServerConnection serverConnection = (IServerConnection) formParameters.get("workspace.userobject");
  	if (serverConnection != null)	{
  	  	// The keys match the ones appear reads, so a value saved under "server.host" shows again
  	  	// on the next appear.
  	  	serverConnection.setAttribute("instance.name",serverConnectionForm.getNameField());
  	  	// Reads the name back so that the field shows the value the connection now holds.
  	  	serverConnectionForm.setNameField(serverConnection.getAttribute("instance.name"));
  	    serverConnection.setAttribute("server.host",serverConnectionForm.getServerHost());
  	  	serverConnection.setAttribute("server.port",serverConnectionForm.getServerPort());
  		serverConnection.setAttribute("server.home",serverConnectionForm.getServerHome());
  		serverConnection.setAttribute("server.type",serverConnectionForm.getServerType());
  		alert("Server connection details saved for [" + serverConnection.getName() + "].");
  	}
  	else		System.out.println("[ServerConnectionManagerForm formSubmitted()] No ServerConnection available in formParameters.");
  	
  	
  	// Runs whether or not a connection was saved, so the user always returns to the
  	// "serverconnections" form; the table passes no parameters.
  	Hashtable linkProps = new Hashtable();
		applicationContext.showForm("serverconnections",linkProps);  	
  }

}
