/*
 * Holds a workspace folder's applications and its server connections, and tells listeners about
 * changes to the applications. The constructor stores the context and its "application.config"
 * table before calling init, which needs both. init either creates the folder or scans it, loading
 * each application/version subfolder pair into the applications map, and in both cases sets up
 * server connections through initServerConnections. create, add and delete change the map and then
 * call the matching notify method, which informs each ApplicationListener in the order the
 * listeners were registered.
 */
package com.taltalix.apps.tahoe.appbuilder.manager;

import com.taltalix.apps.tahoe.appbuilder.manager.deploy.ServerFactory;

import java.io.File;
import java.io.FileFilter;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import org.dalrorel.common.application.ApplicationContext;
import org.dalrorel.common.config.ConfigTable;
import org.dalrorel.util.SortedHashtable;

public class Workspace implements IWorkspace {

  String directory = null;
  /**
   * Maps each application's getKey() to the application; find and delete look up entries with a
   * new ApplicationKey built from name and version.
   */
  SortedHashtable applications = new SortedHashtable();
  ServerConnectionManager serverConnectionManager = null;
  ApplicationContext applicationContext = null;
  ConfigTable applicationConfig = null;
  /**
   * A java.util.Hashtable, so setAttribute throws a NullPointerException for a null key or value.
   */
  Hashtable attributes = new Hashtable();

	protected Vector applicationListener = new Vector();

  public Workspace(String directory, ApplicationContext applicationContext) {
    this.directory = directory;
		this.applicationContext = applicationContext;
		this.applicationConfig = (ConfigTable) applicationContext.getAttribute("application.config");
    init();
  }

  void init() {
		File workspaceDir = new File(directory);
		if (workspaceDir.exists()) {
			// Server connections load before applications.
			initServerConnections();

			// Names starting with "." are skipped, which keeps the .settings folder that holds
			// server connections out of the application list.
			File appList[] =  workspaceDir.listFiles(
							new FileFilter () {
								public boolean accept(File arg) {
									return arg.isDirectory() && ! arg.getName().startsWith(".");
								}
							});
			// listFiles returns null when the folder can't be read, and then no applications are
			// loaded.
			if(appList == null) return;
			for (int i = 0; i < appList.length; i++) {
				File versionList[] = appList[i].listFiles(
							new FileFilter () {
								public boolean accept(File arg) {
									return arg.isDirectory();
								}
							});
				if(versionList == null) continue;
				for(int j=0; j < versionList.length; j++) {
					// There is one entry per version folder, so shop/1.0 and shop/2.0 give two
					// applications named shop.
					Application application = new Application(this, appList[i].getName(), versionList[j].getName());
					applications.put(application.getKey(), application);
				}
			}
		} else {
			// A new workspace starts empty; server connections are set up once it exists.
			workspaceDir.mkdir();
			initServerConnections();
		}
	}

  public File getRootDirectory() {
  	// Builds a new File on each call; setDirectory changes what later calls return but reloads
  	// neither applications nor connections.
  	return new File(directory);
  }
  
   public void setDirectory(String directory) {
		this.directory = directory;
  }

  public IApplication[] getApplications() {
    IApplication[] applicationList = new IApplication[applications.size()];
    int i = 0;
		for(Enumeration keys = applications.keys(); keys.hasMoreElements(); ) {
			applicationList[i++] = (IApplication) applications.get(keys.nextElement());
  	}
  	return applicationList;
  }
  
  public IApplication find(String name, String version) {
  	// A hit depends on ApplicationKey's equals and hashCode matching the key the application
  	// reported when it was added.
  	return (IApplication) applications.get(new ApplicationKey(name,version));
  }
  
  public IApplication create(String name, String version) {
  	IApplication application = new Application(this, name, version);
  	return add(application);
  }
  
	public IApplication add(IApplication application) {
  	// Notifying after the put lets listeners reach the new application through find.
  	applications.put(application.getKey(), application);
  	notifyAdded(application);
  	return application;
	}
   
  public IApplication delete(String name, String version) {
  	IApplication application = find(name, version);
  	// The application must already be registered; its own delete runs before the entry is dropped
  	// and before listeners hear of the removal.
  	application.delete();
  	applications.remove(new ApplicationKey(name,version));
  	notifyRemoved(application);
  	return application;
  }
  
  public ApplicationContext getApplicationContext() {
  	return applicationContext;
  }
  
	public void setApplicationContext(ApplicationContext applicationContext) {
		this.applicationContext = applicationContext;
  }

  public void setAttribute(String key, Object value) {
  	attributes.put(key,value);
  }
  
	public Object getAttribute(String key) {
		return attributes.get(key);
  }  

	public String toString() {
		return "Workspace";
	}
	
	public void addApplicationListener(ApplicationListener listener)
	{
		if(listener != null && applicationListener.contains(listener) == false)
			applicationListener.addElement(listener);
	}
		
	protected void notifyAdded(IApplication application)
	{
		ApplicationEvent event = new ApplicationEvent(application);
		ApplicationListener listener = null;
		for(int i = 0; i < applicationListener.size(); i++)
		{
			listener = (ApplicationListener)applicationListener.elementAt(i);
			listener.applicationAdded(event);
		}
	}
	
	protected void notifyRemoved(IApplication application)
	{
		ApplicationEvent event = new ApplicationEvent(application);
		ApplicationListener listener = null;
		for(int i = 0; i < applicationListener.size(); i++)
		{
			listener = (ApplicationListener)applicationListener.elementAt(i);
			listener.applicationRemoved(event);
		}
	}
	
	protected void notifyUpdated(IApplication application)
	{
		ApplicationEvent event = new ApplicationEvent(application);
		ApplicationListener listener = null;
		for(int i = 0; i < applicationListener.size(); i++)
		{
			listener = (ApplicationListener)applicationListener.elementAt(i);
			listener.applicationUpdated(event);
		}
	}

  public void initServerConnections() {
  	// Each call replaces the manager and the context attribute with it, so code holding the old
  	// manager doesn't see connections loaded later.
  	serverConnectionManager = new ServerConnectionManager(this);
  	applicationContext.setAttribute("current.serverconnectionmanager", serverConnectionManager);
  	
 		// Relies on applicationConfig, which the constructor sets before init runs.
 		ServerFactory.initialize(applicationConfig.getProperties("deploy/servers"));
  }
  
  public IServerConnectionManager getServerConnectionManager() {
  	return serverConnectionManager;
  }  

}
