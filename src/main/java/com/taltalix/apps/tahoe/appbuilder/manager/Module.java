/*
 * Keeps one version of a module: its key, its owning application, an attribute map and its
 * programs keyed by name, all mapped onto the directory <application root>/<name>/<version>. The
 * constructor either creates that directory with a datasource folder and a "default" program, or
 * loads module.properties and one Program per qualifying subdirectory. create only builds a
 * program and fires programAdded, while add registers it, so a program needs both calls before
 * getPrograms lists it. save writes the attributes back, and clearDeploymentCache resets the
 * staging folder of the module and of every registered program.
 */
package com.taltalix.apps.tahoe.appbuilder.manager;

import java.io.File;
import java.io.FileFilter;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import org.dalrorel.common.FileSystem;
import org.dalrorel.common.application.ApplicationContext;
import org.dalrorel.util.DProperties;
import org.dalrorel.util.SortedHashtable;

/**
* Class Module
* Implements IModule
*/
public class Module implements IModule {

	ModuleKey key;
	
	IApplication application;
	
	Hashtable attributes 			= new Hashtable();
	
	/**
	 * Maps each program name to its IProgram; a second program with the same name replaces the
	 * first.
	 */
	SortedHashtable programs 			= new SortedHashtable();	
	
	File rootDirectory = null;
	
    protected Vector<ProgramListener> programListeners 	= new Vector<ProgramListener>();	
    
    public Module(IApplication application,String name,String version) {
        this.application = application;
        key = new ModuleKey(name,version);
        // For application root /ws/app, name core and version 1.0 this is /ws/app/core/1.0.
        // Whether that directory exists decides between the two branches below.
        rootDirectory = new File(application.getRootDirectory().getAbsolutePath() + File.separator + getName() + File.separator + getVersion());
        if (!rootDirectory.exists()) {
            FileSystem.mkdir(rootDirectory.getAbsolutePath());
            FileSystem.mkdir(getRootDirectory().getAbsolutePath() + File.separator + "datasource");
            // create builds the program and fires programAdded; add is the step that puts it in
            // the map.
            this.add(this.create("default"));
        } else {
            this.load();
        }
    }
    
    void load() {
		DProperties moduleProperties = new DProperties(getRootDirectory().getAbsolutePath() + File.separator + "module.properties");
		// Loaded values go into the same map that save writes back, so a load followed by a save
		// keeps them.
		attributes.putAll(moduleProperties);

        // every visible subdirectory except the datasource folder is a program
        File[] programList = rootDirectory.listFiles(new FileFilter()
        {
           public boolean accept(File arg)
           {
               return arg.isDirectory() && !arg.getName().equals("datasource") && !arg.getName().startsWith(".");
           }
        });
        for (int i = 0; i < programList.length; i++) {
            // Unlike create, load does not call notifyAdded for these programs.
            Program program = new Program(getApplicationContext(),this,programList[i].getName(),rootDirectory.getAbsolutePath() + File.separator + programList[i].getName());
            programs.put(program.getName(),program);
        }

    }
    
	public String getName() {
		return key.getName();
	}
	
	public String getVersion() {
		return key.getVersion();
	}

	public ModuleKey getKey() {
		return key;
	}		
	
	public IApplication getApplication() {
		return application;
	}

	public void setApplication(IApplication application) {
		this.application = application;
	}
	
	public ApplicationContext getApplicationContext() {
		return application.getApplicationContext();
	}	
	
	public IProgram[] getPrograms() {
        // The array is sized from the map first and then filled in the order of the map's key
        // enumeration.
        IProgram[] programList = new IProgram[programs.size()];
		Enumeration keys = programs.keys();
        int i = 0;
		while (keys.hasMoreElements()) {
			programList[i++] = (IProgram)programs.get(keys.nextElement());
		}
		return programList;
	}

	public IProgram getProgramByName(String name) {
		return (IProgram)programs.get(name);
	}
	
	public IProgram add(IProgram program) {
		// Returns the program previously stored under the same name, or null, and fires no event.
		return (IProgram)programs.put(program.getName(),program);
	}
	
	public IProgram remove(IProgram program) {
        // Looks the program up by name, so the registered instance is the one deleted and
        // reported, and it may be a different object from the argument. The value returned is the
        // entry removed from the map.
        IProgram registeredProgram = getProgramByName(program.getName());
        registeredProgram.delete();
        notifyRemoved(registeredProgram);
		return (IProgram)programs.remove(registeredProgram.getName());
	}
	
	public  IProgram create(String name) {
        // Builds the module root path plus the program name, for example /ws/app/core/1.0/reports
        // for the name reports.
        IProgram program = new Program(getApplicationContext(),this,name,application.getRootDirectory().getAbsolutePath() + File.separator + getName() + File.separator + getVersion() + File.separator + name);
        notifyAdded(program);
        return program;
	}

	public File getRootDirectory() {
		return rootDirectory;
	}

    public String toString() {
        return("[Module] " + getName() + " " + getVersion());
    }

	public Object getAttribute(String key) {
		return attributes.get(key);
	}

	public void setAttribute(String key,Object value) {
		attributes.put(key,value);
	}
    
	/**
	 * The properties file is rewritten from the attribute map. An IOException is printed and false
	 * is returned.
	 */
	public boolean save() {
		Properties properties = new Properties();
		// Properties.store accepts only String keys and values, so every attribute must be a
		// String before saving.
		properties.putAll(attributes);
		try {
			FileOutputStream out = new FileOutputStream(
					application.getRootDirectory().getAbsolutePath() + File.separator + getName() + File.separator + getVersion() + File.separator + "module.properties"
											);
			properties.store(out,"Module Properties for {" + getName() + "}");
			out.flush();
			out.close();	
		} catch(IOException ioex) {
			ioex.printStackTrace();
			return false;
		}				
		return true;	
	}

	
	/**
	* Adds a program listener to the module
	* @param listener the change listener
	*/
    public void addProgramListener(ProgramListener listener) {
        // Null listeners and already registered listeners are ignored, so each listener receives
        // each event once.
        if (listener != null && programListeners.contains(listener) == false) {
            programListeners.addElement(listener);
        }
    }

	
	/**
	* Called to notify the listeners when a program is added
	* @param program the program involved in the event
	*/
	protected void notifyAdded(IProgram program) {
		ProgramEvent event = new ProgramEvent(program);
		Enumeration e = programListeners.elements();
		ProgramListener listener;
		while (e.hasMoreElements()) {
			listener = (ProgramListener)e.nextElement();
			listener.programAdded(event);
		}
	}
	
	/**
	* Called to notify the listeners when a program is removed
	* @param program the program involved in the event
	*/
	protected void notifyRemoved(IProgram program) {
		ProgramEvent event = new ProgramEvent(program);
        java.util.Iterator eventIterator = programListeners.iterator();
		ProgramListener listener;
		while (eventIterator.hasNext()) {
            listener = (ProgramListener)eventIterator.next();
			listener.programRemoved(event);
		}
	}

	/**
	* Called to notify the listeners when a program is updated
	* @param program the program involved in the event
	*/	
	protected void notifyUpdated(IProgram program) {
		ProgramEvent event = new ProgramEvent(program);
		Enumeration e = programListeners.elements();
		ProgramListener listener;
		while (e.hasMoreElements()) {
			listener = (ProgramListener)e.nextElement();
			listener.programUpdated(event);
		}
	}

    public void clearDeploymentCache() {
        // The .deployment folder is deleted and recreated empty before each registered program
        // clears its own cache. Programs that were created but never added are not reached.
        FileSystem.delete(getRootDirectory() + File.separator + ".deployment");
        FileSystem.mkdir(getRootDirectory() + File.separator + ".deployment");
        IProgram[] programs = getPrograms();
        for (int i = 0;i < programs.length;i++) {
            programs[i].clearDeploymentCache();
        }
    }	
}
