/*
 * Keeps the workspace's server connections in memory, loaded from ".properties" files in a
 * settings folder under the workspace root and extended by create. The constructor fixes that
 * folder and reads it once through initServerConnections. getServerConnections and
 * getServerConnectionByName then read the shared serverConnections map. create adds an entry and
 * tells each registered ServerConnectionListener through notifyAdded, in the order the listeners
 * were added.
 */
package com.taltalix.apps.tahoe.appbuilder.manager;

import java.io.File;
import java.io.FileFilter;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

import org.dalrorel.util.SortedHashtable;

public class ServerConnectionManager implements IServerConnectionManager {
	
	protected IWorkspace workspace = null;
	protected String rootDirectory = null;
	
	/**
	 * Keyed by connection name; the loader and create write it, and both lookup methods read it.
	 */
	SortedHashtable serverConnections = new SortedHashtable();
	protected Vector connectionListener = new Vector();
	 

	public ServerConnectionManager(IWorkspace workspace) {
		this.workspace = workspace;
		// For a workspace root of /ws on a system using "/", this resolves to
		// /ws/.settings/serverconnections; the folder is only read here, never created.
		rootDirectory = (new File(workspace.getRootDirectory() + File.separator + ".settings" + File.separator + "serverconnections")).getAbsolutePath();
		initServerConnections();
	}
	
	public String getRootDirectory() {
		return rootDirectory;
	}	

	public void initServerConnections() {
		
		File rootDir = new File(getRootDirectory());
		File fileList[] = rootDir.listFiles(
						new FileFilter () {
							public boolean accept(File arg) {
								return arg.isFile() &&  arg.getName().endsWith(".properties");
							}
						});
		// the settings directory may not exist yet
		if (fileList == null) return;
						
		for (int k=0; k<fileList.length; k++) 	{
			// The name is the file name up to its last dot, so "prod.properties" gives "prod" and
			// "a.b.properties" gives "a.b".
			String fileName = fileList[k].getName().substring(0,fileList[k].getName().lastIndexOf("."));
			ServerConnection serverConnection = new ServerConnection(fileList[k].getPath(),fileName);
			// Loaded entries are keyed by the connection's own getName(), while create keys by the
			// name it was given.
			serverConnections.put(serverConnection.getName(),serverConnection);
		}
	}

	public IServerConnection[] getServerConnections() {
		// An empty map yields a zero-length array, not null.
		IServerConnection serverConnectionList[] = new IServerConnection[serverConnections.size()];
		int i=0;
		for (Enumeration en=serverConnections.keys();en.hasMoreElements();)
			serverConnectionList[i++] = (IServerConnection) serverConnections.get(en.nextElement());
		
		return serverConnectionList;	
	}
	
	public IServerConnection getServerConnectionByName(String name) {
		return (IServerConnection) serverConnections.get(name);
	}


	public IWorkspace getWorkspace() {
		return workspace;
	}
	
	public void addServerConnectionListener(ServerConnectionListener listener)
	{
		// Vector.contains compares with equals, so a null listener or one equal to a listener
		// already registered is skipped.
		if(listener != null && connectionListener.contains(listener) == false)
			connectionListener.addElement(listener);
	}
	
		
	/**
	 * The new connection is kept in serverConnections under its name, so lookups by name find it,
	 * and announced to listeners.
	 */
	public IServerConnection create(String name,Properties attributes) {
		// The backing file follows the same folder and naming scheme the loader reads, giving
		// rootDirectory/name.properties.
		IServerConnection serverConnection = new ServerConnection(getRootDirectory() + File.separator + name + ".properties", name,attributes);
		serverConnections.put(name,serverConnection);
		notifyAdded(serverConnection);
		return serverConnection;
	}
	
	public String toString() {
		return "ServerConnections";
	}
	
	protected void notifyAdded(IServerConnection serverConnection)
	{
		ServerConnectionEvent event = new ServerConnectionEvent(serverConnection);
		ServerConnectionListener listener = null;
		// Listeners run on the calling thread one after another, so an exception thrown by one
		// stops the rest.
		for(int i = 0; i < connectionListener.size(); i++)
		{
			listener = (ServerConnectionListener)connectionListener.elementAt(i);
			listener.serverConnectionAdded(event);
		}
	}

}
