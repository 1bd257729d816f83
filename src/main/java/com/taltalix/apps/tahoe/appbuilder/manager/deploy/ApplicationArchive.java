/*
 * Models a named archive whose content is a file at a given path. It keeps the name, the path and
 * a File built from that path, and each call to getContentStream opens a new stream on the file,
 * which the caller must close.
 */
package com.taltalix.apps.tahoe.appbuilder.manager.deploy;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public abstract class ApplicationArchive {
	protected String name = null;
	protected String path = null;
	protected File file = null;
	
	public ApplicationArchive(String name, String contentPath) {
		super();
		this.name = name;
		this.path = contentPath;
		this.file = new File(contentPath);
	}
	
	public InputStream getContentStream() throws IOException {
		return new FileInputStream(this.path);
	}
	
	public String getName() {
		return name;
	}

	public String getExtension() {
		// The result keeps the dot, so "app.war" gives ".war"; a name with no dot makes
		// lastIndexOf return -1, and substring then throws.
		return name.substring(name.lastIndexOf("."));
	}
	
	public File getFile() {
		return file;
	}
}
