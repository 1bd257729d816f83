/*
 * GUI exception that carries, besides its message, the code of the instance that could not be
 * found, readable and replaceable through its accessors.
 */
package com.taltalix.apps.tahoe.gui;

public class MissingInstanceException extends GUIException {
    
	protected String instanceCode = null;
	
	public MissingInstanceException(String instanceCode, String message) {
	    	super(message);
	    	setInstanceCode(instanceCode);
	}

	public String getInstanceCode() {
		return instanceCode;
	}

	public void setInstanceCode(String instanceCode) {
		this.instanceCode = instanceCode;
	}
      	
}
