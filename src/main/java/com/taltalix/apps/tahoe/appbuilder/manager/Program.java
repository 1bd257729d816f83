/*
 * Represents one program project on disk: a root directory with a .deployment subfolder, a set of
 * named program units, an attributes table kept in program.properties, and resources saved through
 * handlers chosen by resource class. Construction first sets the application context, which builds
 * the handler table from the 'resourcehandlers' config. It then either loads an existing root or
 * creates a new one, and both paths register the gui, webservice and business units. Resources
 * passed to add are saved by the handler registered for their exact class name and kept in memory
 * under a caller-chosen key for getResourceAsStream. archive stages files under temp/<name> and
 * packs them into a web-application layout.
 */
package com.taltalix.apps.tahoe.appbuilder.manager;

import com.taltalix.apps.tahoe.appbuilder.manager.resource.Resource;
import com.taltalix.apps.tahoe.appbuilder.manager.resource.ResourceHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;

import org.dalrorel.common.FileSystem;
import org.dalrorel.common.application.ApplicationContext;
import org.dalrorel.common.config.ConfigTable;
import org.dalrorel.util.DProperties;
import org.dalrorel.util.SortedHashtable;

public class Program implements IProgram
{
	/**
	 * Used as the parent of rootDirectory in getRootDirectory and getBaseURL; nothing in this
	 * class assigns it, so it stays null unless a subclass sets it.
	 */
	protected String path = null;
	protected String name = null;
	protected String rootDirectory = null;
	/**
	 * Built from rootDirectory alone at construction; clearDeploymentCache recreates the folder
	 * through getRootDirectory.
	 */
	protected File deploymentDirectory = null;

	/**
	 * Registered resources keyed by the path given to add; only getResourceAsStream reads from it.
	 */
	protected Hashtable resources = new Hashtable();
	/**
	 * Maps a resource class's fully qualified name to the handler instance that saves it; filled
	 * from config by instantiateResourceHandlers and by addResourceHandler.
	 */
	protected Hashtable resourceHandlers = new Hashtable();
	/**
	 * Program settings, filled from program.properties by load and written back by save.
	 */
	protected Hashtable attributes = new Hashtable();
	protected ApplicationContext applicationContext = null;
	protected IModule parent = null;
	/**
	 * Program units keyed by their getName(), so a second unit with the same name replaces the
	 * first.
	 */
	protected SortedHashtable units = new SortedHashtable();


	public Program(ApplicationContext context, IModule parent, String name, String rootDirectory)
	{
		// Must run first: it builds the resource handlers, and that step needs the context's
		// application.config.
		this.setApplicationContext(context);
		this.parent = parent;
		this.name = name;
		this.rootDirectory = rootDirectory;
		// .deployment sits directly under rootDirectory. The existence test that follows uses new
		// File(path, rootDirectory), which with a null path resolves rootDirectory by itself
		// against the working directory.
		this.deploymentDirectory = new File(rootDirectory,".deployment");

		// If this directory already exists, we are either working
		// on an opened project or importing one into the system.
		if (new File(path, rootDirectory).exists())
			load();
		else
			init(); // We need to create a new project directory structure

	}


	/**
	 * Reads the 'resourcehandlers' properties, where each key is a resource class name and each
	 * value is the handler class to create with its no-argument constructor. A handler class that
	 * cannot be found, instantiated or accessed is printed and skipped, so that resource type gets
	 * no handler.
	 */
	protected void instantiateResourceHandlers()
	{
		// Look at the application config, look into 
		// the element labeled "resourcehandlers"

		ConfigTable applicationConfig = (ConfigTable) applicationContext.getAttribute("application.config");

		Properties resourceHandlerProperties = applicationConfig.getProperties("resourcehandlers");
		Enumeration typeClasses = resourceHandlerProperties.keys();

		while (typeClasses.hasMoreElements())
		{
			String typeClass = (String) typeClasses.nextElement();

			try
			{
				// Keyed by the config key as written, so the key must equal
				// resource.getClass().getName() exactly for getResourceHandler to find the
				// handler.
				resourceHandlers.put(typeClass, Class.forName(resourceHandlerProperties.getProperty(typeClass)).newInstance());
			}
			catch (ClassNotFoundException classNotFound)
			{
				classNotFound.printStackTrace();
			}
			catch (InstantiationException unableToInstantiate)
			{
				unableToInstantiate.printStackTrace();
			}
			catch (IllegalAccessException accessDenied)
			{
				accessDenied.printStackTrace();
			}
		}
	}


	/**
	 * Replaces any handler from config for the same class; lookup is by exact class name, so
	 * subclasses of resourceClass are not covered.
	 */
	public void addResourceHandler(Class resourceClass, ResourceHandler handler)
	{
		resourceHandlers.put(resourceClass.getName(), handler);
	}


	/**
	 * Creates a fresh project: the root directory, the .deployment folder, the three standard
	 * units, then default name and language values.
	 */
	protected void init()
	{
		FileSystem.mkdir(rootDirectory);
		deploymentDirectory.mkdir();

		addUnit(new UIManager(this, rootDirectory + File.separator + "gui"));
		addUnit(new WebServiceConfigTool(this, rootDirectory + File.separator + "webservice"));
		addUnit(new BusinessConfigTool(this, rootDirectory + File.separator + "business"));

		// Put some default values into the configuration file
		DProperties properties = new DProperties(getRootDirectory().getAbsolutePath() + File.separator + "program.properties");
		// These defaults are set on the DProperties object only; the attributes table stays empty
		// until setAttribute or a later load.
		properties.setProperty("name", "defaultBusinessComponent");
		properties.setProperty("language", "Java");
	}


	/**
	 * Opens an existing project: copies program.properties into attributes, registers the same
	 * three units as init, and creates .deployment only when it is absent.
	 */
	protected void load()
	{
		DProperties properties = new DProperties(getRootDirectory().getAbsolutePath() + File.separator + "program.properties");
		attributes.putAll(properties);

		// TODO: Determine the project profile from config. No hardcoding

		addUnit(new UIManager(this, rootDirectory + File.separator + "gui"));
		addUnit(new WebServiceConfigTool(this, rootDirectory + File.separator + "webservice"));
		addUnit(new BusinessConfigTool(this, rootDirectory + File.separator + "business"));

		if (!deploymentDirectory.exists())
			deploymentDirectory.mkdir();

	}


	public String getName()
	{
		return name;
	}

	/**
	 * The path argument is the key getResourceAsStream finds the resource under; where the resource
	 * is stored is decided by its handler.
	 */
	public Resource add(Resource resource, String path)
	{
		// Saving happens before registration, and the resource is registered even when no handler
		// exists and nothing was saved.
		saveResource(resource);
		resources.put(path, resource);
		return resource;
	}


	/**
	 * With no handler the resource is not persisted; only a console message records it.
	 */
	protected void saveResource(Resource resource)
	{
		ResourceHandler handler = getResourceHandler(resource);

		if (handler != null)
			handler.save(this, resource);
		else
			System.out.println("[Application saveResource()] No Handler available to save resource " + resource.getClass().getName());
	}


	/**
	 * Returns null for a null resource or for a class with no registered handler.
	 */
	protected ResourceHandler getResourceHandler(Resource resource)
	{
		if (resource == null)
			return null;
		else
			return (ResourceHandler) resourceHandlers.get(resource.getClass().getName());
	}


	/**
	 * The path goes to FileSystem.delete as given, without being resolved against the root
	 * directory, and the resources table is not updated.
	 */
	public boolean remove(String path)
	{
		return FileSystem.delete(path);
	}

	public Resource find(String path)
	{
		return null;
	}


	public URL getBaseURL()
	{
		try
		{
			return new URL("file:///" + path + "/" + rootDirectory);
		}
		catch (MalformedURLException invalidURL)
		{
			return null;
		}
	}


	public InputStream getResourceAsStream(String path)
	{
		// Only finds keys previously passed to add; for any other path getResource returns null
		// and asStream throws NullPointerException.
		return getResource(path).asStream();
	}


	public Resource[] listChildren(String path)
	{
		return null;
	}


	/**
	 * Stages the program in temp/<name> under the working directory, then packs that folder into
	 * parent/fileName. File.mkdir creates only the last level of the staging path.
	 */
	public File archive(String fileName, File parent)
	{
		File file = new File(parent, fileName);

		// Create a temporary directory to use while archiving
		File applicationDirectory = new File("temp" + File.separator + name);
		applicationDirectory.mkdir();

		// Create a WEB-INF subdirectory
		FileSystem.mkdir(applicationDirectory.getAbsolutePath() + File.separator + "WEB-INF");

		try
		{
			// Copy all of the application specific configuration and property files
			// into this directory
			FileSystem.copyDirectory(getRootDirectory().getAbsolutePath() + File.separator + "APP-INF", applicationDirectory.getAbsolutePath() + File.separator + "WEB-INF", false);
			// web.xml is taken from the shared temp folder, not from the program's root.
			FileSystem.copy("temp" + File.separator + "web.xml", applicationDirectory.getAbsolutePath() + File.separator + "WEB-INF" + File.separator + "web.xml");

			// Copy all of the misc files like html/jsp/js into the root of the application directory
			FileSystem.copyDirectory(getRootDirectory().getAbsolutePath() + File.separator + "misc", applicationDirectory.getAbsolutePath(), false);

			// Copy all of the resources into the 'resources' directory
			FileSystem.copyDirectory(getRootDirectory().getAbsolutePath() + File.separator + "resources", applicationDirectory.getAbsolutePath(), true);

			// Now, create the archive and return
			FileSystem.archive(file.getAbsolutePath(), applicationDirectory.getAbsolutePath());

		}
		catch (IOException ioex)
		{
			// Any copy or archive failure surfaces as an unchecked exception that carries only the
			// program name, not the IOException.
			throw new RuntimeException("Error occurred while archiving " + getName());
		}

		return file;
	}


	/**
	 * Returns a new File on each call, combining path and rootDirectory.
	 */
	public File getRootDirectory()
	{
		return new File(path, rootDirectory);
	}


	private Resource getResource(String path)
	{
		return (Resource) resources.get(path);
	}


	public boolean makeDirectory(String parent, String name)
	{
		return true;
	}


	public boolean save()
	{

		Properties properties = new Properties();
		// Properties.store casts every key and value to String, so an attribute stored through
		// setAttribute with a non-String value makes save throw ClassCastException instead of
		// returning false.
		properties.putAll(attributes);

		try
		{
			// Only reached with attributes in hand. The method returns false when writing fails.
			FileOutputStream out = new FileOutputStream(getRootDirectory().getAbsolutePath() + File.separator + "program.properties");
			properties.store(out, "Program Properties for {" + getName() + "}");
			out.flush();
			out.close();
		}
		catch (IOException ioex)
		{
			ioex.printStackTrace();
			return false;
		}

		return true;
	}


	public boolean delete(String pathString)
	{
		// If no path element is specified, then assume that
		// the user wants to delete the entire program structure.
		// For this reason, we only add the rootDirectory to the
		// path.
		if (pathString == null || ".".equals(pathString))
			return FileSystem.delete(getRootDirectory().getPath());
		else
			return FileSystem.delete(getRootDirectory().getPath() + File.separator + pathString);

	}

	/**
	 * Same as delete(null), which removes the whole root directory; by contrast delete("gui")
	 * removes only <root>/gui.
	 */
	public boolean delete()
	{
		return delete(null);
	}


	public Object getAttribute(String key)
	{
		return attributes.get(key);
	}


	/**
	 * Held in memory only; save must run to write it to program.properties.
	 */
	public void setAttribute(String key, Object value)
	{
		attributes.put(key, value);
	}


	public String toString()
	{
		return "[Program] " + getName();
	}


	/**
	 * Empties and drops the resources, handler and attribute tables when the object is collected;
	 * the units table is left as it is.
	 */
	protected void finalize()
	{
		resources.clear();
		resources = null;
		resourceHandlers.clear();
		resourceHandlers = null;
		attributes.clear();
		attributes = null;
	}


	/**
	 * Each new context rebuilds handlers from its config, adding entries or replacing those
	 * already in the table.
	 */
	public void setApplicationContext(ApplicationContext applicationContext)
	{
		this.applicationContext = applicationContext;
		instantiateResourceHandlers();
	}


	public ApplicationContext getApplicationContext()
	{
		return applicationContext;
	}


	public IModule getModule()
	{
		return this.parent;
	}

	/**
	 * Fills the array in the order units.keys() enumerates the names.
	 */
	public IProgramUnit[] getUnits()
	{
		IProgramUnit[] unitList = new IProgramUnit[units.size()];
		Enumeration keys = units.keys();

		int i = 0;

		while (keys.hasMoreElements())
			unitList[i++] = (IProgramUnit) units.get(keys.nextElement());

		return unitList;
	}


	/**
	 * Replaces any unit already stored under the same name.
	 */
	public void addUnit(IProgramUnit unit)
	{
		units.put(unit.getName(), unit);
	}


	public IProgramUnit findByName(String name)
	{
		return (IProgramUnit) units.get(name);
	}


	/**
	 * Returns false with no side effects when the name is unknown; otherwise the unit's own delete
	 * runs before the unit is dropped from the table.
	 */
	public boolean removeUnitByName(String name)
	{
		IProgramUnit unit = findByName(name);

		if (unit == null)
			return false;

		unit.delete();
		units.remove(name);

		return true;
	}


	public File getDeploymentDirectory()
	{
		return this.deploymentDirectory;
	}

	/**
	 * Deletes and recreates the program's .deployment folder, then asks each unit to clear its own
	 * cache.
	 */
	public void clearDeploymentCache()
	{
		FileSystem.delete(getRootDirectory() + File.separator + ".deployment");
		FileSystem.mkdir(getRootDirectory() + File.separator + ".deployment");

		IProgramUnit[] units = getUnits();

		for (int i = 0; i < units.length; i++)
			units[i].clearDeploymentCache();

	}
}
