/*
 * Contract for a startable, stoppable server with a home directory that accepts archive
 * deployments.
 */
package com.taltalix.apps.tahoe.appbuilder.manager.deploy;

import java.io.File;

public interface Server {
	
	public File getHomeDirectory();
	
	public void start();
	public void stop();
	public boolean deploy(ApplicationArchive archive);
	
}
