/*
 * Base for script-driven servers: keeps the home directory and runs external commands through
 * ProcessHandler with a given environment map and working directory, returning its ProcessResult,
 * which the JBoss and Tomcat subclasses ignore.
 */
package com.taltalix.apps.tahoe.appbuilder.manager.deploy;

import java.io.File;
import java.util.Map;

import org.dalrorel.util.ProcessHandler;
import org.dalrorel.util.ProcessResult;

public abstract class WebServer implements Server
{
  protected File homeDirectory = null;

  public WebServer(File homeDirectory)
  {
    this.homeDirectory = homeDirectory;
  }

  public File getHomeDirectory()
  {
    return this.homeDirectory;
  }

  protected ProcessResult execute(String[] commandArgs, Map env, String workingDirectory)
  {
    ProcessHandler processHandler = new ProcessHandler(commandArgs, env, workingDirectory);

    return processHandler.execute();
  }
}
