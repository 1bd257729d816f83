package org.dalrorel.ui;

import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileOutputStream;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.filechooser.FileFilter;

import org.apache.xerces.dom.DocumentImpl;
import org.apache.xml.serialize.OutputFormat;
import org.apache.xml.serialize.XMLSerializer;
import org.dalrorel.common.gui.GridBagLayoutHelper;
import org.dalrorel.dataobjects.IDocument;
import org.w3c.dom.Document;

/**
 * This is a form which can be used to present a Document in a read only manner.
 * It always has a bottom panel of three buttons for exporting to 
 * xml, printing and cancelling the form. The document is laid out in
 * a header panel and a detail panel, and organization of the different elements
 * contained therein should be done by the implementing subclass. This class also handles 
 * exporting the default Xml representation of the document, returned by IDocument.toXML
 * method. 
 * 
 *
 */

public abstract class DocumentViewForm extends AbstractForm implements
		ActionListener {

	/**
	 * Must be set before export, because exportToXML calls toXML on it.
	 */
	protected IDocument document = null;

	protected JPanel headerPanel = new JPanel();
	protected JPanel detailPanel = new JPanel();
	JButton exportButton = new JButton("Export");
	JButton printButton = new JButton("Print");
	JButton cancelButton = new JButton("Cancel");
	JPanel buttonPanel = new JPanel();
	/**
	 * The start folder is relative to the working directory.
	 */
	protected JFileChooser exportFileChooser = new JFileChooser(".\\export");

	public DocumentViewForm() {

		headerPanel.setLayout(GridBagLayoutHelper.getLayoutRef());
		detailPanel.setLayout(GridBagLayoutHelper.getLayoutRef());
		buttonPanel.setLayout(GridBagLayoutHelper.getLayoutRef());

		exportButton.setActionCommand("Export");
		// The cancel button keeps its label "Cancel" as its action command, which actionPerformed
		// relies on.
		printButton.setActionCommand("Print");

		exportFileChooser.setApproveButtonText("Select");
		exportFileChooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
		// Directories are always shown; files are matched by name, case-insensitively.
		exportFileChooser.setFileFilter(new FileFilter() {
			public boolean accept(File file) {

				return file.isDirectory() || file.getName().toLowerCase().endsWith(".xml");
			}

			public String getDescription() {

				return "Xml Files";
			}
		});

	}

	public void setDocument(IDocument document) {

		this.document = document;
	}

	public void setupComponentPanel() {

		// Header, detail and buttons sit in rows 0, 1 and 2. Anchor 10 is
		// GridBagConstraints.CENTER.
		setConstraints(headerPanel, 0, 0, 1, 1, 0, new Insets(5, 5, 5, 5), 10,
				0, 0, 0, 0);
		addComponent(headerPanel);

		setConstraints(detailPanel, 0, 1, 1, 1, 0, new Insets(5, 5, 5, 5), 10,
				0, 0, 0, 0);
		addComponent(detailPanel);

		exportButton.addActionListener(this);
		printButton.addActionListener(this);
		cancelButton.addActionListener(this);

		buttonPanel.add(exportButton);
		buttonPanel.add(printButton);
		buttonPanel.add(cancelButton);

		setConstraints(buttonPanel, 0, 2, 1, 1, 0, new Insets(5, 5, 5, 5), 10,
				0, 0, 0, 0);
		addComponent(buttonPanel);
	}

	public boolean actionPanelNeeded() {

		// This form has its own buttons, so the submit/cancel action panel is not added.
		return false;
	}

	/**
	 * The subclass must override this method if it wishes to define a non
	 * default export extension. By default the return value is 'xml'.
	 * 
	 * @return
	 */
	public String getExportFileExtension() {

		return "xml";
	}

	/**
	 * Returns the name of the export file. The user may select a
	 * directory, in which case a file with this name and value returned by
	 * <code>getExportFileExtension</code> would be used. The user may
	 * specify a file name also, in which case no extension is appended.
	 * 
	 * @return
	 */
	public abstract String getExportFileName();

	/**
	 * Called before invoking <code>toXML</code> method of the IDocument
	 * implementing subclass. This method should prepare the data
	 * required before calling toXML method for default export.
	 * 
	 */
	public abstract void prepareDocument();

	public void export() {

		if (exportFileChooser.showSaveDialog(DocumentViewForm.this) != JFileChooser.APPROVE_OPTION)
			return;

		File selection = exportFileChooser.getSelectedFile();

		// A null selection means nothing was chosen, and nothing is written.
		if (selection == null)
			return;

		// For directory "/out", file name "inv" and extension "xml", the path is "/out/inv.xml".
		if (selection.isDirectory()) {

			// The user selected a directory.
			// Generate the file using the getExportFileName and
			// getExportFileExtension methods
			String path = selection.getAbsolutePath() + File.separator
					+ getExportFileName() + "." + getExportFileExtension();
			exportToXML(path);

		} else {

			// User has selected a file, whether existing or not doesn't matter.
			// Generate the xml file treating the selected file path as the path
			// to the file.
			exportToXML(selection.getAbsolutePath());
		}

	}

	/**
	 * Serializes the document's xml with indentation to the given path.
	 * 
	 * @param path
	 */
	void exportToXML(String path) {

		try {

			// Runs first so toXML sees the prepared data.
			prepareDocument();

			Document doc = new DocumentImpl();

			doc.appendChild(document.toXML(doc));

			// An existing file at this path is overwritten.
			FileOutputStream out = new FileOutputStream(path);

			OutputFormat outputFormat = new OutputFormat(doc);
			// indent the output
			outputFormat.setIndenting(true);
			XMLSerializer serializer = new XMLSerializer(out, outputFormat);
			serializer.serialize(doc.getDocumentElement());

			out.flush();
			out.close();

		} catch (Exception e) {

			// Any failure, including one from prepareDocument, is printed and not rethrown, so
			// callers cannot tell that the export failed.
			e.printStackTrace();
		}

	}

	/**
	 * All ActionEvents generated by the three buttons handled in this method.
	 */
	public void actionPerformed(ActionEvent ae) {

		if (ae.getActionCommand().equals("Export")) {

			export();

		} else if (ae.getActionCommand().equals("Print")) {

			print();

		} else if (ae.getActionCommand().equals("Cancel")) {

			cancel();
		}

	}

	public abstract void print();

	public abstract void cancel();

}
