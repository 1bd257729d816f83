/*
 * Collects a query for one component through a single labelled text field and, on save, writes it
 * as the db.query entry of a properties file. The constructor records the base directory, the XML
 * file name and the component name, which is also the dialog title. setupComponents puts the label
 * and field in one grid row. saved builds the target folder and file name from the three stored
 * values. getValues returns null, and reset, cancelled and closed do nothing.
 */
package com.taltalix.apps.tahoe.appbuilder.guidesigner;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Hashtable;
import java.util.Properties;

import javax.swing.JLabel;
import javax.swing.JTextField;

import org.dalrorel.ui.DialogEvent;
import org.dalrorel.ui.DialogEventListener;
import org.dalrorel.ui.DialogPanel;

public class QueryDialog extends DialogPanel implements 
		DialogEventListener {

	JLabel queryLabel = null;

	JTextField enterQueryField = null;

	String path = null;

	String name = null;

	String component = null;

	public QueryDialog(String xmlPath , String xmlName , String componentName) {
		this.path = xmlPath ;
		this.name = xmlName;
		this.component = componentName;
	}

	public String getTitle() {
		return this.component ;
	}

	public Hashtable getValues() {
		return null;
	}

	public void reset() {
	}

	public void setupComponents() {
		queryLabel = new JLabel("Query");
		setConstraints (queryLabel, 0, 0, 1, 1, 0, new Insets (5,5,5,5), 10, 60, GridBagConstraints.NONE, 0.0f, 0.0f);
		add (queryLabel);

		enterQueryField = new JTextField(12);
		setConstraints (enterQueryField, 1, 0, 1, 1, 0, new Insets (5,5,5,5), 10, 60, GridBagConstraints.NONE, 0.0f, 0.0f);
		add (enterQueryField);
	}

	public void cancelled(DialogEvent dialogEvent) {

	}

	
	//storing the entered query to a properties file under the Combobox folder after pressing save
	// button from the popup
	public void saved(DialogEvent dialogEvent) {
		// Removes every ".xml" occurrence, so name "form.xml" with component "combo1" gives the
		// file "form.combo1.properties". The stripped value is stored back in the field, so a
		// later save uses it unchanged.
		this.name = this.name.replace(".xml", "") ;
		Properties prop = new Properties() ;
		prop.put("db.query" , enterQueryField.getText());

		FileOutputStream fos;
		try {
			File file = new File(this.path+File.separator+"Field Defenition"+File.separator+"Combobox") ;
			// Creates the whole folder chain under path when it is absent. Any failure here or
			// while writing is printed by the catch below and not rethrown.
			if(!file.exists())
				file.mkdirs() ;
			fos = new FileOutputStream(this.path+File.separator+"Field Defenition"+File.separator+"Combobox"+File.separator+this.name+"."+this.component+".properties") ;
			prop.store(fos, "Query") ;
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void closed(DialogEvent dialogEvent) {

	}

}
