/*
 * Declares an application in the workspace: named, versioned and identified by an ApplicationKey,
 * with attributes and a root directory from the interfaces it extends. It owns modules, which are
 * looked up by name and version, and offers file operations on paths relative to itself. Module
 * places each module's directory under this root directory.
 */
package com.taltalix.apps.tahoe.appbuilder.manager;

import java.io.File;
import java.net.URL;

import org.dalrorel.common.application.ApplicationContext;

public interface IApplication extends org.dalrorel.util.IAttributeSet,IExplorable{
    public String getName();
    public String getVersion();
    public ApplicationKey getKey();
    public void setApplicationContext(ApplicationContext context);
    public ApplicationContext getApplicationContext();
    public boolean remove(String name);
    public URL getBaseURL();
    public File archive(String relativeLocation,File file);
    public boolean makeDirectory(String relativePath,String name);
    public boolean delete(String relativePath);
    public boolean delete();
    public boolean save();
    public IModule[] getModules();
    public IModule getModuleByNameAndVersion(String name,String version);
    public IModule add(IModule module);
    public IModule remove(IModule module);
    public IModule create(String name,String version);
    public IWorkspace getWorkspace();
}
