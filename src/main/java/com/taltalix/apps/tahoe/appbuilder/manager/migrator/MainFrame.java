/*
 * Dialog for viewing, editing and saving text files, and for converting a program's form through
 * CanvasConvertor. The constructor builds a south button bar (Convert, Edit, Save, Open), a centre
 * text area that starts read-only, and a north bar with a file-name field and a combo of program
 * codes read from im_program. A single inner listener class handles every control, telling them
 * apart by action command. Open sets selectedFile, which Save later writes to, and the combo fills
 * the fileName field, which Convert uses as the form name. Edit is enabled only after a file
 * opens, and Save only after Edit is pressed.
 */
package com.taltalix.apps.tahoe.appbuilder.manager.migrator;

import com.taltalix.apps.tahoe.appbuilder.manager.IProgram;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.filechooser.FileFilter;

import org.dalrorel.common.application.ApplicationContext;

public class MainFrame extends JDialog {

	protected JComboBox fComName = null;
	protected JTextField fileName = null;
	protected JTextArea XMLArea = null;
	File selectedFile = null;
	JPanel panel = null;
	JButton save = null;
	protected JTextField fileNameTextField = null;
	JButton editButton = null;
	String fSelected = null;
	Connection con = null;
	ApplicationContext applicationContext = null;

	/**
	 * The database is queried during construction; if that fails, the error is printed and the
	 * combo starts empty.
	 */
	public MainFrame(ApplicationContext applicationContext) {

		super.setTitle("XML Converter");
		setSize(500, 500);
		setLocation(250, 150);
		this.applicationContext = applicationContext;
		// Add the top button panel
		Container content = getContentPane();
		content.setLayout(new BorderLayout());

		// This field is reassigned later to the north panel, so once construction ends it refers
		// to that panel.
		panel = new JPanel(new FlowLayout());
		JButton button1 = new JButton("Convert");
		panel.add(button1);

		editButton = new JButton("Edit");
		panel.add(editButton);

		// A button's action command defaults to its label, so the listener's string checks depend
		// on the texts "Edit", "Convert", "Save" and "Open".
		editButton.addActionListener(new MyButtonListener(this));
		editButton.setEnabled(false);

		button1.addActionListener(new MyButtonListener(this));

		save = new JButton("Save");
		panel.add(save);
		save.addActionListener(new MyButtonListener(this));
		save.setEnabled(false);

		JButton button3 = new JButton("Open");
		panel.add(button3);
		button3.addActionListener(new MyButtonListener(this));

		content.add(panel, BorderLayout.SOUTH);

		// Add the text area
		XMLArea = new JTextArea();
		XMLArea.setFont(new Font("monospaced", Font.BOLD, 14));
		XMLArea.setBackground(Color.WHITE);
		XMLArea.setForeground(Color.BLACK);
		XMLArea.setEditable(false);
		content.add(new JScrollPane(XMLArea), BorderLayout.CENTER);

		// Add the text fields
		panel = new JPanel(new FlowLayout());

		panel.add(new JLabel("File selected"));

		fileName = new JTextField(10);
		fileName.setForeground(Color.red);
		panel.add(fileName);

		Vector too = new Vector();
		try {

			String query2 = "select distinct(prog_code) from im_program ";
			// getConnection can return null; the resulting exception is caught below, leaving the
			// combo empty.
			PreparedStatement stmt2 = getConnection().prepareStatement(query2);

			ResultSet rs2 = stmt2.executeQuery();

			while (rs2.next()) {
				too.add(rs2.getString("prog_code"));
			}

		} catch (Exception ex) {
			System.out.println("Error : " + ex.getMessage());
			System.out.println("Stack Trace : " + ex.getStackTrace());
		}
		fComName = new JComboBox(too);
		// Set explicitly because a combo box has no label for the listener to match on.
		fComName.setActionCommand("FileComboBox");
		panel.add(fComName);

		fileNameTextField = new JTextField(30);
		panel.add(fileNameTextField, BorderLayout.SOUTH);
		fComName.addActionListener(new MyButtonListener(this));
		content.add(panel, BorderLayout.NORTH);

	}

	/**
	 * Dispatches on the event's action command and reads and writes the outer dialog's fields
	 * directly.
	 */
	private class MyButtonListener implements ActionListener {

		private JDialog parentComponent;
		File universalFile = null;
		
		MyButtonListener(JDialog parentComponent) {
			this.parentComponent = parentComponent;
		}

		public void actionPerformed(ActionEvent e) {

			String name = null;
			if (e.getActionCommand().equals("FileComboBox")) {

				name = getName();
				System.out.println(name);
				// The selected program code becomes the form name that Convert later uses.
				fSelected = (String) fComName.getSelectedItem().toString();
				System.out.println(fSelected);
				fileName.setText(fSelected);
			} else if (e.getActionCommand().equals("Edit")) {
				XMLArea.setEditable(true);
				save.setEnabled(true);

			} else if (e.getActionCommand().equals("Open")) {
				String currentDirectory = ".";
				String approveButtonText = "Open";
				JFileChooser fileChooser = new JFileChooser(currentDirectory);

				int FILES_ONLY = fileChooser.FILES_ONLY;
				System.out.println(FILES_ONLY);
				int DIRECTORIES_ONLY = fileChooser.DIRECTORIES_ONLY;
				System.out.println(DIRECTORIES_ONLY);
				int FILES_AND_DIRECTORIES = fileChooser.FILES_AND_DIRECTORIES;
				fileChooser.showDialog(parentComponent, approveButtonText);
				try {
					selectedFile = fileChooser.getSelectedFile();
					if (selectedFile != null) {
						XMLArea.setText(selectedFile.toString());
						File openFile = new File(selectedFile.toString());
						FileReader fr = new FileReader(openFile);
						BufferedReader br = new BufferedReader(fr);
						String line = null;
						StringBuffer sb = new StringBuffer();

						// readLine strips line endings, so the platform separator is appended
						// after every line, including the last.
						while ((line = br.readLine()) != null) {
							sb.append(line);
							sb.append(System.getProperty("line.separator"));
						}
						br.close();
						fr.close();
						String fileStr = sb.toString();
						XMLArea.setText(fileStr);
						editButton.setEnabled(true);

					}
				} catch (Exception ee) {
					ee.printStackTrace();
				}
			} else if (e.getActionCommand().equals("Save")) {
				try {
					JOptionPane jop = new JOptionPane(" save ");

					// The returned value is 0 for Yes (overwrite), 1 for No (save as), 2 for
					// Cancel, and -1 if the dialog is closed.
					int optionValue = JOptionPane.showConfirmDialog(
							parentComponent, "Opt 'NO' For 'SAVE AS'",
							" Save Changes ", JOptionPane.YES_NO_CANCEL_OPTION,
							JOptionPane.WARNING_MESSAGE);
					System.out.println(jop.getOptionType() + "option   "
							+ optionValue);
					// Cancelling or closing the dialog leaves the file untouched.
					if (optionValue == 2 || optionValue == -1) {
					} else if (optionValue == 1) {

						try {
							JFileChooser fileChooser = new JFileChooser(".");
							File fl = selectedFile.getAbsoluteFile();
							// The save-as chooser starts with the opened file preselected.
							fileChooser.setSelectedFile(fl);
							fileChooser.showSaveDialog(parentComponent);
							File fileSavePath = fileChooser.getSelectedFile();

							System.out.println("File Saved to:::"
									+ fileSavePath.toString());
							File fileSave = new File(fileSavePath.toString());
							FileWriter fw = new FileWriter(fileSave);
							fw.write(XMLArea.getText());
							fw.close();

						} catch (Exception eo) {
							eo.printStackTrace();
						}
					} else if (optionValue == 0) {
						try {
							String path = selectedFile.toString();
							File writeFile = new File(path);
							// Overwrites the opened file; println adds one more line separator
							// after text that already ends with one.
							FileOutputStream fos = new FileOutputStream(
									writeFile);
							java.io.PrintWriter pw = new java.io.PrintWriter(
									fos);

							String fileStr = XMLArea.getText();
							Long lg = writeFile.lastModified();
							Date dt = new Date(lg);
							pw.println(fileStr);

							pw.close();
							fos.close();

							// The time read earlier is only printed.
							System.out.println("LAst modified::" + dt);
						} catch (Exception ef) {
							ef.printStackTrace();
						}

					}

				} catch (Exception esv) {
					esv.printStackTrace();
				}
			} else if (e.getActionCommand().equals("Convert")) {

				JFileChooser fileChooser = new JFileChooser("E:/TahoeProject/TahoeFramework/ws/products/TahoeAppBuilder/1.0.0/workspace/App 01/1.0.0/New Module/1.0.0/default/gui/forms");
		
				final int OPTION_SAVE = JFileChooser.APPROVE_OPTION;
				final int OPTION_CANCEL = JFileChooser.CANCEL_OPTION;

				int returnValue = fileChooser.getApproveButtonMnemonic();
				fileChooser.setFileFilter(new FileFilter() {

					public String getDescription() {
						return "XML Files";
					}

					// Shows directories, so the user can navigate, along with files whose path
					// ends in .xml in any case.
					public boolean accept(File f) {
						return f != null
								&& (f.isDirectory() || (f.isFile() && f
										.getAbsolutePath().toLowerCase()
										.endsWith(".xml")));
					}
				});
				fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
				fileChooser.setApproveButtonText("Save");
				// Preselects the name taken from the combo box.
				fileChooser.setSelectedFile(new File(fileName.getText()));
				fileChooser.showSaveDialog(MainFrame.this);
				System.out.println("Selected file = "
						+ fileChooser.getSelectedFile());
				IProgram currentProgram = (IProgram)applicationContext.getAttribute("current.program");
				// The forms directory is the current program's root followed by gui/forms.
				String currentApplicationDirectory = currentProgram.getRootDirectory().getAbsolutePath() + File.separator + "gui" + File.separator + "forms";
				
			try {
					
					String text = fileChooser.getSelectedFile().toString();
					text.split(fileName.getText());
					// Each conversion opens a new connection; build receives the forms directory
					// and the name in the fileName field, while the chooser's choice is only
					// printed.
					CanvasConvertor canvasConvertor = new CanvasConvertor(applicationContext, getConnection());
					canvasConvertor.build(currentApplicationDirectory, fileName.getText());
					FileReader fr = new FileReader(universalFile);
					BufferedReader br = new BufferedReader(fr);
					StringBuffer sb = new StringBuffer();
					String fileStr = null;
					while ((text = br.readLine()) != null) {
						sb.append(text);
						sb.append(System.getProperty("line.separator"));
					}
					br.close();
					String fileString = sb.toString();
					XMLArea.setText(fileString);
					fileNameTextField.setText(universalFile.toString());
				} catch (Exception ee) {
					ee.printStackTrace();
					((Exception) ee).getMessage();
				}
			}
		}
	}

	/**
	 * Opens a new connection on every call via DatabaseUtil, using
	 * datasource\datasource.properties in the parent of the program root; on failure the trace is
	 * printed and null is returned.
	 */
	public Connection getConnection() {
		Connection conn = null;
		IProgram currentProgram = (IProgram)applicationContext.getAttribute("current.program");
		File currentApplicationDirectory = new File(currentProgram.getRootDirectory().getAbsolutePath());
		File dataSourcePath = new File(currentApplicationDirectory.getParent() + "\\datasource\\datasource.properties");
		try {
			conn = DatabaseUtil.getConnection(dataSourcePath);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return conn;
	}
}
