/*
 * Form that embeds one WorkspaceForm and fills it on appear from the node given in the form
 * parameters. The "workspace.userobject" parameter supplies the attribute values, and
 * "workspace.selectednode" supplies the label used in the title and the name caption.
 */
package com.taltalix.apps.tahoe.appbuilder.manager;

import java.awt.GridBagConstraints;
import java.awt.Insets;

import org.dalrorel.common.gui.GridBagLayoutHelper;
import org.dalrorel.ui.AbstractForm;
import org.dalrorel.util.IAttributeSet;

public class WorkspaceManagerForm extends AbstractForm
{
	WorkspaceForm workspacePanel = null;
	
	public WorkspaceManagerForm()
	{
		
	}
	
	  public void setupComponentPanel() {
			componentPanel.setLayout(GridBagLayoutHelper.getLayoutRef());
			workspacePanel = new WorkspaceForm();
			setConstraints(	workspacePanel,0,1,1,1,GridBagConstraints.NONE,
							new Insets(5,5,5,5),GridBagConstraints.CENTER,0,0,0,0    );		    		
			addComponent(	workspacePanel	);
	  }
	  
	  public void appear() {
	 		IAttributeSet attributeSet = (IAttributeSet) formParameters.get("workspace.userobject");
			if (attributeSet != null) {
				// A selected node of "Application" gives the title "Application Details" and the
				// caption "Application Name".
				workspacePanel.setTitle((String) formParameters.get("workspace.selectednode") + " Details");
				workspacePanel.setNameCaption((String) formParameters.get("workspace.selectednode") + " Name");
				workspacePanel.setNameField((String) attributeSet.getAttribute("name"));
				workspacePanel.setDescription((String) attributeSet.getAttribute("description"));
				workspacePanel.setVersion((String) attributeSet.getAttribute("version"));
				workspacePanel.setAuthor((String) attributeSet.getAttribute("author"));
			}
	  }
	
	  public String getTitle() {
	    return "Workspace Manager";
	  }
	  
	  /**
	   * This form shows no shared action panel of its own.
	   */
	  public boolean actionPanelNeeded() {
	    return (false);
	  }
	  
	  	
}
