package com.taltalix.apps.tahoe.appbuilder.manager;

import java.io.File;

import org.dalrorel.common.application.ApplicationContext;

/**
* Defines all the methods that can be implemented by a Module
*/
public interface IModule extends org.dalrorel.util.IAttributeSet,IExplorable{

    /**
    * Gets the name of the module
    */
    String getName(); 
    
    /**
    * Gets the version of the module
    */
    String getVersion();

    /**
    * Gets the key of the module 
    * The key is a combination of the name and the version
    */
    ModuleKey getKey();
    
    /**
    * Gets the application to which this module belongs
    */
    IApplication getApplication();
    
    /**
    * Gets the application context of the module
    */
    ApplicationContext getApplicationContext();
    
    /**
    * Gets the list of programs belonging to the module
    */
    IProgram[] getPrograms();
    
    /**
    * Gets the Program belonging to the module with the specified name
    * @param name The name of the program
    * @return Returns null if no program is found with the specified name
    */
    IProgram getProgramByName(String name); 
    
    /**
    * Adds the specified Program to the module
    * @param Program The program to be added
    * @return the program previously registered under the same name, or null
    */
    IProgram add(IProgram Program);
    
    /**
    * Removes the specified Program from the module
    * @param Program The program to be removed
    * @return the same Program or null if it was not removed successfully
    */
    IProgram remove(IProgram Program);
    
    /**
    * Creates a Program with the specified name inside the module
    * @param name The name of the program
    * @return The newly created program
    */
    IProgram create(String name);
    
    /**
    * Saves the module to persistent storage
    * @return true if successful or false if it was not saved successfully
    */
    boolean save();
    
    /**
    * Gets the root directory that contains all files belonging to the
    * module explorer
    */
    File getRootDirectory();

    /**
    * Clears the staging directory of the module
    */
    void clearDeploymentCache();
}
