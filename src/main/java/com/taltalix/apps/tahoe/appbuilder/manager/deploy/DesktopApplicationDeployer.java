/*
 * Builds a desktop installer and a services folder for a module's first program. It first lets
 * every program unit prepare for the DESKTOP target, then fills GUI/install.source under the
 * program's deployment directory with the JRE, forms, menus, libraries, images and config, and
 * runs an external installer compiler on GUI/TahoeDesktop.iss. It then copies the webservice and
 * business outputs into a services folder. Status is reported through notifyProgress between
 * steps.
 */
package com.taltalix.apps.tahoe.appbuilder.manager.deploy;

import com.taltalix.apps.tahoe.appbuilder.manager.IModule;
import com.taltalix.apps.tahoe.appbuilder.manager.IProgram;
import com.taltalix.apps.tahoe.appbuilder.manager.IProgramUnit;

import java.io.File;
import java.util.Arrays;

import org.dalrorel.common.FileSystem;
import org.dalrorel.ui.IProgressNotifier;
import org.dalrorel.util.ProcessHandler;
import org.dalrorel.util.ProcessResult;

public class DesktopApplicationDeployer extends DefaultApplicationDeployer {

	public DesktopApplicationDeployer() {
		super();
	}

	public boolean deploy(IModule module, Server target, IProgressNotifier notifier) {		
		// Only the first program of the module is deployed.
		IProgram program = module.getPrograms()[0];
		IProgramUnit[] units = program.getUnits();
		
		int i;
		// Every unit is prepared before any file is copied, so the copies below see the prepared
		// output.
		for(i=0; i<units.length; i++) {
			IProgramUnit unit = units[i];
			unit.prepareForDeployment(ApplicationDeployer.DESKTOP, notifier);
		}
		
		String deploymentPath = program.getDeploymentDirectory().getAbsolutePath();
		
		FileSystem.mkdir(deploymentPath + File.separator + "GUI");
		
		notifyProgress("Copying JRE...", notifier);
		FileSystem.mkdir(deploymentPath + File.separator + "GUI" + File.separator + "install.source" + File.separator + "jre");
		// The JRE is taken from the JAVA_HOME environment variable plus "jre".
		FileSystem.copyDirectory(System.getenv("JAVA_HOME") + File.separator + "jre", deploymentPath + File.separator + "GUI" + File.separator + "install.source" + File.separator + "jre", false);

		notifyProgress("Copying forms...", notifier);
		FileSystem.mkdir(deploymentPath + File.separator + "GUI" + File.separator + "install.source" + File.separator + "forms");
		FileSystem.copyDirectory(program.findByName("GUI").getRootDirectory() +  File.separator + "forms", deploymentPath + File.separator + "GUI" + File.separator + "install.source" + File.separator + "forms", false);

		notifyProgress("Copying menus...", notifier);
		FileSystem.mkdir(deploymentPath + File.separator + "GUI" + File.separator + "install.source" + File.separator + "config" + File.separator + "menus");
		FileSystem.copyDirectory(program.findByName("GUI").getRootDirectory() +  File.separator + "config" + File.separator + "menus", deploymentPath + File.separator + "GUI" + File.separator + "install.source" + File.separator + "config" + File.separator + "menus", false);
		
		notifyProgress("Copying Library files...", notifier);
		FileSystem.mkdir(deploymentPath + File.separator + "GUI" + File.separator + "install.source" + File.separator + "lib");
		// "lib", "dist", "images" and "config" are relative paths, so they resolve against the
		// process working directory.
		FileSystem.copyDirectory("lib", deploymentPath + File.separator + "GUI" + File.separator + "install.source" + File.separator + "lib", false);
		FileSystem.copy("dist" + File.separator + "TahoeAppBuilder.jar", deploymentPath + File.separator + "GUI" + File.separator + "install.source" + File.separator + "lib" + File.separator + "TahoeAppBuilder.jar");
		
		notifyProgress("Copying images...", notifier);
		FileSystem.mkdir(deploymentPath + File.separator + "GUI" + File.separator + "install.source" + File.separator + "images");
		FileSystem.copyDirectory("images", deploymentPath + File.separator + "GUI" + File.separator + "install.source" + File.separator + File.separator + "images", false);

		notifyProgress("Copying config files...", notifier);
		FileSystem.mkdir(deploymentPath + File.separator + "GUI" + File.separator + "install.source" + File.separator + "config");
		FileSystem.copyDirectory("config", deploymentPath + File.separator + "GUI" + File.separator + "install.source" + File.separator + "config", false);
		
		notifyProgress("Creating installer. This might take several minutes...", notifier);
		// Runs through "cmd /c" with the compiler path quoted because it contains a space; "/q" is
		// passed to the compiler and the .iss script path is its input.
		String[] commandArgs = { "cmd", "/c", "\"" + new File(".").getAbsolutePath() + File.separator + "misc/Inno Setup 5/ISCC.exe" + "\"" , deploymentPath + File.separator + "GUI" + File.separator + "TahoeDesktop.iss", "/q" };
		
		System.out.println("DesktopApplicationDeployer.deploy() --> " + Arrays.asList(commandArgs));
		ProcessHandler installerCreator = new ProcessHandler(commandArgs, System.getenv(), new File(".").getAbsolutePath() + File.separator + "misc/Inno Setup 5");
		// The process result is only printed; deployment goes on and returns true whatever the
		// outcome.
		ProcessResult result = installerCreator.execute();
		System.out.println("DesktopApplicationDeployer.deploy() " + result);
		FileSystem.mkdir(deploymentPath + File.separator + "services");
		notifyProgress("Preparing ServiceLayer for deployment...", notifier);
		// The webservice and business "war" folders and the business "config" folder all merge
		// into the same services directory.
		FileSystem.copyDirectory(program.findByName("webservice").getDeploymentDirectory() + File.separator + "war", deploymentPath + File.separator + "services");
		FileSystem.copyDirectory(program.findByName("business").getDeploymentDirectory() + File.separator + "war", deploymentPath + File.separator + "services");
		FileSystem.copyDirectory(program.findByName("business").getDeploymentDirectory() + File.separator + "config", deploymentPath + File.separator + "services", true);

		notifyProgress("Module [" + module.getName() + "] deployment complete.", notifier);
		// True is returned whenever no exception is thrown; no step reports failure through the
		// return value.
		return true;
	}

	/**
	 * The summary panel appends this to the module name as the artefact extension.
	 */
	public String getTargetType() {
		return "jar";
	}
}
