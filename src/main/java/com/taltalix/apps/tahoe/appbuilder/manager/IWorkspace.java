package com.taltalix.apps.tahoe.appbuilder.manager;

import java.io.File;

import org.dalrorel.common.application.ApplicationContext;

/**
* Defines all the methods that can be implemented by a Workspace
*/
public interface IWorkspace extends org.dalrorel.util.IAttributeSet,IExplorable{
	IApplication[] getApplications();
	/**
	 * Applications are identified by name together with type, so the same name can exist under
	 * different types.
	 */
	IApplication find(String name,String type);
	IApplication create(String name,String type);
	IApplication add(IApplication application);
	/**
	 * Deletes by the same name and type pair and returns the application involved.
	 */
	IApplication delete(String name, String type);
	/**
	* Gets the root directory that contains all files belonging to the
	* workspace explorer
	*/
	File getRootDirectory();

    /**
    * Get the context of this workspace
    */
    ApplicationContext getApplicationContext();

    /**
    * Gets the ServerConnectionManager associated with this workspace
    */
    IServerConnectionManager getServerConnectionManager();

}
