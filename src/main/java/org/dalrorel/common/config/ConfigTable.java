/*
 * Reads key-value settings from properties files under /config on the classpath, loading a new
 * copy on every call instead of using the inherited table; subclasses such as DiskConfigTable fill
 * that table and override both lookups to read from it.
 */
package org.dalrorel.common.config;

import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Properties;

import org.dalrorel.log.Logger;
import org.dalrorel.util.ResourceUtils;

/**
 * A memory copy of the config store. Everything is store as a properties file.
 */
public class ConfigTable extends Hashtable<String, Properties> {
	public Properties getProperties(String path) {
		try {
			Properties properties = new Properties();
			// A path of user/joe resolves to /config/user/joe.properties; a missing resource is
			// thrown as an error, not returned as null.
			InputStream in = ResourceUtils.getStream("/config/" + path + ".properties");
			if (in == null) {
				throw new RuntimeException(
					"ConfigTable.getProperties() File [/config/" + path + ".properties" + "] not found in classpath.");
			}
			properties.load(in);
			in.close();
			return properties;
		} catch (IOException ioerror) {
			// An unreadable file is logged and reported as null, which getProperty passes on as a
			// null value.
			Logger.log(ioerror);
			return null;
		}
	}
	public String getProperty(String path, String key) {
		Properties properties = getProperties(path);
		return (properties != null ? properties.getProperty(key) : null);
	}

	public static void main(String[] args) {
		DiskConfigTable configTable = new DiskConfigTable(args[0]);
		//just a simple test vehicle.
		System.out.println(configTable.getProperty(args[1], args[2]));
	}
}
