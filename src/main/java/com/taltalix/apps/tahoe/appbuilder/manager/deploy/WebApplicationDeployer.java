/*
 * Builds and deploys two web archives for a module: it prepares every unit of the module's first
 * program, gathers files from the GUI, webservice and business programs into GUI and services
 * staging folders under that program's deployment directory, archives each folder as a .war, and
 * hands both to the target Server. Only the first program is used, and an empty program array
 * fails with ArrayIndexOutOfBoundsException.
 */
package com.taltalix.apps.tahoe.appbuilder.manager.deploy;

import com.taltalix.apps.tahoe.appbuilder.manager.IModule;
import com.taltalix.apps.tahoe.appbuilder.manager.IProgram;
import com.taltalix.apps.tahoe.appbuilder.manager.IProgramUnit;

import java.io.File;
import java.io.IOException;

import org.dalrorel.common.FileSystem;
import org.dalrorel.ui.IProgressNotifier;

public class WebApplicationDeployer extends DefaultApplicationDeployer {
	
	

	public boolean deploy(IModule module, Server server, IProgressNotifier progressNotifier) {
		IProgram programs[] = module.getPrograms();
		IProgramUnit units[] = programs[0].getUnits();
		for(int i = 0; i < units.length; i++) {
			// Each unit gets the value 100 and the shared notifier before any files are copied.
			units[i].prepareForDeployment(100, progressNotifier);
		}
		String deploymentDirectoryPath = programs[0].getDeploymentDirectory().getAbsolutePath();
		FileSystem.mkdir(deploymentDirectoryPath + File.separator + "GUI");
		FileSystem.mkdir(deploymentDirectoryPath + File.separator + "services");
		FileSystem.copyDirectory(programs[0].findByName("GUI").getDeploymentDirectory() + File.separator + "war",deploymentDirectoryPath + File.separator + "GUI");
		FileSystem.copyDirectory(programs[0].findByName("webservice").getDeploymentDirectory() + File.separator + "war",deploymentDirectoryPath + File.separator + "services");
		// Both the webservice and business war contents go into the one services folder, which
		// becomes a single archive.
		FileSystem.copyDirectory(programs[0].findByName("business").getDeploymentDirectory() + File.separator + "war",deploymentDirectoryPath + File.separator + "services");
		FileSystem.copyDirectory(programs[0].findByName("business").getDeploymentDirectory() + File.separator + "config",deploymentDirectoryPath + File.separator + "services", true);
		try {
			System.out.println("[WebApplicationDeployer deploy()] Done with copying files. Going to make archives to be deployed...");
			// For a program named shop this writes shop_gui.war and shop_services.war in the
			// deployment directory.
			File guiApp = FileSystem.archive(deploymentDirectoryPath + File.separator + programs[0].getName() + "_gui.war",deploymentDirectoryPath + File.separator + "GUI");
			File serviceApp = FileSystem.archive(deploymentDirectoryPath + File.separator + programs[0].getName() + "_services.war",deploymentDirectoryPath + File.separator + "services");
			System.out.println("[WebApplicationDeployer deploy()] Done with making archives.");
			System.out.println("[WebApplicationDeployer deploy()] Going to copy archives to the server.");
			server.deploy(new WebApplicationArchive(programs[0].getName() + "_gui.war",guiApp.getAbsolutePath()));
			server.deploy(new WebApplicationArchive(programs[0].getName() + "_services.war",serviceApp.getAbsolutePath()));
		} catch(IOException ioex) {
			ioex.printStackTrace();
		}
		return true;
	}

	public String getTargetType() {
		return "war";
	}

}
