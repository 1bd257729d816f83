/*
 * A renderer context for the rich client with the same contract as the page context. String
 * settings live in a Properties object and named objects in a typed Hashtable, and the root
 * directory is always ".".
 */
package com.taltalix.apps.tahoe.swing.renderer;

import com.taltalix.apps.tahoe.gui.renderer.IRendererContext;

import java.util.Hashtable;
import java.util.Properties;

public class RichClientRendererContext implements IRendererContext {

	Properties envProperties = new Properties();
	Hashtable<String, Object> registry = new Hashtable<String, Object>();
	String rootDirectory = ".";
	
	@Override
	public boolean deregister(String objectKey) {
		return registry.remove(objectKey) != null;
	}

	@Override
	public String getEnvProperty(String aPropertyName) {
		return aPropertyName != null ? envProperties.getProperty(aPropertyName) : null;
	}

	@Override
	public String getRootDirectory() {
		return rootDirectory;
	}

	/*
	 * @see com.taltalix.apps.tahoe.gui.renderer.IRendererContext#lookup(java.lang.String)
	 */
	public Object lookup(String anObjectKey) {
		// Returns null for a null key or an unregistered one, instead of throwing.
		return anObjectKey != null ? registry.get(anObjectKey) : null;
	}

	@Override
	public boolean register(String anObjectKey, Object anObject) {
		// An existing entry under the key is replaced. A null key or value makes Hashtable throw,
		// and otherwise the result is always true.
		registry.put(anObjectKey, anObject);
		return true;
	}

	@Override
	public void setEnvProperty(String aPropertyName, String aPropertyValue) {
		envProperties.setProperty(aPropertyName, aPropertyValue);
	}

}
