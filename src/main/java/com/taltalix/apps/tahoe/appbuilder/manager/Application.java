/*
 * Represents one application version stored at <workspace root>/<name>/<version>. An existing
 * directory is loaded, and a missing one is created empty. Loading reads application.properties
 * into attributes and builds a Module for each version subdirectory of each module subdirectory.
 * save writes the attributes back to that file. archive stages APP-INF, a shared web.xml, misc and
 * resources in a temporary directory and packs it into one file. Registered module listeners hear
 * of modules created or removed through this object.
 */
package com.taltalix.apps.tahoe.appbuilder.manager;

import java.io.File;
import java.io.FileFilter;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Properties;
import java.util.Vector;

import org.dalrorel.common.FileSystem;
import org.dalrorel.common.application.ApplicationContext;
import org.dalrorel.util.DProperties;
import org.dalrorel.util.SortedHashtable;

public class Application implements IApplication {
	
	protected ApplicationKey key = null;

	protected String rootDirectory = null;

	protected Hashtable attributes = new Hashtable();

	protected ApplicationContext applicationContext = null;

	/**
	 * Keys are the ModuleKey values from module.getKey(), so getModuleByNameAndVersion finds a
	 * module only through an equal ModuleKey built from the same name and version.
	 */
	protected SortedHashtable modules = new SortedHashtable();

	protected IWorkspace workspace = null;

	protected Vector moduleListeners = new Vector();


	/**
	 * The choice between load and init depends only on whether the directory exists; for example
	 * workspace root /ws, name "shop" and version "1.0" give /ws/shop/1.0.
	 */
	public Application(IWorkspace workspace, String name, String version) {
		this.workspace = workspace;
		this.setApplicationContext(workspace.getApplicationContext());
		key = new ApplicationKey(name, version);
		rootDirectory = new File(workspace.getRootDirectory(), name + File.separator + version).getAbsolutePath();
		if (new File(rootDirectory).exists()) {
			load();
		} else {
			init();
		}
	}

	protected void init() {
		FileSystem.mkdir(rootDirectory);
	}

	/**
	 * Properties are copied into attributes before modules are scanned. The scan goes exactly two
	 * levels deep, so /ws/shop/1.0/billing/2.0 becomes module "billing" version "2.0". Plain files
	 * at either level are skipped by the directory filters.
	 */
	protected void load() {
		DProperties applicationProperties = new DProperties(this.getRootDirectory().getAbsolutePath() + File.separator + "application.properties");
		attributes.putAll(applicationProperties);
		File applicationDirectory = new File(this.rootDirectory);
		File[] moduleList = applicationDirectory.listFiles(new FileFilter() {
			public boolean accept(File arg) {
				return arg.isDirectory();
			}
		});
		for (int i = 0; i < moduleList.length; i++) {
			File[] versionList = moduleList[i].listFiles(new FileFilter() {
				public boolean accept(File arg) {
					return arg.isDirectory();
				}
			});
			for (int j = 0; j < versionList.length; j++) {
				Module module = new Module(this, moduleList[i].getName(), versionList[j].getName());
				modules.put(module.getKey(), module);
			}
		}
	}

	public String getName() {
		return key.getName();
	}

	public String getVersion() {
		return key.getVersion();
	}

	public boolean remove(String path) {
		return FileSystem.delete(path);
	}



	public URL getBaseURL() {
		try {
			return new URL("file:///" + rootDirectory);
		} catch (MalformedURLException invalidURL) {
			return null;
		}
	}

	/**
	 * web.xml is read from temp/web.xml under the working directory, not from the application. The
	 * archive is written to parent/fileName. An IOException from any step becomes a
	 * RuntimeException naming the application, and the staging directory is left in place.
	 */
	public File archive(String fileName, File parent) {
		File file = new File(parent, fileName);
		// The staging directory is relative to the working directory and named name_version, for
		// example "temp/app_1.0".
		File applicationDirectory = new File("temp" + File.separator + getName() + "_" + getVersion());
		applicationDirectory.mkdir();
		FileSystem.mkdir(applicationDirectory.getAbsolutePath() + File.separator + "WEB-INF");

		try {
			FileSystem.copyDirectory(getRootDirectory().getAbsolutePath() + File.separator + "APP-INF", applicationDirectory.getAbsolutePath() + File.separator + "WEB-INF", false);
			FileSystem.copy("temp" + File.separator + "web.xml", applicationDirectory.getAbsolutePath() + File.separator + "WEB-INF" + File.separator + "web.xml");
			FileSystem.copyDirectory(getRootDirectory().getAbsolutePath() + File.separator + "misc", applicationDirectory.getAbsolutePath(), false);
			FileSystem.copyDirectory(getRootDirectory().getAbsolutePath() + File.separator + "resources", applicationDirectory.getAbsolutePath(), true);
			FileSystem.archive(file.getAbsolutePath(), applicationDirectory.getAbsolutePath());
		} catch (IOException ioex) {
			throw new RuntimeException("Error occurred while archiving " + getName());
		}
		return file;
	}

	public File getRootDirectory() {
		return new File(rootDirectory);
	}

	public boolean makeDirectory(String parent, String name) {
		return true;
	}

	/**
	 * Only attributes are persisted; the module list is rebuilt from directories by load.
	 */
	public boolean save() {
		Properties properties = new Properties();
		properties.putAll(attributes);

		try {
			FileOutputStream out = new FileOutputStream(this.getRootDirectory().getAbsolutePath() + File.separator + "application.properties");
			properties.store(out, "Application Properties for {" + getName() + "}");
			out.flush();
			out.close();
		} catch (IOException ioex) {
			ioex.printStackTrace();
			return false;
		}
		// This returns false when writing fails; the error is also printed.
		return true;
	}

	/**
	 * null or "." deletes the whole application root; any other value is resolved relative to it.
	 */
	public boolean delete(String pathString) {
		if (pathString == null || ".".equals(pathString)) {
			return FileSystem.delete(rootDirectory);
		}
		return FileSystem.delete(rootDirectory + File.separator + pathString);
	}

	public boolean delete() {
		return delete(null);
	}

	public Object getAttribute(String key) {
		return attributes.get(key);
	}

	public void setAttribute(String key, Object value) {
		attributes.put(key, value);
	}

	public String toString() {
		return "[Application] " + getName() + " " + getVersion();
	}

	protected void finalize() {
		attributes.clear();
		attributes = null;
	}

	public void setApplicationContext(ApplicationContext applicationContext) {
		this.applicationContext = applicationContext;
	}

	public ApplicationContext getApplicationContext() {
		return applicationContext;
	}

	/**
	 * The array is sized from modules.size() and filled in the order the key enumeration yields.
	 */
	public IModule[] getModules() {
		IModule[] moduleList = new IModule[modules.size()];
		Enumeration keys = modules.keys();
		int i = 0;
		while (keys.hasMoreElements()) {
			moduleList[i++] = (IModule) modules.get(keys.nextElement());
		}
		return moduleList;
	}

	public IModule getModuleByNameAndVersion(String name, String version) {
		return (IModule) modules.get(new ModuleKey(name, version));
	}

	public IModule add(IModule module) {
		// This stores the module under its module key, as load() and lookups do.
		return (IModule) modules.put(module.getKey(), module);
	}

	/**
	 * Listeners are told before the module leaves the map, so during moduleRemoved it can still be
	 * found by key.
	 */
	public IModule remove(IModule module) {
		
		notifyRemoved(module);
		return (IModule) modules.remove(module.getKey());		
	}

	/**
	 * The new module gets this application as its owner and listeners receive moduleAdded, but it
	 * is not put into modules here.
	 */
	public IModule create(String name, String version) {
		IModule module = new Module(this, name, version);
		notifyAdded(module);
		return module;
	}
	

	public ApplicationKey getKey() {
		return key;
	}


	
	public IWorkspace getWorkspace() {
		return workspace;
	}

	/**
	 * A null listener or one already registered is ignored; the notify methods call listeners in
	 * registration order.
	 */
	public void addModuleListener(ModuleListener listener) {
		if (listener != null && !moduleListeners.contains(listener)) {
			moduleListeners.addElement(listener);
		}
	}

	protected void notifyAdded(IModule module) {
		ModuleEvent event = new ModuleEvent(module);
		Iterator iterator = moduleListeners.iterator();
		while (iterator.hasNext()) {
			ModuleListener listener = (ModuleListener) iterator.next();
			listener.moduleAdded(event);
		}
	}
	
	protected void notifyRemoved(IModule module) {
		ModuleEvent event = new ModuleEvent(module);
		Iterator iterator = moduleListeners.iterator();
		while (iterator.hasNext()) {
			ModuleListener listener = (ModuleListener) iterator.next();
			listener.moduleRemoved(event);
		}
	}
	
	protected void notifyUpdated(IModule module) {
		ModuleEvent event = new ModuleEvent(module);
		Iterator iterator = moduleListeners.iterator();
		while (iterator.hasNext()) {
			ModuleListener listener = (ModuleListener) iterator.next();
			listener.moduleUpdated(event);
		}
	}
}
