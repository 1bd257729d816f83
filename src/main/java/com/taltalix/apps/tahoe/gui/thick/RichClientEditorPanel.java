/*
 * Opens a dialog with a scrollable text pane for editing a text field's contents, copying the
 * field's text in during setup and back out when the dialog is saved. The character limit comes
 * from the owning component's field-length attribute, with a default of 10, and is handed to a
 * document filter installed on the pane. The constructor derives the protected-field value from
 * the current mod status and the component's update-allowed and insert-allowed attributes. The
 * document-listener callbacks mostly log, and insertUpdate throws once the document grows past the
 * limit.
 */
package com.taltalix.apps.tahoe.gui.thick;

import com.taltalix.apps.tahoe.gui.BoilerPlateTextComponentPanel;
import com.taltalix.apps.tahoe.gui.thick.components.IRichClientField;

import java.awt.Dimension;
import java.awt.Insets;
import java.util.Hashtable;

import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.AbstractDocument;
import javax.swing.text.Document;
import javax.swing.text.StyledDocument;

import org.dalrorel.common.application.ApplicationContext;
import org.dalrorel.ui.DialogEvent;
import org.dalrorel.ui.DialogEventListener;
import org.dalrorel.ui.DialogPanel;

public class RichClientEditorPanel  extends DialogPanel
										implements DialogEventListener,DocumentListener{
	
	JTextPane editorField = null;
	String fieldName = null;
	
	ApplicationContext context = null;
	BoilerPlateTextComponentPanel field = null;

	/**
	 * Set once in the constructor and used by both the document filter and insertUpdate.
	 */
	private int  MAX_CHARACTER  = 0;
	
	int i = 0;
	public RichClientEditorPanel(IRichClientField field){
		
		// The field passed in must be a BoilerPlateTextComponentPanel, or this cast throws.
		this.field = (BoilerPlateTextComponentPanel)field;
		System.out.println("RichClientEditorPanel.RichClientEditorPanel()--- fileld name ["+field.getParentComponent().getAttribute("caption")+"]");
		setFieldName((String)field.getParentComponent().getAttribute("caption"));
		// field-length must be an integer string when present.
		if(field.getParentComponent().getAttribute("field-length")!=null)
			MAX_CHARACTER  = Integer.parseInt((String)field.getParentComponent().getAttribute("field-length"));
		else
			MAX_CHARACTER = 10 ;
		context = field.getApplicationContext();
		// The result is false when the mod status is "query" and update-allowed is "false", or the
		// status is "insert" and insert-allowed is "false", compared ignoring case; in every other
		// case it is true. current.modstatus must always be set, but each allowed attribute is
		// read only in its own mode.
		if( !(context.getAttribute("current.modstatus").toString().equalsIgnoreCase("query") && (field.getParentComponent().getAttribute("update-allowed").toString().equalsIgnoreCase("false")))){
			
			
			setProtectedFieldValue(true);
			if(!(context.getAttribute("current.modstatus").toString().equalsIgnoreCase("insert") && (field.getParentComponent().getAttribute("insert-allowed").toString().equalsIgnoreCase("false")))){
				setProtectedFieldValue(true);
				
			}
			else{
				setProtectedFieldValue(false);
				
			}
		}
		else{
			setProtectedFieldValue(false);
		}
	}
	
	@Override
	public String getTitle() {
		return getFieldName();
	}
	@Override
	public Hashtable getValues() {
		// Returns null; the edited text is handed back through saved instead.
		return null;
	}
	@Override
	public void reset() {		
	}
	
	@Override
	public void setupComponents() {
		System.out.println("RichClientEditorPanel.setupComponents()");
		editorField = new JTextPane();
		editorField.setRequestFocusEnabled(true);
		JScrollPane scrollPane = new JScrollPane();
		scrollPane.getViewport().setView(editorField);
		scrollPane.setPreferredSize(new Dimension(350, 200));
		setConstraints(editorField, 0, 0, 1, 1, 0, new Insets(5, 5, 5, 5), 10, 0, 0, 0.0f, 0.0f);
        StyledDocument styledDoc = editorField.getStyledDocument();
        AbstractDocument doc = (AbstractDocument)editorField.getDocument();
        add(scrollPane);
        // The text is copied in before the filter is installed, so the initial text is not held to
        // the limit.
        editorField.setText(field.getText());
        // In standard Swing a JTextPane's styled document is an AbstractDocument, so the filter is
        // normally installed.
        if (styledDoc instanceof AbstractDocument) {
            doc = (AbstractDocument)styledDoc;
            doc.setDocumentFilter(new DocumentSizeFilter(MAX_CHARACTER));
        } 
        	
	}
	
	@Override
	public void cancelled(DialogEvent dialogEvent) {
		// Cancelling only logs, so the field's text is left unchanged.
		System.out.println("RichClientEditorPanel.cancelled()" + getParent().getSize() + " location " + getParent().getLocation());
		
	}
	@Override
	public void saved(DialogEvent dialogEvent) {
		// This needs setupComponents to have run first, because editorField is null until then.
		field.setText(editorField.getText());
		getParentDialog().dispose();
	}
	
	@Override
	public void appear() {
		System.out.println("RichClientEditorPanel.appear()");
	}
	
	@Override
	public void closed(DialogEvent dialogEvent) {
	}
	
	@Override
	public void changedUpdate(DocumentEvent e) {
		System.out.println("RichClientEditorPanel.changedUpdate()" + e.getLength() );
		
	}

	@Override
	public void insertUpdate(DocumentEvent e) {
		Document doc = e.getDocument(); 
		// The check counts the whole document, not just the inserted piece: with a limit of 10, a
		// length of 11 throws.
		int count = doc.getLength();
		System.out.println("RichClientEditorPanel.insertUpdate() -- count ["+count+"]");
		
		if(count<=MAX_CHARACTER)
			System.out.println("RichClientEditorPanel.insertUpdate() ---- if");
		else
			throw new RuntimeException("Not allowed more than " + MAX_CHARACTER +" characters.");
		
	}

	@Override
	public void removeUpdate(DocumentEvent e) {
		
		System.out.println("RichClientEditorPanel.removeUpdate()");
	}
	
	public String getFieldName() {
		return fieldName;
	}
	
	public void setFieldName(String fieldName) {
		this.fieldName = fieldName;
	}
	
	
}
