/*
 * Dialog that shows values in a scrolling list and maps the chosen row to the key at the same
 * index. A double-click, Enter on a selected row, or Ok stores the selected key and value and
 * sends the one registered listener an ActionEvent whose command is the key; Escape or Cancel
 * disposes the dialog. keys must be at least as long as values, because both arrays are indexed by
 * the list's selected index.
 */
package org.dalrorel.ui;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JScrollPane;

import org.dalrorel.common.gui.GridBagLayoutHelper;

public class ListChooser extends JDialog implements MouseListener,KeyListener, ActionListener {

	JScrollPane scrollPane = new JScrollPane();

	String[] keys = null;

	String[] values = null;

	JList list = null;

	String selectedKey = null;

	String selectedValue = null;

	ActionListener actionListener = null;

	/**
	 * actionPerformed below branches on the "Ok" and "Cancel" commands given to this panel
	 * together with the dialog as its listener.
	 */
	ButtonPanel buttonPanel = new ButtonPanel(new String[] { "Ok", "Cancel" },
			new String[] { "Ok", "Cancel" }, this);

	public ListChooser(JFrame parent, String[] keys, String[] values,
			String dialogTitle) {

		super(parent, dialogTitle);
		getContentPane().setLayout(GridBagLayoutHelper.getLayoutRef());
		this.keys = keys;
		list = new JList(values);
		this.keys = keys;
		this.values = values;
		scrollPane.getViewport().setView(list);
		
		// The list takes row 0 spanning two columns with internal padding of 35 by 40; the button
		// panel takes row 1.
		GridBagLayoutHelper.setConstraints(scrollPane, 0, 0, 2, 1, 0,
				new Insets(5, 5, 5, 5), GridBagConstraints.CENTER, 35, 40, 0.0f, 0.0f );
		
		add(scrollPane);
	    list.addMouseListener(this);	   
	    list.addKeyListener(this);
	    
	    // Closing the window only hides the dialog, while Escape and Cancel dispose it.
	    this.setDefaultCloseOperation(HIDE_ON_CLOSE);
	    
	    GridBagLayoutHelper.setConstraints(buttonPanel, 0, 1, 2, 1, 0,
	    		new Insets(5, 5, 5, 5), GridBagConstraints.CENTER, 0, 0, 0.0f, 0.0f );
	    
	    add(buttonPanel);
	}
	
	public void mousePressed(MouseEvent me) {
		
	}
	
	public void mouseReleased(MouseEvent me) {
		
	}
	
	public void mouseClicked(MouseEvent me) {
		if(me.getSource().equals(list)) {
			if(me.getClickCount() == 2) {
				handleAction();
			}
		}
		
	}
	public void mouseEntered(MouseEvent me) 
	{
		
	}
	
	public void mouseExited(MouseEvent me) {
		
	}
	
	public void keyPressed(KeyEvent ke) {
		
		if(ke.getSource().equals(list)) {
			if( !(list.isSelectionEmpty()) ) {
			   // Enter acts only while a row is selected, then returns so the Escape check below
			   // is not reached.
			   if(ke.getKeyCode() == ke.VK_ENTER) {
				   handleAction();
				   return;
			   }
			}
		}
		
		if(ke.getKeyCode() == ke.VK_ESCAPE) {
			  this.dispose();
		}
	}
	
	public void keyReleased(KeyEvent ke) {
		
	}
	
	public void keyTyped(KeyEvent ke) {
		
	}
	
	/**
	 * Uses the list's selected index for both arrays; the Enter and Ok paths check for a selection
	 * before calling this.
	 */
	void handleAction() {
		setSelectedKey(keys[list.getSelectedIndex()]);
		setSelectedValue(values[list.getSelectedIndex()]);
		notify(list.getSelectedIndex());
	}
	
	public String getSelectedKey() {
		return selectedKey;
	}

	public void setSelectedKey(String selectedKey) {
		this.selectedKey = selectedKey;
	}

	public String getSelectedValue() {
		return selectedValue;
	}

	public void setSelectedValue(String selectedValue) {
		this.selectedValue = selectedValue;
	}

	
	
	/**
	 * Holds a single listener: each call replaces the previous one, and passing null turns
	 * notification off.
	 */
	public void addActionListener(ActionListener actionListener) {
		this.actionListener = actionListener;
	}
	
	void notify(int selectedIndex) {
		
		if(actionListener != null) {
			
			// 1001 is ActionEvent.ACTION_PERFORMED; the command string carries the selected key,
			// not the displayed value.
			ActionEvent actionEvent = new ActionEvent(this, 1001, getSelectedKey());
			actionListener.actionPerformed(actionEvent);
		}
	}
	
	public JList getList() {
		return list;
	}
	

	public void actionPerformed(ActionEvent e) {
		if(e.getActionCommand().equals("Ok")) {
			if(!list.isSelectionEmpty())
				handleAction();
		} else if(e.getActionCommand().equals("Cancel")) {
			this.dispose();
		}
	}

}
