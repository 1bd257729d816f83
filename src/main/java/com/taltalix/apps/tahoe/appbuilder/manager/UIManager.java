/*
 * Program unit that lays out a fixed folder tree for user-interface files and stages part of it
 * for deployment. The constructor lets the base class set up first, then creates the folders under
 * the root. prepareForDeployment takes the deployment folder from the base class and, for mode
 * 100, copies the forms folder into it. getDefaultsDirectoryName maps the same two modes to
 * folders under "GUI".
 */
package com.taltalix.apps.tahoe.appbuilder.manager;

import java.io.File;

import org.dalrorel.common.FileSystem;
import org.dalrorel.ui.IProgressNotifier;

public class UIManager extends AbstractProgramUnit {

  public UIManager(IProgram parent, String rootDirectory) {
    super(parent, rootDirectory);
    FileSystem.mkdir(rootDirectory + File.separator + "APP-INF" + File.separator + "classes");
    FileSystem.mkdir(rootDirectory + File.separator + "APP-INF" + File.separator + "lib");
    FileSystem.mkdir(rootDirectory + File.separator + "forms");
    FileSystem.mkdir(rootDirectory + File.separator + "misc" + File.separator + "css");
    FileSystem.mkdir(rootDirectory + File.separator + "misc" + File.separator + "js");
    FileSystem.mkdir(rootDirectory + File.separator + "misc" + File.separator + "xslt" + File.separator + "app-templates");
    FileSystem.mkdir(rootDirectory + File.separator + "misc" + File.separator + "xslt" + File.separator + "org-templates");
    FileSystem.mkdir(rootDirectory + File.separator + "properties");
    FileSystem.mkdir(rootDirectory + File.separator + "resources" + File.separator + "images");
  }
  
  public String getName() {
    return "GUI";
  }
  
	public void delete() {
		super.delete();
  }  
  
  public String prepareForDeployment(int mode, IProgressNotifier progressNotifier) {
    String deploymentDirectory = super.prepareForDeployment(mode, progressNotifier);
    switch (mode) {
	    case 100:
	      progressNotifier.setStatus("Copying default files for " + getName());
		    // copy the default files for web
		    FileSystem.copyDirectory(rootDirectory + File.separator + "forms", deploymentDirectory + File.separator + "war" + File.separator + "templates");
	    	break;
	    case 101:
	    	// Mode 101 and any other mode add nothing to what the base class prepared.
	    	break;
    }
  	return deploymentDirectory;
  }  

	public String getDefaultsDirectoryName(int mode) {
    switch (mode) {
	    case 100:
	    	// With "/" as separator, mode 100 gives "GUI/web" and mode 101 gives "GUI/swing".
	    	return getName() + File.separator + "web";
	    case 101:
	    	return getName() + File.separator + "swing";
	    default:
	      // Unlike prepareForDeployment, this method rejects any mode other than 100 or 101.
	      throw new RuntimeException("[UIManager getDefaultsDirectoryName()] Not a valid deployment mode.");
    }
	}  
  
}
