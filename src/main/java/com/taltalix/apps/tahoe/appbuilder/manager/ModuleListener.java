package com.taltalix.apps.tahoe.appbuilder.manager;

import java.util.EventListener;

/**
* An Interface definition for applications interested in monitoring
* the changes to the modules in an application
*/
public interface ModuleListener extends EventListener {

    /**
    * Called when a Module is added to the application 
    * @param event The ModuleEvent object containing additional information regarding the event
    */
    void moduleAdded(ModuleEvent event);
    
    /**
    * Called when a Module is removed from the application 
    * @param event The ModuleEvent object containing additional information regarding the event
    */
    void moduleRemoved(ModuleEvent event);
    
    /**
    * Called when a Module of the application is updated 
    * @param event The ModuleEvent object containing additional information regarding the event
    */
    void moduleUpdated(ModuleEvent event);
}
