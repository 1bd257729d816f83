/*
 * Swing panel with a title and four labelled text rows (name, description, version, author) in a
 * two-column grid, plus an optional Save/Cancel row. setup builds the rows once and counts them in
 * rowCount; addActionPanel appends the button row below them. saveWorkspace reads the trimmed
 * field values and creates a child of the given tree node, then saves it: an application under a
 * workspace, a module under an application, or a program under a module. The getters and setters
 * let other forms fill and read the fields.
 */
package com.taltalix.apps.tahoe.appbuilder.manager;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.dalrorel.common.gui.GridBagLayoutHelper;
import org.dalrorel.ui.ButtonPanel;

public class WorkspaceForm extends JPanel implements ActionListener {

  String     title = null;
  ButtonPanel buttonPanel = null;
  WorkspaceTree   workspaceTree = null;
  
	public WorkspaceForm() {
		setPreferredSize(new Dimension(500, 300));
		setup();
	}
	
	/**
	 * Field initializers run before the constructor body, so these components already exist when
	 * the constructor calls setup.
	 */
	protected JLabel     formTitle 			  = new JLabel();
	protected JLabel     workspaceNameCaption = new JLabel("");
	protected JTextField workspaceNameField   = new JTextField(30);
	protected JLabel     workspaceDescCaption = new JLabel("Description");
	protected JTextField workspaceDescField   = new JTextField(30);
	protected JLabel     workspaceVersionCaption = new JLabel("Version");
	protected JTextField workspaceVersionField   = new JTextField(5);
	protected JLabel     authorNameCaption    = new JLabel("Author");
	protected JTextField authorNameField	  = new JTextField(30);
	
	/**
	 * Next free grid row; setup leaves it at 5, with the title on row 0 and the four field rows on
	 * rows 1 to 4.
	 */
	int rowCount = 0;
	
	public void setup() {
		setLayout(GridBagLayoutHelper.getLayoutRef());
		
		formTitle.setFont(new Font("Courier New", Font.BOLD, 20));
		formTitle.setForeground(Color.black);
		// The title spans both columns, captions sit right-aligned in column 0, and fields sit
		// left-aligned in column 1.
		setConstraints(formTitle, 0, rowCount, 2, 1, GridBagConstraints.NONE, new Insets(5,5,5,5), GridBagConstraints.CENTER, 0, 0, 0, 0);				    
		add(formTitle);
		rowCount++;

		workspaceNameCaption.setText(title + " Name");
		setConstraints(workspaceNameCaption, 0, rowCount, 1, 1, GridBagConstraints.NONE, new Insets(5,5,5,5), GridBagConstraints.EAST, 0, 0, 0, 0);				    
		add(workspaceNameCaption);
		setConstraints(workspaceNameField, 1, rowCount, 1, 1, GridBagConstraints.NONE, new Insets(5,5,5,5), GridBagConstraints.WEST, 0, 0, 0, 0);				    
		add(workspaceNameField);
		rowCount++;
		
		setConstraints(workspaceDescCaption, 0, rowCount, 1, 1, GridBagConstraints.NONE, new Insets(5,5,5,5), GridBagConstraints.EAST, 0, 0, 0, 0);				    
		add(workspaceDescCaption);
		setConstraints(workspaceDescField, 1, rowCount, 1, 1, GridBagConstraints.NONE, new Insets(5,5,5,5), GridBagConstraints.WEST, 0, 0, 0, 0);				    
		add(workspaceDescField);
		rowCount++;
		
		setConstraints(workspaceVersionCaption, 0, rowCount, 1, 1, GridBagConstraints.NONE, new Insets(5,5,5,5), GridBagConstraints.EAST, 0, 0, 0, 0);				    
		add(workspaceVersionCaption);
		setConstraints(workspaceVersionField, 1, rowCount, 1, 1, GridBagConstraints.NONE, new Insets(5,5,5,5), GridBagConstraints.WEST, 0, 0, 0, 0);				    
		add(workspaceVersionField);
		rowCount++;
		
		setConstraints(authorNameCaption, 0, rowCount, 1, 1, GridBagConstraints.NONE, new Insets(5,5,5,5), GridBagConstraints.EAST, 0, 0, 0, 0);				    
		add(authorNameCaption);
		setConstraints(authorNameField, 1, rowCount, 1, 1, GridBagConstraints.NONE, new Insets(5,5,5,5), GridBagConstraints.WEST, 0, 0, 0, 0);				    
		add(authorNameField);
		rowCount++;
	}	
	/**
	 * Each call adds a button row below the last used row: the first call places it on row 5
	 * across both columns and moves rowCount to 6.
	 */
	public void addActionPanel(WorkspaceTree workspaceTree)	{
		String[] buttonCaptions = {"Save","Cancel"};
		buttonPanel = new ButtonPanel(buttonCaptions,buttonCaptions, workspaceTree);
		setConstraints(	buttonPanel,0,rowCount++,2,1,GridBagConstraints.NONE,
						new Insets(5,5,5,5),GridBagConstraints.CENTER,0,0,0,0);		    		
		add(buttonPanel);
	}

	/**
	 * Passes straight to GridBagLayoutHelper; with fill NONE and zero weights, every component
	 * keeps its preferred size.
	 */
	public void setConstraints(	Component c, int gridx, int gridy, int gridWidth, int gridHeight, int fill,
								Insets insets, int anchor, int ipadx, int ipady,
								float weightx, float weighty) {
		GridBagLayoutHelper.setConstraints(	c,gridx,gridy,gridWidth,gridHeight,fill,
									        insets,anchor,ipadx,ipady,weightx,weighty);
	}
	
	public void actionPerformed(ActionEvent e) {
	}
	
	public void setWorkspaceTree(WorkspaceTree workspaceTree)
	{
		this.workspaceTree = workspaceTree;
	}
	
	public void saveWorkspace(Object node) {
		System.out.println("[workspaceForm] : saveWorkspace");
		// Nodes of any other type are ignored.
		if(node instanceof IWorkspace)
		{
			// The name and version passed to create are also stored as attributes, so the saved
			// application carries them.
			IApplication application = ((IWorkspace)node).create(getNameField(),getVersion());
			application.setAttribute("name",getNameField());
			application.setAttribute("description",getDescription());
			application.setAttribute("version", getVersion());
			application.setAttribute("author",getAuthor());
			
			application.save();
		}
		else if(node instanceof IApplication)
		{
			IModule module = ((IApplication)node).create(getNameField(),getVersion());
			module.setAttribute("name",getNameField());
			module.setAttribute("version", getVersion());
			module.setAttribute("description", getDescription());
			module.setAttribute("author",getAuthor());
			module.save();
		}
		else if(node instanceof IModule)
		{
			// A module creates a program from the name alone, so the version is kept only as an
			// attribute and the language is fixed to "Java".
			IProgram program = ((IModule)node).create(getNameField());
			program.setAttribute("name",getNameField());
			program.setAttribute("version", getVersion());
			program.setAttribute("description", getDescription());
			program.setAttribute("author",getAuthor());
			program.setAttribute("language", "Java");
			program.save();
		}
	}
	
	public void setTitle(String title)
	{
		formTitle.setText(title);
	}
	
	public String getNameCaption()
	{
		return workspaceNameCaption.getText();
	}
	
	public void setNameCaption(String nameCaption)
	{
		workspaceNameCaption.setText(nameCaption);
	}
	
	public String getNameField()
	{
		// Trimming writes back to the field, so "  shop " is both returned and shown as "shop".
		trim(workspaceNameField);
		return workspaceNameField.getText();
	}
	
	public void setNameField(String nameField)
	{
		workspaceNameField.setText(nameField);
	}
	
	public String getDescription()
	{
		trim(workspaceDescField);
		return workspaceDescField.getText();
	}
	
	public void setDescription(String descField)
	{
		workspaceDescField.setText(descField);
	}
	
	public String getVersion()
	{
		trim(workspaceVersionField);
		return workspaceVersionField.getText();
	}
	
	public void setVersion(String name)
	{
		workspaceVersionField.setText(name);
	}
	
	public String getAuthor()
	{
		trim(authorNameField);
		return authorNameField.getText();
	}
	
	public void setAuthor(String name)
	{
		authorNameField.setText(name);
	}
	
	void trim(JTextField field)
{
		field.setText(field.getText().trim());
}
	
}
