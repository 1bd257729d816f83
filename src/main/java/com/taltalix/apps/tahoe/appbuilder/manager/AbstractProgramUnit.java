/*
 * Base for program units stored on disk under a root directory that belongs to a parent program.
 * The constructor creates that directory, and deletion, relative path removal and the deployment
 * cache all resolve against it. Attributes live only in memory. Deployment preparation builds a
 * ".deployment" area under the root and fills it from defaults chosen by the subclass for a mode.
 * The same defaults also go to a per-unit folder in the parent's deployment directory.
 */
package com.taltalix.apps.tahoe.appbuilder.manager;

import java.io.File;
import java.util.Hashtable;

import org.dalrorel.common.FileSystem;
import org.dalrorel.common.application.ApplicationContext;
import org.dalrorel.ui.IProgressNotifier;

public abstract class AbstractProgramUnit implements IProgramUnit {



	protected String rootDirectory = null;

	protected IProgram parent = null;

	protected Hashtable attributes = new Hashtable();

	/**
	 * Constructing a unit always creates rootDirectory on disk, so even a unit built only to be
	 * inspected leaves a directory behind.
	 */
	public AbstractProgramUnit(IProgram parent, String rootDirectory) {
		super();
		this.parent = parent;
		this.rootDirectory = rootDirectory;
		FileSystem.mkdir(rootDirectory);
	}

	public String getCurrentDirectory() {
		return rootDirectory;
	}

	public void delete() {
		FileSystem.delete(rootDirectory);
	}



	public ApplicationContext getApplicationContext() {
		return parent.getApplicationContext();
	}

	/**
	 * path is taken as relative to rootDirectory; for example "src/a.txt" deletes rootDirectory +
	 * separator + "src/a.txt".
	 */
	public boolean remove(String path) {
		return FileSystem.delete(rootDirectory + File.separator + path);
	}

	public IProgram getParent() {
		return parent;
	}

	public Object getAttribute(String key) {
		return attributes.get(key);
	}

	public void setAttribute(String key, Object value) {
		attributes.put(key, value);
	}

	public String toString() {
		return getName();
	}


	/**
	 * The defaults come from
	 * application.basedir.path/deployment-defaults/<getDefaultsDirectoryName(mode)> in the parent
	 * module's context. They are copied twice, once to <parent deployment dir>/<name> and once to
	 * .deployment/war, and the .deployment path is returned. The war/templates folder is created
	 * but not filled here.
	 */
	public String prepareForDeployment(int mode, IProgressNotifier progressNotifier) {
		String deploymentDirectory = getDeploymentDirectory();
		FileSystem.mkdir(deploymentDirectory + File.separator + "war");
		FileSystem.mkdir(deploymentDirectory + File.separator + "war" + File.separator + "templates");

		String deploymentDefaults = parent.getModule().getApplicationContext().getAttribute("application.basedir.path") + File.separator + "deployment-defaults" + File.separator + getDefaultsDirectoryName(mode);


		// Copies all the default files to the target location
		String destinationForDefaults = parent.getDeploymentDirectory().getAbsolutePath() + File.separator + getName();
		progressNotifier.setStatus("Copying default files for " + getName());
		FileSystem.mkdir(destinationForDefaults);
		FileSystem.copyDirectory(deploymentDefaults, destinationForDefaults);
		FileSystem.copyDirectory(deploymentDefaults, deploymentDirectory + File.separator + "war");
		return deploymentDirectory;
	}

	public String getDeploymentDirectory() {
		return getRootDirectory() + File.separator + ".deployment";
	}

	/**
	 * Deleting and then re-creating leaves an empty .deployment directory at the same path
	 * getDeploymentDirectory returns, so later preparation still has a place to write.
	 */
	public void clearDeploymentCache() {
		FileSystem.delete(getRootDirectory() + File.separator + ".deployment");
		FileSystem.mkdir(getRootDirectory() + File.separator + ".deployment");
	}

	public File getRootDirectory() {
		return new File(rootDirectory);
	}

}
