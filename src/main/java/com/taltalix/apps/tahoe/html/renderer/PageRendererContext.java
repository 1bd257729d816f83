/*
 * A renderer context with two separate stores. A Properties object holds named string settings,
 * and a Hashtable registry holds named objects. PageRenderer reads the registry through lookup for
 * its paths and response. The root directory is always ".".
 */
package com.taltalix.apps.tahoe.html.renderer;

import com.taltalix.apps.tahoe.gui.renderer.IRendererContext;

import java.util.Hashtable;
import java.util.Properties;

public class PageRendererContext implements IRendererContext {

	Properties envProperties = new Properties();
	Hashtable registry = new Hashtable();
	String rootDirectory = ".";
	/* (non-Javadoc)
	 * @see com.taltalix.apps.tahoe.gui.renderer.IRendererContext#setEnvProperty(java.lang.String, java.lang.String)
	 */
	public void setEnvProperty(String aPropertyName, String aPropertyValue) {
		envProperties.setProperty(aPropertyName, aPropertyValue);		
	}

	/* (non-Javadoc)
	 * @see com.taltalix.apps.tahoe.gui.renderer.IRendererContext#getEnvProperty(java.lang.String)
	 */
	public String getEnvProperty(String aPropertyName) {
		// The null check returns null directly rather than passing a null key to Properties, which
		// would throw.
		return aPropertyName != null ? envProperties.getProperty(aPropertyName) : null;
	}

	/* (non-Javadoc)
	 * @see com.taltalix.apps.tahoe.gui.renderer.IRendererContext#register(java.lang.String, java.lang.Object)
	 */
	public boolean register(String anObjectKey, Object anObject) {
		// Hashtable.put replaces any object under the same key without notice and throws on a null
		// key or value. In every other case this returns true.
		registry.put(anObjectKey, anObject);
		return true;
	}

	/* (non-Javadoc)
	 * @see com.taltalix.apps.tahoe.gui.renderer.IRendererContext#lookup(java.lang.String)
	 */
	public Object lookup(String anObjectKey) {
		return anObjectKey != null ? registry.get(anObjectKey) : null;// Return the registered object, otherwise null.
	}

	/* (non-Javadoc)
	 * @see com.taltalix.apps.tahoe.gui.renderer.IRendererContext#getRootDirectory()
	 */
	public String getRootDirectory() {
		return rootDirectory;
	}

	public boolean deregister(String objectKey) {
		// Hashtable stores no null values, so this is true exactly when the key was registered.
		return registry.remove(objectKey) != null;
	}
	 
	

}
