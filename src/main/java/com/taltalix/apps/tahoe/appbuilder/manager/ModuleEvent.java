package com.taltalix.apps.tahoe.appbuilder.manager;

import java.util.EventObject;

/**
* Class ModuleEvent
* Events fired to module listeners.
*/
public class ModuleEvent extends EventObject {
	
	IModule module = null;
	
	/**
	* Creates a ModuleEvent
	* @param module the module involved in the event
	*/
	public ModuleEvent(IModule module) {
		// The module is both the event source and the value getModule returns.
		super(module);
		this.module = module;
	}
	
	/**
	* Gets the module involved in the event
	* @return IModule interface
	*/
	public IModule getModule() {
		return module;
	}
	
}
