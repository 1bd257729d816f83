/*
 * Dialog that lets the user pick an instance or program code, or the leading All entry, and hands
 * each chosen code to CanvasConvertor.build together with the application's gui/forms directory.
 * The code list comes from a LIKE prefix query over a connection that getConnection obtains from
 * the current program's datasource properties. getConnection also records the application
 * directory that the convert action later reads. Pressing Enter in the search field, or clicking
 * the search button, rebuilds the list in place.
 */
package com.taltalix.apps.tahoe.appbuilder.manager.migrator;

import com.taltalix.apps.tahoe.appbuilder.manager.IProgram;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListModel;

import org.dalrorel.common.application.ApplicationContext;
import org.dalrorel.common.gui.GridBagLayoutHelper;
import org.dalrorel.ui.ButtonPanel;

public class MigratorFrame extends JDialog implements ActionListener {
	/**
	 * Chooses the list's source in the constructor and on search: true lists inst_code from
	 * im_instance, false lists prog_code from im_program.
	 */
	boolean INST_FLAG = true;
	ApplicationContext applicationContext = null;
	protected JComboBox pgram_Data = null;
	protected Connection con = null;
	File currentApplicationDirectory = null;
	
	protected JLabel migratorCaption = new JLabel("Select program code for Migration");
	protected JList instanceList = null;
	JScrollPane scrollPane = new JScrollPane();
	JTextField searchText = new JTextField(10);
	JButton  searchButton = new JButton("search");
	
	ButtonPanel buttonPanel = new ButtonPanel(new String[] { "Convert", "Cancel" }, new String[] { "convert", "cancel" }, this);
	
	public MigratorFrame(ApplicationContext applicationContext){
	
		super.setTitle("Migrator");
		// This text is only used once a search runs; the first list is built with an empty prefix,
		// which matches every code.
		searchText.setText("%CUR");
		this.applicationContext=applicationContext;
		getContentPane().setLayout(GridBagLayoutHelper.getLayoutRef());
		GridBagLayoutHelper.setConstraints(migratorCaption, 0, 0, 1, 1, 0, new Insets(5, 5, 5, 5), 10, 0, 0, 0, 0);
		add(migratorCaption);
		if (INST_FLAG){
			migratorCaption.setText("Select Instance code for Migration");
			instanceList = new JList(getInstanceCodeData(""));	
		}
		else
			instanceList = new JList(getProgramCodeData(""));
		
		GridBagLayoutHelper.setConstraints(searchText, 0, 1, 1, 1, 0, new Insets(5, 5, 5, 5), 10, 80, 0, 0, 0);
		add(searchText);	
		searchText.addActionListener(this);
                
                searchButton.addActionListener(this);
		GridBagLayoutHelper.setConstraints(searchButton, 1, 1, 1, 1, 0, new Insets(5, 5, 5, 5), 10, 0, 0, 0, 0);
		add(searchButton);
	    
		scrollPane.getViewport().setView(instanceList);
		// When the query succeeded, index 0 holds All, so the dialog opens with a full migration
		// selected; if the query failed, the list is empty and nothing is selected.
		instanceList.setSelectedIndex(0);
		GridBagLayoutHelper.setConstraints(scrollPane, 0, 2, 2, 1, 0, new Insets(5, 5, 5, 5), 10, 0, 0, 0, 0);
		add(scrollPane);
		scrollPane.setPreferredSize(new Dimension(250, 250));
		GridBagLayoutHelper.setConstraints(buttonPanel, 0, 3, 2, 1, 0, new Insets(5, 5, 5, 5), 10, 0, 0, 0, 0);
		add(buttonPanel);
		setLocation(300,200);
		setPreferredSize(new Dimension(400, 400));
		pack();
	}
	
	/**
	 * Prefix search: the argument gets % appended and becomes the LIKE pattern, so "" lists every
	 * code and "AB" lists codes starting with AB. All is placed before the rows; if preparing or
	 * running the query fails, the trace is printed and an empty vector without All is returned.
	 */
	public Vector getProgramCodeData(String prgmData){
		Vector options= new Vector();
		try {
			String query2 = "select distinct(prog_code) from im_program where prog_code like ?" ;
			PreparedStatement stmt2 = getConnection().prepareStatement(query2); 
			stmt2.setString(1, prgmData + "%");
			ResultSet rs2 = stmt2.executeQuery();
			options.add("All");
			while(rs2.next()){
				options.add(rs2.getString("prog_code"));
			}  
		}
		catch(Exception ex){ 
			ex.printStackTrace(); 
		}
		return options;
	}
	
	/**
	 * Same prefix LIKE lookup as getProgramCodeData, run against inst_code in im_instance.
	 */
	public Vector getInstanceCodeData(String instData){
		Vector options= new Vector();
        try {
			String query2 = "select distinct(inst_code) from im_instance where inst_code like ?" ;
			PreparedStatement stmt2 = getConnection().prepareStatement(query2); 
			stmt2.setString(1, instData + "%");
			ResultSet rs2 = stmt2.executeQuery();
			options.add("All");
			while(rs2.next()){
				options.add(rs2.getString("inst_code"));
			}  
        }
        catch(Exception ex){ 
        	ex.printStackTrace(); 
        }
		return options;
	}
	
	/**
	 * The context must hold an IProgram under current.program. The datasource file sits beside the
	 * program's root directory, so a root of /apps/demo gives
	 * /apps/datasource/datasource.properties. As a side effect the root is stored in
	 * currentApplicationDirectory, which the convert action uses. Returns null if DatabaseUtil
	 * throws.
	 */
	public Connection getConnection( ){
		Connection conn = null;
		IProgram currentProgram = (IProgram) applicationContext.getAttribute("current.program");
		currentApplicationDirectory = new File(currentProgram.getRootDirectory().getAbsolutePath());
		File dataSourcePath = new File(currentApplicationDirectory.getParent() + "/datasource/datasource.properties");
		
		try {
			conn = DatabaseUtil.getConnection(dataSourcePath);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return conn;		
	}
	
	/**
	 * Dispatches on the action command. Enter in searchText is also recognised by its source,
	 * because a text field's action command is its text.
	 */
	public void actionPerformed(ActionEvent e){
		if (e.getActionCommand().equals("convert")){
			try{
				CanvasConvertor canvasConvertor =  new CanvasConvertor(applicationContext, getConnection());
				
				// currentApplicationDirectory was just refreshed by the getConnection call on the
				// line above.
				String path = currentApplicationDirectory.getAbsolutePath() + File.separator + "gui" + File.separator + "forms";
				
				if ("All".equals((String) instanceList.getSelectedValue())){
					// Only YES proceeds. NO or Cancel still falls through to closeConnection and
					// dispose, so the dialog closes without migrating.
					int option = JOptionPane.showConfirmDialog(this, "This will migrate All Instances & Programs \n Do you want to continue ... ");
					if (option == JOptionPane.YES_OPTION){
						ListModel  listModel = instanceList.getModel();
						System.out.println(" !!!!!!!!!!!! Total size = >>" + listModel.getSize());
						
						// index 0 is the "All" entry
						for (int i=1; i<listModel.getSize(); i++)
						{
							// Each code is built in its own try, so a failing code is logged and
							// the remaining codes still run.
							try{
								System.out.println((String) listModel.getElementAt(i) + "[" + i + "]");
								canvasConvertor.build(path, (String) (String) listModel.getElementAt(i));
							}catch (Exception exp){
								exp.printStackTrace();
							}
						}
	        				JOptionPane.showMessageDialog(this, "Finished !!!");
					}
				}
				else{
					String instanceCode = (String) instanceList.getSelectedValue();
					canvasConvertor.build(path, instanceCode);
					applicationContext.alert("Done migating instance ["+ instanceCode +"]");
				}
				// Reached on both branches after all builds, so one CanvasConvertor connection
				// serves every code.
				canvasConvertor.closeConnection();
		 		
				dispose();
			}catch(Exception e1){
				 // A failure in creating the convertor or in the single-code path is only printed;
				 // dispose is skipped and the dialog stays open.
				 e1.printStackTrace(); 
			}
		}
		else if (e.getActionCommand().equals("cancel")){
			dispose();
		}else if(e.getSource().equals(searchText) || e.getActionCommand().equals("search")){
			// The text is upper-cased before the prefix query, so "%cur" becomes the pattern %CUR%
			// and matches any code containing CUR.
			scrollPane.remove(instanceList); 
			if(INST_FLAG )
				instanceList = new JList(getInstanceCodeData(searchText.getText().toUpperCase()));
			else
				instanceList = new JList(getProgramCodeData(searchText.getText().toUpperCase()));
			
			// The new JList replaces the old one as the viewport view, revalidate and repaint make
			// the swap visible, and selecting index 0 makes All the default again.
			scrollPane.getViewport().setView(instanceList);
			scrollPane.revalidate();
			scrollPane.repaint();
			instanceList.setSelectedIndex(0);
			instanceList.requestFocus(true);
		}
	}
}
