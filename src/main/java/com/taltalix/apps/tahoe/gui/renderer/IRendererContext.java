package com.taltalix.apps.tahoe.gui.renderer;

/**
 * A name registry plus string environment properties shared while rendering; lookup gives null for
 * unregistered names.
 */
public interface IRendererContext
{
	/** 
	 * lookup given name  
	 * @param pName name to look for.
	 * @return associated object or null if not found.
	 **/
	Object lookup( String pName );
	
	/** 
	 * register name into context 
	 * @param pName name to use for any further lookup.
	 * @param pObject associated object.
	 * @return true if registered, else false.
	 **/
	boolean register( String pName, Object pObject );
	
	/** 
	 * de-register given name from context 
	 * @param pName name to de-register.
	 * @return true if de-registered, else false.
	 **/
	boolean deregister( String pName );
	
	/**
	 * set given env property
	 */
	 void setEnvProperty( String pName, String pValue );
	 
	 /**
	  * get property with given name.
	  */
	 String getEnvProperty( String pName );
	 
	 /**
	  * get root directory.
	  */
	 String getRootDirectory();
}
