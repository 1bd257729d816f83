/*
 * Edits a table cell in a text field bound to a rich-client component, starting on a single click,
 * and also handles form function keys. Each typed key copies the text into the component's field
 * and moves the record status from query to changed or from new to insert. stopCellEditing checks
 * the text with a DataVerifier before it commits. focusGained stores the current item and block in
 * the application context and caches the data handler that the F7, F8 and F10 keys use, so focus
 * must arrive before those keys work. F9 opens a list of values and then returns to the cell that
 * was selected.
 */
package org.dalrorel.ui.table;

import com.taltalix.apps.tahoe.gui.GUIConstants;
import com.taltalix.apps.tahoe.gui.thick.IRichClientBlock;
import com.taltalix.apps.tahoe.gui.thick.IRichClientComponent;
import com.taltalix.apps.tahoe.gui.thick.IRichClientForm;
import com.taltalix.apps.tahoe.gui.thick.RichClientDataHandler;
import com.taltalix.apps.tahoe.gui.thick.TahoeDesktop;
import com.taltalix.apps.tahoe.gui.thick.components.D2KTable;
import com.taltalix.apps.tahoe.gui.thick.components.DataVerifier;
import com.taltalix.apps.tahoe.gui.thick.components.IRichClientField;

import java.awt.Component;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.DefaultCellEditor;
import javax.swing.InputVerifier;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.dalrorel.common.application.ApplicationContext;

public class TextEditor extends DefaultCellEditor implements KeyListener, FocusListener,ICellEditor
{
	protected JTextField textField = null;
	protected DataVerifier inputVerifier = null;
	protected D2KTable table = null;
	/**
	 * This is used unchecked by the key, focus and stop methods, so it must be non-null when they
	 * run.
	 */
	IRichClientComponent richClientComponent = null;
	ApplicationContext applicationContext = null;
	/**
	 * Null until focusGained first runs.
	 */
	RichClientDataHandler dataHandler = null;
	/**
	 * The verifier must be a non-null DataVerifier; the editor listens to its own field for keys
	 * and focus.
	 */
	public TextEditor(JTextField textField, InputVerifier inputVerifier,
			IRichClientComponent richClientComponent) {
		super(textField);
		
		this.setClickCountToStart(1);
		this.textField = textField;
		this.inputVerifier = (DataVerifier)inputVerifier;
		this.richClientComponent = richClientComponent;	
		if(richClientComponent != null) {
			applicationContext = richClientComponent.getApplicationContext();
		}
		this.inputVerifier.setRichClientComponent(richClientComponent);
		this.textField.addKeyListener(this);
		this.textField.addFocusListener(this);
	}

	@Override
	public boolean stopCellEditing() {
		// The field gets the text before verification, so it keeps that text even when
		// verification fails and editing goes on.
		richClientComponent.getField().setValue(textField.getText());
		// Only ever switches mandatory on; nothing here turns it off again.
		if ("true".equals(richClientComponent
				.getAttribute("mandatory"))) {
			inputVerifier.setMandatory(true);
		}
		((JTextField) richClientComponent.getComponent())
				.setInputVerifier(inputVerifier);
		// Returning false keeps the editor open on the cell.
		if (inputVerifier.verify(textField)) {
			return super.stopCellEditing();
		}
		return false;
	}

	@Override
	public Component getTableCellEditorComponent(JTable table, Object value,
			boolean isSelected, int row, int column) {
		// The superclass call loads the cell value into the text field. The table kept here is the
		// one keyPressed reads the selected cell from.
		super.getTableCellEditorComponent(table, value, isSelected, row, column);
		this.table = (D2KTable)table;
		return textField;
	}
	@Override
	public int getClickCountToStart()
	{
		return 1;
	}

	@Override
	public void cancelCellEditing() {

		super.cancelCellEditing();
	}

	@Override
	public void keyPressed(KeyEvent e) {
		// The cell is captured before any list of values opens, so goToCell can return the focus
		// to it afterwards.
		int selectedRow = table.getD2kTableSelectedRow();
		int selectedColumn = table.getD2kTableSelectedColumn();
		System.out.println("TextEditor.keyPressed()"+"selectedRow --0-- >>> "+selectedRow+" selectedColumn >>> "+selectedColumn);
		if(e.getKeyCode()==KeyEvent.VK_F9)
		{
			ApplicationContext applicationContext = richClientComponent
			.getApplicationContext();

			applicationContext.setAttribute(
					"$SYSTEM$.CURRENT_ITEM",
					richClientComponent.getIdentifier());
			RichClientDataHandler dataHandler = (RichClientDataHandler) applicationContext
					.getAttribute("current.richclient.datahandler");

			IRichClientBlock currentBlock = (IRichClientBlock) richClientComponent
					.getParent();

			// The application context must also be the desktop whose top stack holds the current
			// form.
			IRichClientForm currentForm = (IRichClientForm) ((TahoeDesktop) applicationContext)
					.getTopStack();

			IRichClientField field = richClientComponent.getField();
			// A list of values opens in insert mode only if the item is enterable, and in query
			// mode only if update-allowed is "true". In enterquery mode it always opens; in any
			// other mode nothing happens.
			if (("insert".equals(dataHandler.getModStatus()) && "true"
					.equals(richClientComponent
							.getAttribute("enterable")))
					|| ("query".equals(dataHandler
							.getModStatus()) && "true"
							.equals(richClientComponent
									.getAttribute("update-allowed")))) {
				System.out.println("Component LOV name : "
						+ field.getIdentifier() + currentBlock.getIdentifier()
						+ currentForm.getIdentifier());
				
				dataHandler.popLov(field, currentBlock, currentForm);				
				table.goToCell(selectedRow, selectedColumn);
				
			} else if ("enterquery".equals(dataHandler
					.getModStatus())) {
				System.out.println("Component LOV name : "
						+ field.getIdentifier() + currentBlock.getIdentifier()
						+ currentForm.getIdentifier());
				dataHandler.popLov(field, currentBlock, currentForm);
				table.goToCell(selectedRow, selectedColumn);
			}
		}
		else if(e.getKeyCode()==KeyEvent.VK_F7){
			this.cancelCellEditing();
			dataHandler.clearCurrentBlock(false);
			this.clear();
		}
		else if(e.getKeyCode()==KeyEvent.VK_F8){
			System.out.println("TextEditor.keyPressed()"+" Current block: "+dataHandler.getCurrentBlock().getIdentifier());
			// The query runs whatever stopCellEditing returns.
			this.stopCellEditing();
			dataHandler.executeQuery();
		}
		else if(e.getKeyCode()==KeyEvent.VK_F10){
			dataHandler.saveRecord(null,true);
		}
	}

	@Override
	public void keyReleased(KeyEvent e) {
		
	}

	@Override
	public void keyTyped(KeyEvent e) {
		if(textField == null)
		System.out.println("TextEditor.keyTyped()"+" textField is NULL");
		// The typed character is inserted after the key listeners run, so the field takes the text
		// once this event has been handled.
		SwingUtilities.invokeLater(() -> richClientComponent.getField().setValue(textField.getText()));
		if(richClientComponent == null)
			System.out.println("TextEditor.keyTyped()"+" richClientComponent is NULL");
		ApplicationContext applicationContext = richClientComponent
				.getApplicationContext();
		// In enterquery mode typing sets no dirty flag and does not change the record status. The
		// attribute must be set, or equals is called on null.
		if (applicationContext.getAttribute("current.modstatus").equals("enterquery")) {
		} else {
			if (textField.isEditable() && richClientComponent.isDataBaseField()) {
				// Keys that yield no character do not mark the record.
				if (e.getKeyChar() != KeyEvent.CHAR_UNDEFINED) {
					// 1000 marks the value as modified
					richClientComponent
							.setDirtyFlag(1000);
					RichClientDataHandler dataHandler = (RichClientDataHandler) applicationContext
							.getAttribute("current.richclient.datahandler");
					// The two checks run in order: "query" becomes "changed" and "new" becomes
					// "insert". A record already in "changed" or "insert" stays as it is.
					if ("query".equals(dataHandler
							.getRecordStatus())) {
						dataHandler.setRecordStatus("changed");
					}
					if ("new".equals(dataHandler.getRecordStatus())) {
						dataHandler.setRecordStatus("insert");
					}
				}
			}
		}
	}

	@Override
	public void setComponent(Component component) {
		// The replacement field does not get the key and focus listeners that the constructor
		// attached to the first field.
		textField = (JTextField)component;

	}

	@Override
	public void focusGained(FocusEvent e) {
		// This is where the dataHandler field used by F7, F8 and F10 is set.
		ApplicationContext applicationContext = richClientComponent
		.getApplicationContext();
		dataHandler = (RichClientDataHandler) applicationContext
		.getAttribute("current.richclient.datahandler");

		// The item keys take the component's identifier and the block keys take its parent's
		// identifier.
		applicationContext.setAttribute(
				"$SYSTEM$.CURRENT_ITEM",
				richClientComponent.getIdentifier());

		applicationContext.setAttribute(
				"$SYSTEM$.CURSOR_ITEM",
				richClientComponent.getIdentifier());
		applicationContext.setAttribute(
				"$SYSTEM$.TRIGGER_ITEM",
				richClientComponent.getIdentifier());
		applicationContext.setAttribute(
				"$SYSTEM$.CURSOR_BLOCK",
				richClientComponent.getParent().getIdentifier());
		applicationContext.setAttribute(
				"$SYSTEM$.CURRENT_BLOCK",
				richClientComponent.getParent().getIdentifier());
		applicationContext.setAttribute(
				"$SYSTEM$.TRIGGER_BLOCK",
				richClientComponent.getParent().getIdentifier());
		// Marks the field as the current item; focusLost does not reset the color.
		getComponent().setBackground(GUIConstants.COLOR_CURRENT_ITEM_BACKGROUND);
	}

	@Override
	public void focusLost(FocusEvent e) {
	
	}

	@Override
	public void clear() {
		textField.setText("");
	}

	@Override
	public String getValue() {
		return textField.getText();
	}

	@Override
	public boolean isMandatory() {
		// Asks the bound component, not the verifier.
		return richClientComponent.isMandatory();
	}

	@Override
	public void setValue(String value) {
		textField.setText(value);
		
	}

	@Override
	public Component getComponent() {
		return textField;
	}
	
}
