/*
 * Builds every validator up front from a key-to-class-name Properties table and hands them out by
 * key.
 */
package com.taltalix.apps.tahoe.gui;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;

public class ValidatorFactory
{
	protected Properties config = null;
	/**
	 * A load factor of 0.1 makes the table rehash as soon as it holds more than one entry per ten
	 * buckets.
	 */
	protected Hashtable validators = new Hashtable(10, 0.1f);


	 
	public ValidatorFactory(Properties config) {
		if(config == null) throw new RuntimeException("Could not initialize ValidatorFactory as there is no valid configuration to load definitions from.");
		this.config = config;
		load();
	}

	private void load() {
		Enumeration keys = config.keys();
		String key = null;
		while(keys.hasMoreElements()) {
			try{
				key = (String)keys.nextElement();
				// Each class is created once with its no-argument constructor. Classes that can't
				// be found, accessed or instantiated are skipped, so their keys give null later.
				validators.put(key, Class.forName(config.getProperty(key)).newInstance());
			}catch(ClassNotFoundException validationClassNotFound){}
			catch(IllegalAccessException unableToAccess){}
			catch(InstantiationException unableToInstantiate){}
		}
	}
	
	
	public Validator getValidator(String key)
	{
		// A null key throws; an unknown key returns null.
		if(key != null)
		{
			return (Validator)validators.get(key);
		}
		else
		{
			throw new RuntimeException("No matching validator available for key {" + key + "}");
		}
	}
}
