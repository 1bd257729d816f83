/*
 * Controls a Tomcat server through the startup and shutdown batch scripts in its bin folder, run
 * from that folder with CATALINA_HOME set to the home directory. Deployment copies the archive
 * into webapps while the server keeps running, with no stop or restart, unlike JBoss.
 */
package com.taltalix.apps.tahoe.appbuilder.manager.deploy;

import java.io.File;
import java.util.HashMap;

import org.dalrorel.common.FileSystem;

public class Tomcat extends WebServer {

	public Tomcat(File homeDirectory) {
		super(homeDirectory);
	}
	
	public void start() {
		HashMap<String,String> env = new HashMap<String,String>();
		env.put("CATALINA_HOME", homeDirectory.getAbsolutePath());
		execute(new String[]{homeDirectory.getAbsolutePath() + File.separator + "bin" + File.separator + "startup.bat"}, env, homeDirectory.getAbsolutePath() + File.separator + "bin");
	}
	
	public void stop() {
		HashMap<String,String> env = new HashMap<String,String>();
		env.put("CATALINA_HOME", homeDirectory.getAbsolutePath());
		execute(new String[]{homeDirectory.getAbsolutePath() + File.separator + "bin" + File.separator + "shutdown.bat"}, env, homeDirectory.getAbsolutePath() + File.separator + "bin");
	}
	
	public boolean deploy(ApplicationArchive archive) {
		System.out.print("[Tomcat deploy()] Copying archive " + archive.getFile().getAbsolutePath() + " to the server at " + homeDirectory.getAbsolutePath() + "\\webapps" + " .......");
		// The target name is the archive's own file name, e.g. app_gui.war lands at
		// home/webapps/app_gui.war; true is returned regardless.
		FileSystem.copy(archive.getFile().getAbsolutePath(), homeDirectory.getAbsolutePath() + File.separator + "webapps" + File.separator + archive.getFile().getName());
		System.out.println(" done.");
		return true;
	}
	

}
