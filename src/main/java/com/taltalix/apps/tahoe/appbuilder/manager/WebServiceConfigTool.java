/*
 * Program unit that creates a "webservice" folder under its root and uses that same name as its
 * defaults folder for every deployment mode.
 */
package com.taltalix.apps.tahoe.appbuilder.manager;

import java.io.File;

import org.dalrorel.common.FileSystem;

public class WebServiceConfigTool extends AbstractProgramUnit {

  public WebServiceConfigTool(IProgram parent, String rootDirectory) {
    super(parent, rootDirectory);
    FileSystem.mkdir(rootDirectory + File.separator + getName());    
  }
  
  public String getName() {
    return "webservice";
  }

	public String getDefaultsDirectoryName(int mode) {
		return getName();
	}  
  
}
