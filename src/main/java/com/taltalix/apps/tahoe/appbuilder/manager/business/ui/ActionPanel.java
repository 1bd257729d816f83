/*
 * Edits action beans. save copies the three fields into the edited bean and flags it changed,
 * without writing any file. When the panel runs inside a dialog, saveBusinessDialog instead
 * creates a new Action from the fields, adds it under the current bean and then writes the root
 * file.
 */
package com.taltalix.apps.tahoe.appbuilder.manager.business.ui;

import com.taltalix.apps.tahoe.appbuilder.manager.business.Action;

import java.util.Hashtable;

import org.dalrorel.ui.DialogEvent;

public class ActionPanel extends AbstractBusinessBeanPanel {
	public void addMiscellaneousComponents() {
	}

	public void save() {
		businessComponentBean.setName(nameField.getText());
		businessComponentBean.setVersion(versionField.getText());
		businessComponentBean.setDescription(descriptionField.getText());
		
		businessComponentBean.setChanged(true);
	}
	public void cancel() {
	}

	public String getTitle() {
		return "Action Details";
	}
	
	public Hashtable getValues() {
		return null;
	}
	
	/** Adds a new action under the current bean and saves the business file*/  
	public void saveBusinessDialog() {
		// The new action gets the root and the currently selected bean as its parents, both taken
		// from setParent.
		Action action = new Action(businessBean, businessComponentBean);
		action.setName(nameField.getText());
		action.setVersion(versionField.getText());
		action.setDescription(descriptionField.getText());
	      
	      // The child is added before the base method writes the root, so the new action is
	      // included in the saved XML.
	      businessComponentBean.addChild(action);
	      super.saveBusinessDialog();
	}

	public void closed(DialogEvent de)
	{
	}
}
