package com.taltalix.apps.tahoe.appbuilder.manager;

/**
 * Identifies an application by name and version.
 * Keys with the same name and version are equal, so a key built for a lookup finds the application stored under another.
 */
public class ApplicationKey {

	protected String name = null;

	protected String version = null;

	public ApplicationKey(String name, String version) {
		this.name = name;
		this.version = version;
	}

	public String getName() {
		return name;
	}

	public String getVersion() {
		return version;
	}

	public boolean equals(Object other) {
		if (!(other instanceof ApplicationKey))
			return false;
		ApplicationKey key = (ApplicationKey) other;
		return (name == null ? key.name == null : name.equals(key.name))
				&& (version == null ? key.version == null : version.equals(key.version));
	}

	public int hashCode() {
		return (name == null ? 0 : name.hashCode()) * 31 + (version == null ? 0 : version.hashCode());
	}
}
