/*
 * Shows a date's text in an eleven-column field next to a "..." button, and keeps a registry of
 * date selection listeners that ignores null and repeated registrations.
 */
package org.dalrorel.ui;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class JDateField extends JPanel implements ActionListener {
	
	
	Date date = null;
	
	JTextField dateField = new JTextField(11);
	
	JButton button = new JButton("...");
	
	Vector dateSelectionListeners = new Vector();
	
	/**
	 * The date must not be null, since its toString text fills the field; setDate only stores the
	 * value and never refreshes the field.
	 */
	public JDateField(Date date) {

		setLayout(new FlowLayout());
			
		setDate(date);
		
		dateField.setText(date.toString());
		
		add(dateField);
		add(button);
		
	}
	
	public Date getDate() {
		return date;
	}
	
	public void setDate(Date date) {
		this.date = date;
	}
	
	public void actionPerformed(ActionEvent ae) {
		
	}
	
	public void addDateSelectionListener(org.dalrorel.ui.DateSelectionListener listener) {
		
		 // contains compares with equals, so a listener equal to one already held is not added a
		 // second time.
		 if(listener != null && (!dateSelectionListeners.contains(listener)))
			 dateSelectionListeners.addElement(listener); 
		
	}
	
	public void  removeDateSelectionListener(org.dalrorel.ui.DateSelectionListener listener) {

		if(listener != null && dateSelectionListeners.contains(listener))
			 dateSelectionListeners.remove(listener);		
	}
	
	void notifyDateSelectionEvent() {
		
	}

	}
