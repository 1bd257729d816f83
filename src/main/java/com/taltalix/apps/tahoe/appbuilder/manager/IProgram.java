/*
 * Declares a program inside a module. A program is a tree of resources addressed by paths relative
 * to its root directory, along with a list of program units and a deployment directory kept
 * separate from that root.
 */
package com.taltalix.apps.tahoe.appbuilder.manager;

import com.taltalix.apps.tahoe.appbuilder.manager.resource.Resource;

import java.io.File;
import java.io.InputStream;
import java.net.URL;

import org.dalrorel.common.application.ApplicationContext;

/**
* Defines the way Programs are represented for applications
*/
public interface IProgram extends org.dalrorel.util.IAttributeSet,IExplorable{
    public String getName();
    /**
     * FolderCreationFormHandler passes the resource's own relative path as the location.
     */
    public Resource add(Resource inputResource,String relativeLocation);
    public void setApplicationContext(ApplicationContext context);
    public ApplicationContext getApplicationContext();
    public boolean remove(String relativeLocation);
    public Resource find(String relativeLocation);
    public URL getBaseURL();
    public InputStream getResourceAsStream(String relativePath);
    public Resource[] listChildren(String relativeLocation);
    public File archive(String relativeLocation,File file);
    public File getRootDirectory();
    public File getDeploymentDirectory();
    public boolean makeDirectory(String relativePath,String name);
    public boolean delete(String relativePath);
    /**
     * Module.remove calls this before it drops the program from its map and notifies listeners.
     */
    public boolean delete();
    public boolean save();
    public IModule getModule();
    public IProgramUnit[] getUnits();
    public void addUnit(IProgramUnit unit);
    public boolean removeUnitByName(String unitName);
    public IProgramUnit findByName(String unitName);

    /**
    * Clears the staging directory of the program
    */
    void clearDeploymentCache();
}
