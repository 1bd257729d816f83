package org.dalrorel.ui;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Caption, text field and Browse button. The field holds the chosen path and can also be typed
 * into directly.
 */
public class FileSystemBrowser extends JPanel implements ActionListener {

	JLabel caption = null;
	JFileChooser fileChooser = null;
	JTextField target = new JTextField(30);
	JButton browse = new JButton("Browse...");
	String approveButtonText = null;
	
	/**Use files only mode*/
	public static final int FILES_ONLY = 0;

	/**Use directories only mode*/
	public static final int DIRECTORIES_ONLY = 1;
	
	/**Use both files and directory*/
	public static final int FILES_AND_DIRECTORIES = 2;

	
	public FileSystemBrowser(String currentDirectory,
			String approveButtonText) {
	
		this(currentDirectory, approveButtonText, FILES_AND_DIRECTORIES);
		
	}
	
	public FileSystemBrowser(String currentDirectory,
			String approveButtonText, int mode) {
	
		this("Choose File", currentDirectory, approveButtonText, mode);
	}
	
	public FileSystemBrowser(String captionString, String currentDirectory,
			String approveButtonText, int mode) {

		caption = new JLabel(captionString);
		
		fileChooser = new JFileChooser(currentDirectory);
		
		if(mode == FILES_ONLY || mode == DIRECTORIES_ONLY ||
				mode == FILES_AND_DIRECTORIES) {
			
			// The mode constants equal JFileChooser's FILES_ONLY (0), DIRECTORIES_ONLY (1) and
			// FILES_AND_DIRECTORIES (2), so they pass straight through. Other values leave the
			// chooser at its default.
			fileChooser.setFileSelectionMode(mode);
		}
		this.approveButtonText = approveButtonText;
		
		setLayout(new FlowLayout());
		browse.addActionListener(this);

		add(caption);
		add(target);
		add(browse);
	}

	public void actionPerformed(ActionEvent ae) {

		// user has pressed browse button.
		// display the file chooser in the mode given at construction.
		int result = fileChooser.showDialog(this, approveButtonText);
		File selectedFile = fileChooser.getSelectedFile();

		// The text changes only on approval with a selection; cancelling keeps the previous text.
		if (JFileChooser.APPROVE_OPTION == result && selectedFile != null) {
			target.setText(selectedFile.getAbsolutePath());
		}
	}

	/**
	 * Returns the path selected by the user, which can be either an new or 
	 * existing file or a directory based on the mode specified during construction.
	 * 
	 * @return
	 */
	public String getText() {

		return target.getText();
	}

	/**
	 * Sets the text to be shown on the text box.
	 * 
	 * @param text
	 */
	public void setText(String text) {

		target.setText(text);
	}

	/**
	 * Returns the File object out of the text in the text box.
	 * 
	 * @return
	 */
	public File getSelectedFile() {

		// Wraps whatever text is present, even empty or nonexistent.
		return new File(target.getText());
	}
	
	public void setCaption(String text){
		
		caption.setText(text);
	}
	
	public String getCaption() {
		
		return caption.getText();
	}

}
