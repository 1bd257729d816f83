package com.taltalix.apps.tahoe.appbuilder.manager;

import com.taltalix.apps.tahoe.appbuilder.manager.deploy.Server;

import java.io.File;

/**
* Defines the methods that can be implemented by serverconnection
*/
public interface IServerConnection{
    /**
    * Gets the name of the server connection
    */
    String getName();
    
    /**
    * Gets the home directory of the server connection
    */
    File getHomeDirectory();
    
    /**
    * Deletes the server connection
    */
    boolean delete();
    
    /**
    * Gets the connected server instance
    */
    Server getServerInstance();
    
    /**
    * Sets arbitrary attributes specific to the object
    */
    void setAttribute(String name, String value);
    
    /**
    * Gets arbitrary attributes specific to the object
    */
    String getAttribute(String name);
}
