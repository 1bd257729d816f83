package com.taltalix.apps.tahoe.appbuilder.manager;

import java.io.File;

/**
* Defines the methods exposed by a file explorer
*/
public interface IExplorable {

    /**
    * Gets the root directory that contains all files belonging to the
    * file explorer
    */
    File getRootDirectory();
}
