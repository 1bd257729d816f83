package com.taltalix.apps.tahoe.appbuilder.manager;

/**
 * Identifies a module by name and version.
 */
public class ModuleKey extends NameVersionKey {

	/**
	 * Equality also requires the exact class ModuleKey.
	 */
	public ModuleKey(String name, String version) {
		super(name, version);
	}
}
