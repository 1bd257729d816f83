/*
 * Lists a directory's entry names, re-reading the directory on every getSize and getElementAt call
 * instead of using the elements stored in the inherited model.
 */
package org.dalrorel.ui;

import java.io.File;

import javax.swing.DefaultListModel;

public class DirectoryListModel extends DefaultListModel {

	File directory = null;
	
	public DirectoryListModel(File directory) {
		super();
		this.directory = directory;
	}

	/* (non-Javadoc)
	 * @see javax.swing.ListModel#getSize()
	 */
	public int getSize() {
		return directory.list().length;
	}

	/* (non-Javadoc)
	 * @see javax.swing.ListModel#getElementAt(int)
	 */
	public Object getElementAt(int index) {
		return directory.list()[index];
	}
}
