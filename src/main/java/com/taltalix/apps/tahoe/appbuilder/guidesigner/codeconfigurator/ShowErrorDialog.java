/*
 * Shows an error's text in a modal option-pane dialog with OK and HELP buttons, titled "Error-" or
 * "Warning-" plus the bean's error code. showGUI keeps the bean, makes this object the buttons'
 * action and key listener, and shows the dialog, which blocks the caller until it is hidden or
 * closed. actionPerformed hides the dialog on OK. On HELP it hides the dialog and opens a help
 * dialog filled from the kept bean and given this object's application context, so the context
 * must be set before HELP is pressed. keyPressed lets the arrow keys move focus between the two
 * buttons.
 */
package com.taltalix.apps.tahoe.appbuilder.guidesigner.codeconfigurator;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;

import org.dalrorel.common.application.ApplicationContext;
import org.dalrorel.ui.DefaultDialog;

public class ShowErrorDialog implements KeyListener,ActionListener {

	/**
	 * Dialog from the latest showGUI call; actionPerformed hides it, so it is null until showGUI
	 * has run.
	 */
	JDialog dialog ;	
	JButton ok;
	JButton help;
	ShowErrorMessageBean msgbean;
	/**
	 * Only "CRITICAL", in any case, gives the "Error-" title; null from the no-argument
	 * constructor, or any other value, gives "Warning-".
	 */
	private String messageType=null;
	protected ApplicationContext applicationContext = null;
	
	public ShowErrorDialog(){
		
	}
	public ShowErrorDialog(String messageType) {
		this.messageType = messageType;
	}

	
	public void showGUI( ShowErrorMessageBean bean){
		if("CRITICAL".equalsIgnoreCase(messageType)){
			msgbean = bean;		
			
			JOptionPane optionPane= new JOptionPane();
			optionPane.setMessage(bean.getErrorMessage());
			optionPane.setMessageType(JOptionPane.PLAIN_MESSAGE);
			
			ok=new JButton("OK");
			ok.setMnemonic(KeyEvent.VK_O);
			ok.addActionListener(this);
			ok.addKeyListener(this);
			help=new JButton("HELP");
			help.setMnemonic(KeyEvent.VK_H);
			help.addActionListener(this);	
			help.addKeyListener(this);
			// These buttons replace the pane's own; a JButton's action command defaults to its
			// text, so actionPerformed sees "OK" or "HELP".
			optionPane.setOptions(new Object[]{ok, help});
			 // No owner is given, so the dialog is centred on the screen; setVisible(true) blocks
			 // because createDialog makes the dialog modal.
			 dialog = optionPane.createDialog(null, "Error-"+bean.getErrorCode());
			 dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
			 dialog.setVisible(true);
		}
		else{
			 msgbean = bean;		
			
			JOptionPane optionPane= new JOptionPane();
			optionPane.setMessage(bean.getErrorMessage());
			optionPane.setMessageType(JOptionPane.PLAIN_MESSAGE);
			
			ok=new JButton("OK");
			ok.setMnemonic(KeyEvent.VK_O);
			ok.addActionListener(this);
			ok.addKeyListener(this);
			help=new JButton("HELP");
			help.setMnemonic(KeyEvent.VK_H);
			help.addActionListener(this);	
			help.addKeyListener(this);
			optionPane.setOptions(new Object[]{ok, help});
			 dialog = optionPane.createDialog(null, "Warning-"+bean.getErrorCode());
			 dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
			 dialog.setVisible(true);
		}
	}
	
	public ApplicationContext getApplicationContext() {
		return applicationContext;
	}
	public void setApplicationContext(ApplicationContext applicationContext) {
		this.applicationContext = applicationContext;
	}
	
	public void actionPerformed(ActionEvent ae) {
		if("OK".equals(ae.getActionCommand())){
			
			dialog.setVisible(false);
			
		}else if("HELP".equals(ae.getActionCommand())){
			// The error dialog is hidden before the modal help dialog opens, so only one of them
			// is on screen.
			dialog.setVisible(false);
			ErrorHelpDialogPanel hd=new ErrorHelpDialogPanel();
			hd.setErrormessagebean(msgbean);
			
			 DefaultDialog dialog;
			
			 dialog = new DefaultDialog(hd,"Ok","Cancel");
			 dialog.setApplicationContext(applicationContext);

			 dialog.setTitle("Help");
			 dialog.setDialogEventListener(hd);
			 dialog.setModal(true);
			 dialog.setResizable(false);
		
			 // Fixed screen position and size for the help dialog, which cannot be resized.
			 dialog.setLocation(222,208);
			dialog.setSize(new Dimension(600, 282));
			dialog.setVisible(true);

			
		}
		
	}
	/**
	 * Right arrow on OK moves focus to HELP and left arrow on HELP moves it back; all other keys
	 * do nothing, as do keyReleased and keyTyped.
	 */
	public void keyPressed(KeyEvent ke) {
		if (ke.getSource() == this.ok && ke.getKeyCode() == KeyEvent.VK_RIGHT) {
			help.requestFocus();
		}
		if (ke.getSource() == this.help && ke.getKeyCode() == KeyEvent.VK_LEFT) {
			ok.requestFocus();
		}
		
	}
	public void keyReleased(KeyEvent arg0) {
		
	}
	public void keyTyped(KeyEvent arg0) {
		
	}

	

}
