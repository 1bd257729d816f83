/*
 * Turns submitted upload data into a resource and adds it to the program stored in the context as
 * "current.program". ResourceFactory picks the resource kind from "resource.type"; the resource
 * gets the file as its "resource.path" attribute, the file's last name element as its name, and
 * the relative path, which is also the place it is added under. That context attribute must be set
 * and "resource.path" must hold a File. Cancel only reports "cancelled".
 */
package com.taltalix.apps.tahoe.appbuilder.manager;

import com.taltalix.apps.tahoe.appbuilder.manager.resource.Resource;
import com.taltalix.apps.tahoe.appbuilder.manager.resource.ResourceFactory;

import java.io.File;
import java.util.Hashtable;

import org.dalrorel.tools.db.ConnectionPool;
import org.dalrorel.ui.AbstractFormHandler;

public class BusinessComponentFileUploadFormHandler extends AbstractFormHandler {

    /**
     * Adds the chosen file as a resource to the current program.
     *
     * @param cp
     * @param formData
     * @return
     */
    public String submit(ConnectionPool cp, Hashtable formData) {
        IProgram currentProgram = (IProgram)context.getAttribute("current.program");

        Resource resource = ResourceFactory.getInstance((String)formData.get("resource.type"));
        resource.setAttribute("resource.path", formData.get("resource.path"));
        // The name is the last path element, e.g. a File for /x/y/Rules.xml gives Rules.xml.
        resource.setName(((File)formData.get("resource.path")).getName());
        resource.setRelativePath((String)formData.get("relative.path"));

        currentProgram.add(resource, resource.getRelativePath());

        System.out.println("Success");

        return "success";
    }

    public String cancel(ConnectionPool cp, Hashtable formData) {
        System.out.println("Cancelled");

        return "cancelled";
    }
}
