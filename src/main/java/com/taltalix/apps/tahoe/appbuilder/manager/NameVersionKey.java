package com.taltalix.apps.tahoe.appbuilder.manager;

/**
 * A key of a name and a version. Keys of the same kind with the same name and version are equal, so
 * a key built for a lookup finds what is stored under another.
 */
public abstract class NameVersionKey {

	protected String name = null;

	protected String version = null;

	protected NameVersionKey(String name, String version) {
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
		// This compares getClass rather than using instanceof, so keys of two different subclasses
		// are never equal, even with the same name and version.
		if (other == null || other.getClass() != getClass())
			return false;
		NameVersionKey key = (NameVersionKey) other;
		return (name == null ? key.name == null : name.equals(key.name))
				&& (version == null ? key.version == null : version.equals(key.version));
	}

	public int hashCode() {
		// This is consistent with equals, and null parts count as 0. Example: name null, version
		// "1" gives "1".hashCode().
		return (name == null ? 0 : name.hashCode()) * 31 + (version == null ? 0 : version.hashCode());
	}
}
