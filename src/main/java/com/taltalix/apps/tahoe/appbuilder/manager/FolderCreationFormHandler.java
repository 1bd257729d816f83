/*
 * Handles submission of the folder creation form. It asks ResourceFactory for a resource of the
 * type named in "resource.type", gives it the "programFolder.path" value, and adds it to the
 * program stored under "current.program" at the resource's own relative path. Cancel changes
 * nothing and only returns its outcome string.
 */
package com.taltalix.apps.tahoe.appbuilder.manager;

import com.taltalix.apps.tahoe.appbuilder.manager.resource.Resource;
import com.taltalix.apps.tahoe.appbuilder.manager.resource.ResourceFactory;

import java.util.Hashtable;

import org.dalrorel.tools.db.ConnectionPool;

public class FolderCreationFormHandler extends ResourceUploadFormHandler {

    public String submit(ConnectionPool cp,Hashtable formData) {
        IProgram currentProgram = (IProgram)context.getAttribute("current.program");
        Resource resource = ResourceFactory.getInstance((String)formData.get("resource.type"));
        resource.setAttribute("programFolder.path",formData.get("programFolder.path"));
        currentProgram.add(resource,resource.getRelativePath());
        return "success";
    }

    public String cancel(ConnectionPool cp,Hashtable formData) {
        return "cancelled";
    }
}
