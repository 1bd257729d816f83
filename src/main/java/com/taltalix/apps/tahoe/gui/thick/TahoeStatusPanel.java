/*
 * Builds a horizontal status bar that shows a mode message, the record number, the login user, the
 * client id and a date; it is built once the application context is set, because those fields read
 * values from it.
 */
package com.taltalix.apps.tahoe.gui.thick;

import java.awt.Color;
import java.awt.Dimension;
import java.util.Date;

import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JTextField;

import org.dalrorel.common.application.ApplicationContext;

public class TahoeStatusPanel extends DefaultPanel {

	protected Box statusBox = null;
	
	JTextField messageField,userField,dateLongField,capsLockField,numLockField,scrollLockField,timeField,clientIDField;
	JTextField recordNumber = null;
	
	public Dimension getPreferredSize() {
		return new Dimension(25, 480);
	}
	
	/**
	 * Only the message field is left editable until setMessage first runs.
	 */
	public Box createStatusBox() {
		
		Box sbar = Box.createHorizontalBox();
		
	    sbar.setPreferredSize(new Dimension(480, 25));
	    messageField = new JTextField(30);
	    messageField.setText("Current Mode : ");
	    messageField.setBackground(Color.LIGHT_GRAY);
	    
	    recordNumber = new JTextField(18);
	    recordNumber.setText("Record number : ");
	    recordNumber.setBackground(Color.LIGHT_GRAY);
	    recordNumber.setEditable(false);
	    
	    userField = new JTextField(12);
	    // The user and client id come from context attributes and are read once, so later changes
	    // to them do not show here.
	    userField.setText("User Name : "+(String)applicationContext.getAttribute("$GLOBAL$.M_LOGIN_USER_ID"));
	    userField.setEditable(false);
	    userField.setBackground(Color.LIGHT_GRAY);
	    
	    clientIDField = new JTextField(12);
	    clientIDField.setText("Client ID : "+(String)applicationContext.getAttribute("$SESSION$.client-id"));
	    clientIDField.setEditable(false);
	    clientIDField.setBackground(Color.LIGHT_GRAY);
	    
	    dateLongField = new JTextField(18);
	    // The date is fixed when the box is built and is not refreshed afterwards.
	    dateLongField.setText((new Date()).toString());
	    dateLongField.setEditable(false);
	    dateLongField.setBackground(Color.LIGHT_GRAY);
	    
	    capsLockField = new JTextField(5);	    
	    capsLockField.setText("Caps On"); // Caps Lock 
	    capsLockField.setEditable(false);
	    capsLockField.setBackground(Color.LIGHT_GRAY);
	    
	    numLockField = new JTextField(5);	    
	    numLockField.setText("Num On");	// Num lock
	    numLockField.setEditable(false);
	    numLockField.setBackground(Color.LIGHT_GRAY);
	    
	    scrollLockField = new JTextField(5);	    
	    scrollLockField.setText("Scroll On");	// Scroll lock
	    scrollLockField.setEditable(false);
	    scrollLockField.setBackground(Color.LIGHT_GRAY);
	    
	 	sbar.add(messageField);
	 	// The glue takes up the spare width, pushing the record, user, client id and date fields
	 	// to the right-hand end.
	 	sbar.add(Box.createGlue());
	 	sbar.add(recordNumber);
	 	sbar.add(userField);
	 	sbar.add(clientIDField);
	 	sbar.add(dateLongField);
	 	return sbar;
	}
	
	public void setApplicationContext(ApplicationContext applicationContext) {
		super.setApplicationContext(applicationContext);
		
		// The box is built here rather than in a constructor because its fields need the context;
		// until then getComponent returns null and the setters throw.
		statusBox = createStatusBox();
		
	}
	
	public void setRecordMessage(String recordNo) {
		recordNumber.setText("Record number : "+recordNo);
	}
	public JComponent getComponent() {
		return statusBox;
	}

	public void setMessage(String message) {
		messageField.setText(message);
		messageField.setEditable(false);
	}
	
}
