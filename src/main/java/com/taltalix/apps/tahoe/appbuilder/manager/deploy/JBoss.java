/*
 * Drives a JBoss-style server through batch scripts in its home directory, passing JBOSS_HOME to
 * each, and deploys by stopping the server, copying the archive into webapps, then starting it
 * again.
 */
package com.taltalix.apps.tahoe.appbuilder.manager.deploy;

import java.io.File;
import java.util.HashMap;

import org.dalrorel.common.FileSystem;

public class JBoss extends WebServer {

	public JBoss(File homeDirectory) {
		super(homeDirectory);
	}
	
	public void start() {
		HashMap<String,String> env = new HashMap<String,String>();
		env.put("JBOSS_HOME", homeDirectory.getAbsolutePath());
		// The working directory is the bin folder under the TOMCAT_HOME environment variable, not
		// under homeDirectory.
		execute(new String[]{homeDirectory.getAbsolutePath() + File.separator + "run.bat"}, env, System.getenv("TOMCAT_HOME") + File.separator + "bin");
	}
	
	public void stop() {
		HashMap<String,String> env = new HashMap<String,String>();
		env.put("JBOSS_HOME", homeDirectory.getAbsolutePath());
		execute(new String[]{homeDirectory.getAbsolutePath() + File.separator + "shutdown.bat"}, env, System.getenv("TOMCAT_HOME") + File.separator + "bin");
	}
	
	public boolean deploy(ApplicationArchive archive) {
		// The copy runs between stop and start, and true is returned whatever the scripts or copy
		// do.
		stop();
		FileSystem.copy(archive.getFile().getAbsolutePath(), homeDirectory.getAbsolutePath() + File.separator + "webapps" + File.separator + archive.getFile().getName());
		start();
		return true;
	}
	

}
