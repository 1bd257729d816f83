/*
 * Archive of type .war whose content stream reads the file at the path given to the constructor;
 * each call opens a new FileInputStream that the caller must close.
 */
package com.taltalix.apps.tahoe.appbuilder.manager.deploy;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class WebApplicationArchive extends ApplicationArchive {

	public WebApplicationArchive(String name, String path) {
		super(name, path);
	}

	public String getName() {
		return null;
	}

	public String getExtension() {
		return ".war";
	}

	public InputStream getContentStream() throws IOException {
		return new FileInputStream(path);
	}

}
