/*
 * Turns submitted upload form data into a Resource and adds it to the current program.
 */
package com.taltalix.apps.tahoe.appbuilder.manager;

import com.taltalix.apps.tahoe.appbuilder.manager.resource.Resource;
import com.taltalix.apps.tahoe.appbuilder.manager.resource.ResourceFactory;

import java.util.Hashtable;

import org.dalrorel.tools.db.ConnectionPool;
import org.dalrorel.ui.AbstractFormHandler;

public class ResourceUploadFormHandler extends AbstractFormHandler
{
	public String submit(ConnectionPool cp, Hashtable formData)
	{
		IProgram currentProgram = (IProgram) context.getAttribute("current.program");
		// resource.type holds a class name taken from the form's type.class property. The factory
		// builds the matching resource, and add then saves it through its handler and registers it
		// under its relative path.
		Resource resource = ResourceFactory.getInstance((String) formData.get("resource.type"));
		resource.setAttribute("resource.path", formData.get("resource.path"));
		currentProgram.add(resource, ((Resource)resource).getRelativePath());

		return "success";
	}


	public String cancel(ConnectionPool cp, Hashtable formData)
	{
		return "cancelled";
	}

}
