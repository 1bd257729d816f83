package com.taltalix.apps.tahoe.appbuilder.manager;

import org.dalrorel.common.application.ApplicationContext;
import org.dalrorel.ui.IProgressNotifier;

public interface IProgramUnit extends org.dalrorel.util.IAttributeSet, IExplorable {

    String getCurrentDirectory();

    String getDeploymentDirectory();

    /**
    * Gets the name to be used for the defaults.properties file
    * for the given deployment mode
    */
    String getDefaultsDirectoryName(int mode);

    String getName();
    IProgram getParent();
    void delete();
    ApplicationContext getApplicationContext();
    boolean remove(String relativePath);
    /**
     * Builds the deployment output for the given mode and returns it as a string, reporting
     * progress through the notifier.
     */
    String prepareForDeployment(int mode,IProgressNotifier notifier);

    /**
    * Clear the previously prepared deployment archives from the build
    * system
    */
    void clearDeploymentCache();
}
