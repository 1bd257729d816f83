/*
 * Shows and edits the data source settings of the module stored under the "current.module" context
 * attribute. setupComponentPanel lays out a title row and then one caption/field row per setting.
 * appear binds the form to that module's datasource/datasource.properties file through a
 * DataSourceBean and fills the fields from it. Submitting copies the fields back into the bean and
 * stores it, but only when the required fields are filled, and hiding the form clears the text
 * fields. appear must run before any submit, since the bean is only created there.
 */
package com.taltalix.apps.tahoe.appbuilder.manager;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.io.File;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import org.dalrorel.common.gui.GridBagLayoutHelper;
import org.dalrorel.ui.AbstractForm;
import org.dalrorel.ui.FormActionEvent;

public class DataSourceForm extends AbstractForm {

	/**
	 * Null until appear runs; each appear replaces it with a bean for the module that is current
	 * at that moment.
	 */
	DataSourceBean dataSourceBean = null;
	
	JLabel title = new JLabel("");
	
	JLabel nameCaption = new JLabel("DataSource Name");
	JTextField nameField = new JTextField(20);
	
	JLabel typeCaption = new JLabel("Database Type");
	JComboBox typeField = new JComboBox(new String[]{"Oracle"});
	
	JLabel hostCaption = new JLabel("Hostname");
	JTextField hostField = new JTextField(20);
	
	JLabel portCaption = new JLabel("Port");
	JTextField portField = new JTextField(4);
	
	JLabel identifierCaption = new JLabel("SID");
	JTextField identifierField = new JTextField(20);
	
	JLabel userNameCaption = new JLabel("Username");
	JTextField userNameField = new JTextField(20);
	
	JLabel passwordCaption = new JLabel("Password");
	JTextField passwordField = new JTextField(20);
	
    String driverClassName = "oracle.jdbc.driver.OracleDriver";

    String databaseUrl = null;
	
	public String getTitle() {
		return null;
	}
	
	/**
	 * Next free grid row, advanced after each caption/field pair; after one call to
	 * setupComponentPanel it holds 7, the row of the password pair.
	 */
	int rowCount = 0;
	
	public void setupComponentPanel() {
		
        componentPanel.setLayout(GridBagLayoutHelper.getLayoutRef());
        
        title.setFont(new Font("Courier New",Font.BOLD,15));
        title.setForeground(Color.black);
        title.setHorizontalAlignment(SwingConstants.CENTER);
		// The title spans both columns of row 0. In each later pair the caption sits in column 0
		// anchored east and its field in column 1 anchored west, so the captions line up against
		// their fields.
		GridBagLayoutHelper.setConstraints(title,0,rowCount,2,1,0,new Insets(5,0,5,0),GridBagConstraints.EAST,20,0,0.0f,0.0f);
        componentPanel.add(title);
		++rowCount;
		
		GridBagLayoutHelper.setConstraints(nameCaption,0,rowCount,1,1,0,new Insets(5,0,5,0),GridBagConstraints.EAST,20,0,0.0f,0.0f);
		componentPanel.add(nameCaption);

		GridBagLayoutHelper.setConstraints(nameField,1,rowCount,1,1,0,new Insets(5,0,5,0),GridBagConstraints.WEST,20,0,0.0f,0.0f);
        componentPanel.add(nameField);
    	rowCount++;
    	
    	GridBagLayoutHelper.setConstraints(typeCaption,0,rowCount,1,1,0,new Insets(5,0,5,0),GridBagConstraints.EAST,20,0,0.0f,0.0f);
        componentPanel.add(typeCaption);
    	
    	GridBagLayoutHelper.setConstraints(typeField,1,rowCount,1,1,0,new Insets(5,0,5,0),GridBagConstraints.WEST,20,0,0.0f,0.0f);
        componentPanel.add(typeField);
    	rowCount++;
    	
    	GridBagLayoutHelper.setConstraints(hostCaption,0,rowCount,1,1,0,new Insets(5,0,5,0),GridBagConstraints.EAST,20,0,0.0f,0.0f);
        componentPanel.add(hostCaption);
    	
    	GridBagLayoutHelper.setConstraints(hostField,1,rowCount,1,1,0,new Insets(5,0,5,0),GridBagConstraints.WEST,20,0,0.0f,0.0f);
        componentPanel.add(hostField);
    	rowCount++;
    	
    	GridBagLayoutHelper.setConstraints(portCaption,0,rowCount,1,1,0,new Insets(5,0,5,0),GridBagConstraints.EAST,20,0,0.0f,0.0f);
        componentPanel.add(portCaption);
    	
    	GridBagLayoutHelper.setConstraints(portField,1,rowCount,1,1,0,new Insets(5,0,5,0),GridBagConstraints.WEST,20,0,0.0f,0.0f);
        componentPanel.add(portField);
    	rowCount++;
    	
    	GridBagLayoutHelper.setConstraints(identifierCaption,0,rowCount,1,1,0,new Insets(5,0,5,0),GridBagConstraints.EAST,20,0,0.0f,0.0f);
        componentPanel.add(identifierCaption);
    	
    	GridBagLayoutHelper.setConstraints(identifierField,1,rowCount,1,1,0,new Insets(5,0,5,0),GridBagConstraints.WEST,20,0,0.0f,0.0f);
        componentPanel.add(identifierField);
    	rowCount++;
    	
    	GridBagLayoutHelper.setConstraints(userNameCaption,0,rowCount,1,1,0,new Insets(5,0,5,0),GridBagConstraints.EAST,20,0,0.0f,0.0f);
        componentPanel.add(userNameCaption);
    	
    	GridBagLayoutHelper.setConstraints(userNameField,1,rowCount,1,1,0,new Insets(5,0,5,0),GridBagConstraints.WEST,20,0,0.0f,0.0f);
        componentPanel.add(userNameField);
    	rowCount++;
    	
    	GridBagLayoutHelper.setConstraints(passwordCaption,0,rowCount,1,1,0,new Insets(5,0,5,0),GridBagConstraints.EAST,20,0,0.0f,0.0f);
        componentPanel.add(passwordCaption);
    	
    	GridBagLayoutHelper.setConstraints(passwordField,1,rowCount,1,1,0,new Insets(5,0,5,0),GridBagConstraints.WEST,20,0,0.0f,0.0f);
        // No increment follows the last pair, so the rows run from 0 for the title through 7 for
        // the password.
        componentPanel.add(passwordField);
    	
	}

	public void formSubmitted(FormActionEvent fae) {
		saveDataSourceData();
	}
	
	public void formCanceled(FormActionEvent fae) {
		
	}
	
	public void appear() {
		// Expects a module to be stored under "current.module" in the application context before
		// the form appears; that module's root directory decides which properties file is edited.
		IModule module = (IModule)getApplicationContext().getAttribute("current.module");
		title.setText("Data Source Details - " + module.getName());
		// For a module rooted at /ws/app/core/1.0 this gives
		// /ws/app/core/1.0/datasource/datasource.properties, inside the datasource folder that
		// Module creates for a new module.
		String path = module.getRootDirectory().getAbsolutePath() + File.separator + "datasource" + File.separator + "datasource.properties";
		dataSourceBean = new DataSourceBean(path);
		loadDataSource();		
	}
	
	public void loadDataSource() {
        nameField.setText(dataSourceBean.getDataSourceName());
		hostField.setText(dataSourceBean.getHostName());
		portField.setText(dataSourceBean.getPort());										
		identifierField.setText(dataSourceBean.getSid());
		userNameField.setText(dataSourceBean.getUserName());
		passwordField.setText(dataSourceBean.getPassword());		
	}
	
	public void saveDataSourceData() {
		
		// Host, SID, username and password must be non-empty, while name and port may be blank.
		// The bean is updated and stored only on this branch, so a rejected submit leaves both the
		// bean and the file unchanged.
		if (!hostField.getText().equals("") && !identifierField.getText().equals("") &&
			!userNameField.getText().equals("") && !passwordField.getText().equals("")) {
			dataSourceBean.setDataSourceName(nameField.getText());
			dataSourceBean.setHostName(hostField.getText());
			dataSourceBean.setPort(portField.getText());										
			dataSourceBean.setSid(identifierField.getText());
			dataSourceBean.setUserName(userNameField.getText());
			dataSourceBean.setPassword(passwordField.getText());
			dataSourceBean.store();
		} else {
			JOptionPane.showMessageDialog(this,"Please check whether all fields are filled correctly");
		}		
	}

	public void disappear() {
		// Clears the fields whenever the form is hidden; the next appear reloads them from the
		// file of the module that is current then.
		reset();			
	}

	public void reset() {
		nameField.setText("");
		hostField.setText("");
		portField.setText("");										
		identifierField.setText("");
		userNameField.setText("");
		passwordField.setText("");		
	}
}
