package com.taltalix.apps.tahoe.appbuilder.manager;

/**
 * Identifies an application by name and version.
 */
public class ApplicationKey extends NameVersionKey {

	/**
	 * Only passes name and version on to NameVersionKey; this type adds no state.
	 */
	public ApplicationKey(String name, String version) {
		super(name, version);
	}
}
