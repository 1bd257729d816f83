package com.taltalix.apps.tahoe.appbuilder.manager.webservice;

import java.io.File;

public class WSManager {

	/** local variable of XMLDocumentHandler */
	private XMLDocumentHandler xmlDocHandler = new XMLDocumentHandler();

	/** local object to hold the file name */
	File currentXMLFile;

	/**
	 * This method is used for loading the task list from the specified XML file
	 */
	public void loadTaskList(String XMLFilename) {

		// Prepare a File object which points at the existing XML file of
		// Tasks...
		currentXMLFile = new File(XMLFilename);

		// A failure to open the file is only printed, so later calls work on whatever state the
		// handler then has.
		try {
			// Open the existing XML file...
			xmlDocHandler.openXMLFile(currentXMLFile);
		} catch (Exception e) {
			System.out.println("An exception has occured : " + e.getMessage());
		}
	}

	/**
	 * This method is used for creating the web service details, method deatils and their input parameter details and output parameter details.
	 */
	public boolean createWSdetail(Wsdetail wsdetail, Object[] o) {
		// Nothing is written when createElement returns false; the XML is printed and written only
		// after the element is added.
		try {
			System.out.println("Inside WSManager");
			if (!xmlDocHandler.createElement(wsdetail, o, "wsdetail")) {
				return false;
			}
			xmlDocHandler.printXML();
			xmlDocHandler.writeXML();
			return true;
		} catch (Exception e) {
			System.out.println("An exception in createTask : " + e.getMessage());
			e.printStackTrace();
			return false;
		}

	}

}
