/*
 * Maps server type names to classes loaded from a Properties table of name to fully qualified
 * class name, and builds Server instances reflectively through a constructor that takes the home
 * directory as a File. The first factory constructed is kept as the static default, so initialize
 * must run before getDefaultInstance returns anything but null.
 */
package com.taltalix.apps.tahoe.appbuilder.manager.deploy;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;

public class ServerFactory {
	
	/**
	 * Set by the first constructor call only; later factories leave it unchanged.
	 */
	static ServerFactory defaultInstance = null;
	Hashtable serverClasses = new Hashtable();
	
	public static void initialize(Properties serverDefs) {
		new ServerFactory(serverDefs);
	}
	
	public ServerFactory(Properties serverDefs) {
		Enumeration serverNames = serverDefs.propertyNames();
		while(serverNames.hasMoreElements()) {
			try {
				String serverName = (String)serverNames.nextElement();
				// A name whose class cannot be loaded is printed and left out, so getServer later
				// reports that type as unmatched.
				serverClasses.put(serverName,Class.forName(serverDefs.getProperty(serverName)));
			} catch(ClassNotFoundException classNotFound) {
				classNotFound.printStackTrace();
			}
		}
		if(defaultInstance == null)
			defaultInstance = this;
	}
	
	public Server getServer(String serverType, Properties configInfo) {
		try {
			if(serverClasses.containsKey(serverType)) {
				Constructor constructor = getComponentClass(serverType).getConstructor(new Class[] {File.class});
				// The home directory comes from the server.home property of configInfo, e.g. a
				// type mapped to Tomcat yields new Tomcat(new File(server.home)).
				return (Server)constructor.newInstance(new Object[] {new File(configInfo.getProperty("server.home"))});
			} else {
				System.out.println("No matching class found for " + serverType);
			}
		}  catch(IllegalAccessException illegalAccess) {
			illegalAccess.printStackTrace();
			throw new RuntimeException(illegalAccess.getMessage());
		} catch(InstantiationException instantiationError) {
			instantiationError.printStackTrace();
			throw new RuntimeException("Error while instantiating server : " + instantiationError.getMessage());
		} catch(NoSuchMethodException noMatchingConstructor) {
			noMatchingConstructor.printStackTrace();
			throw new RuntimeException("Error while instantiating server : " + noMatchingConstructor.getMessage());
		} catch(InvocationTargetException manyASlip) {
			manyASlip.printStackTrace();
			throw new RuntimeException("Error while instantiating server : " + manyASlip.getMessage());
		}
		// Reached only for an unknown type, after the message is printed.
		return null;
	}
	
	public Class getComponentClass(String serverType) {
		return (Class)serverClasses.get(serverType);
	}
	
	public static ServerFactory getDefaultInstance() {
		return defaultInstance;
	}

}
