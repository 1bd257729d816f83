package com.taltalix.apps.tahoe.appbuilder.manager;

import java.util.Properties;

/**
* Defines the methods that can be implemented by a ServerConnectionManager
*/
public  interface IServerConnectionManager{
    String getRootDirectory();
    IWorkspace getWorkspace();
    IServerConnection[] getServerConnections();
    IServerConnection getServerConnectionByName(String serverName);
    /**
     * Creates and registers a connection with the given name from the supplied server details.
     */
    IServerConnection create(String serverName,Properties serverDetails);
    void addServerConnectionListener(ServerConnectionListener listener);
}
