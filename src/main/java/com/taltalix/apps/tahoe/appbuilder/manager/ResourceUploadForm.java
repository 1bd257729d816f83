/*
 * Form that lets the user pick a file and submits it as a resource of the type named in the form
 * properties. getFormData hands the chosen path and the type class to ResourceUploadFormHandler.
 * Both submit and cancel return to the appbuilder.manager form.
 */
package com.taltalix.apps.tahoe.appbuilder.manager;

import java.awt.Insets;
import java.util.Hashtable;

import org.dalrorel.ui.AbstractForm;
import org.dalrorel.ui.FileSystemBrowser;
import org.dalrorel.ui.FormActionEvent;

public class ResourceUploadForm extends AbstractForm
{

	FileSystemBrowser browser = new FileSystemBrowser("Choose File", ".", "Choose", 2);

	public String getTitle()
	{
		return ((String) formProperties.get("type")) + " Upload Form";
	}

	public void setupComponentPanel()
	{
		browser.setBackground(this.getBackground());
		setConstraints(browser, 0, 0, 1, 1, 0, new Insets(5, 5, 5, 5), 10, 0, 0, 0.0f, 0.0f);
		addComponent(browser);
	}

	public void appear()
	{
	}


	public Hashtable getFormData()
	{
		Hashtable formData = super.getFormData();

		// resource.path and resource.type are the keys ResourceUploadFormHandler.submit reads.
		formData.put("resource.path", browser.getSelectedFile());
		formData.put("resource.type", formProperties.get("type.class"));

		return formData;
	}

	public void reload()
	{
		browser.setText("");
	}

	public void formSubmitted(FormActionEvent fae)
	{
		super.formSubmitted(fae);
		// The success message is shown only after the superclass has handled the submission.
		alert((String) formProperties.get("type") + " Uploaded Successfully.");
		applicationContext.showForm("appbuilder.manager", new Hashtable());
	}


	public void formCanceled(FormActionEvent fae)
	{
		super.formCanceled(fae);
		applicationContext.showForm("appbuilder.manager", new Hashtable());
	}

}
