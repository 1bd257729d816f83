/*
 * Wizard step where the user picks the target directories for the GUI WAR and the services WAR.
 * Each row has a caption, a text field and a Browse button with its own directory-only chooser. On
 * Next, the two field texts are stored in the shared context, where the summary panel and the
 * deployment task read them.
 */
package com.taltalix.apps.tahoe.appbuilder.manager.deploy;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

import org.freixas.jwizard.JWizardPanel;
import org.dalrorel.common.application.ApplicationContext;
import org.dalrorel.common.gui.GridBagLayoutHelper;

public class DirectorySelectionPanel extends JWizardPanel implements ActionListener{
	ApplicationContext applicationContext = null;
	ApplicationContext currentLocalDeployment = null;
	
	protected JLabel guiTargetDirectoryCaption = new JLabel("Deploy GUI to " + "programFolder");
	protected JTextField guiTargetDirectoryField = new JTextField(30);
	/**
	 * The two button labels differ by one dot; actionPerformed tells the buttons apart by their
	 * action command, which defaults to the label, so renaming either label breaks the routing.
	 */
	protected JButton guiTargetBrowseButton = new JButton("Browse..");
	/**
	 * Separate choosers let each target keep its own last browsed directory.
	 */
	protected JFileChooser guiTargetDirChooser=new JFileChooser();
	
	protected JLabel serviceTargetDirectoryCaption = new JLabel("Deploy Services to " + "programFolder");
	protected JTextField serviceTargetDirectoryField = new JTextField(30);
	protected JButton serviceTargetBrowseButton = new JButton("Browse...");
	protected JFileChooser serviceTargetDirChooser=new JFileChooser();

	public DirectorySelectionPanel(ApplicationContext applicationContext) {
		this.applicationContext = applicationContext;
		this.setStepTitle("Target Directory Selection");
		
		// Row 0 is the GUI target and row 1 the services target; columns 0, 1 and 2 hold caption,
		// field and button.
		int rowCount = 0;
		this.getContentPane().setLayout(GridBagLayoutHelper.getLayoutRef());

		setConstraints(guiTargetDirectoryCaption, 0, rowCount, 1, 1, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), GridBagConstraints.EAST, 0, 0, 0, 0);
		this.getContentPane().add(guiTargetDirectoryCaption);

		guiTargetDirChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		
		setConstraints(guiTargetDirectoryField, 1, rowCount, 1, 1, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), GridBagConstraints.WEST, 0, 5, 0, 0);
		guiTargetDirectoryField.setText("");
		this.getContentPane().add(guiTargetDirectoryField);
		guiTargetBrowseButton.addActionListener(this);
		setConstraints(guiTargetBrowseButton, 2, rowCount, 1, 1, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), GridBagConstraints.WEST, 0, 0, 0, 0);
		this.getContentPane().add(guiTargetBrowseButton);

		++rowCount;

		setConstraints(serviceTargetDirectoryCaption, 0, rowCount, 1, 1, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), GridBagConstraints.EAST, 0, 0, 0, 0);
		this.getContentPane().add(serviceTargetDirectoryCaption);

		serviceTargetDirChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);

		setConstraints(serviceTargetDirectoryField, 1, rowCount, 1, 1, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), GridBagConstraints.WEST, 0, 5, 0, 0);
		serviceTargetDirectoryField.setText("");
		this.getContentPane().add(serviceTargetDirectoryField);
		serviceTargetBrowseButton.addActionListener(this);
		setConstraints(serviceTargetBrowseButton, 2, rowCount, 1, 1, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), GridBagConstraints.WEST, 0, 0, 0, 0);
		this.getContentPane().add(serviceTargetBrowseButton);
		
		// Next goes to the summary panel at index 2; Back goes to index 0.
		setNextStep(2);
		setBackStep(0);
	}

	public void setConstraints(Component c,
            int gridx, int gridy,
            int gridwidth, int gridheight,
            int fill, Insets insets, int anchor,
            int ipadx, int ipady, float weightx, float weighty) {
		GridBagLayoutHelper.setConstraints(c, gridx, gridy, gridwidth, gridheight, fill, insets, anchor, ipadx, ipady, weightx, weighty);
	}

	/**
	 * The raw texts are stored without validation, so an empty field stores "".
	 */
	protected void next() {
		
		
		applicationContext.setAttribute("deploywizard.gui-war.path", guiTargetDirectoryField.getText());
		System.out.println("Gui's"+guiTargetDirectoryField.getText());
		applicationContext.setAttribute("deploywizard.service-war.path", serviceTargetDirectoryField.getText());
		System.out.println("service's"+serviceTargetDirectoryField.getText());		
		super.next();
	}

	/**
	 * Two independent checks on the action command select which chooser to open; a command
	 * matching neither does nothing beyond the trace line.
	 */
	public void actionPerformed(ActionEvent ae) {
		

		if(ae.getActionCommand().equals("Browse...")){
			int resultservice=serviceTargetDirChooser. showDialog(this,"Choose");
			
			File selectedFile = serviceTargetDirChooser.getSelectedFile();
			// 0 is JFileChooser.APPROVE_OPTION; cancelling or closing the chooser leaves the field
			// as it was.
			if (resultservice==0)
			{ 
				if(selectedFile!=null)
				serviceTargetDirectoryField.setText(selectedFile.getAbsolutePath());
			}
		}
		
		System.out.println("Action Performed------" + ae.getActionCommand());
		if(ae.getActionCommand().equals("Browse..")) {
			
			int result=guiTargetDirChooser. showDialog(this,"Choose");
			System.out.println("Result........."+result);
			
			File selectedFile = guiTargetDirChooser.getSelectedFile();
			System.out.println("selected File-----"+selectedFile);
			if (result==0)
			{
				if(selectedFile!=null)
				guiTargetDirectoryField.setText(selectedFile.getAbsolutePath());
			}
			
		}
		
		
	}
	/**
	 * Shows a modal message box over this panel.
	 */
	protected void alert(String msg) {
		JOptionPane.showMessageDialog(this, msg);
	}
}
