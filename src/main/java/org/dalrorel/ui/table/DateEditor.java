/*
 * Edits date cells in a text field. When editing stops, a DateVerifier checks the text against the
 * global short date mask, and accepted text is copied into the rich client component's field. F9
 * opens a date chooser seeded from the current text or today. Typing or choosing a date marks the
 * component dirty and moves the data handler's status from query to changed or from new to insert.
 * Gaining focus records the component and its parent as the current item and block in the
 * application context.
 */
package org.dalrorel.ui.table;

import com.taltalix.apps.tahoe.gui.GUIConstants;
import com.taltalix.apps.tahoe.gui.thick.IRichClientComponent;
import com.taltalix.apps.tahoe.gui.thick.RichClientDataHandler;
import com.taltalix.apps.tahoe.gui.thick.cal.JDateChooser;
import com.taltalix.apps.tahoe.gui.thick.components.D2KTable;
import com.taltalix.apps.tahoe.gui.thick.components.DateVerifier;

import java.awt.Component;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.swing.DefaultCellEditor;
import javax.swing.InputVerifier;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.dalrorel.common.application.ApplicationContext;
import org.dalrorel.util.StringUtils;

public class DateEditor extends DefaultCellEditor implements KeyListener, FocusListener, ICellEditor {
	
	protected JTextField textField = null;
	protected DateVerifier inputVerifier = null;
	protected D2KTable table = null;
	IRichClientComponent richClientComponent = null;
	ApplicationContext applicationContext = null;
	
	public DateEditor(JTextField textField,InputVerifier inputVerifier, IRichClientComponent richClientComponent) {
		super(textField);
        // Editing starts on a single click. getClickCountToStart also returns 1, so that count
        // holds even if setClickCountToStart is called later.
        setClickCountToStart(1);
		this.textField = textField;
		// The verifier passed in must be a DateVerifier, or this cast throws ClassCastException.
		this.inputVerifier = (DateVerifier)inputVerifier;
		this.inputVerifier.setEnabled(true);
		this.richClientComponent=richClientComponent;
		this.inputVerifier.setRichClientComponent(richClientComponent);
		this.textField.addKeyListener(this);
		this.textField.addFocusListener(this);
		// Cached once; stopCellEditing, keyTyped and popDateFieldDialog read the mask and data
		// handler from it, while focusGained fetches its own context.
		this.applicationContext = richClientComponent.getApplicationContext();
		getComponent().setBackground(GUIConstants.COLOR_CURRENT_ITEM_BACKGROUND);
	}
	
	public boolean stopCellEditing()
	{
		// The component must carry a mandatory attribute, since equals is called on it directly.
		// Mandatory is only switched on here, never back off.
		if(richClientComponent.getAttribute("mandatory").equals("true")){
			inputVerifier.setMandatory(true);
		}
		
		String dateFormatMask = (String)applicationContext.getAttribute("$GLOBAL$.M_SHORT_DT_FMT_MASK");
		if(dateFormatMask == null) dateFormatMask = "dd/MM/yyyy";

		if (dateFormatMask != null) {
			// Upper-case D and R become d and y so SimpleDateFormat reads them as day and year;
			// for example DD/MM/RRRR turns into dd/MM/yyyy.
			dateFormatMask = dateFormatMask.replace('D','d');
			dateFormatMask = dateFormatMask.replace('R','y');
		}
		inputVerifier.setDateFormatMask(dateFormatMask);
		// Returning false without calling super keeps the editor open, so the cell stays in
		// editing mode until the text verifies or editing is cancelled.
		if (inputVerifier.verify(textField)) {
			System.out.println("DateEditor.stopCellEditing() -------- " +textField.getText()+ " whereas the formatted date should have been " +StringUtils.ConvertD2KDate(textField.getText(),dateFormatMask));			
			// The raw typed text, not a reformatted date, is what goes into the component's field.
			richClientComponent.getField().setValue(textField.getText());			
			return super.stopCellEditing();    	    	    
		}		
		else {			
			return false;    	    	    
		}
	}
	
	public Component getTableCellEditorComponent(JTable table,
											   Object value,
											   boolean isSelected,
											   int row,
											   int column)
  {
    super.getTableCellEditorComponent(table,value,isSelected,row,column);
    this.table = (D2KTable)table;
    return textField;
  }
	
	
	public int getClickCountToStart()
	{
		return 1;
	}
	
	
	//KeyListener
	public void keyPressed(KeyEvent e)
	{
		if ( e.getKeyCode() == KeyEvent.VK_F9 )		{			
			popDateFieldDialog();   
		}
	}	
	
	public void keyReleased(KeyEvent e)
	{
		
	}
	
	public void keyTyped(KeyEvent e)
	{
		if (textField == null) {
			System.out.println("TextEditor.keyTyped() textField is NULL");
		}
		if (richClientComponent == null) {
			System.out.println("TextEditor.keyTyped() richClientComponent is NULL");
		}
		// Only typed characters on an editable field bound to a database column mark the component
		// dirty; events whose key char is CHAR_UNDEFINED are ignored.
		if (textField.isEditable() && richClientComponent.isDataBaseField() && (e.getKeyChar() != KeyEvent.CHAR_UNDEFINED)) {
			richClientComponent.setDirtyFlag(IRichClientComponent.DIRTY);
    		RichClientDataHandler dataHandler = (RichClientDataHandler)applicationContext.getAttribute("current.richclient.datahandler");
    		// Checked in sequence, so query becomes changed and new becomes insert; any other
    		// status stays as it is.
    		if("query".equals(dataHandler.getRecordStatus())){
    		  dataHandler.setRecordStatus("changed");
    		}
    		if("new".equals(dataHandler.getRecordStatus())){
              dataHandler.setRecordStatus("insert");
            }
    	}						
	}
	
	//FocusListener
	public void focusGained(FocusEvent e)
	{
		ApplicationContext applicationContext = richClientComponent.getApplicationContext();
		// Other code can read these two keys to learn which item and block hold focus; they are
		// overwritten on every focus gain.
		applicationContext.setAttribute("$SYSTEM$.CURRENT_ITEM",richClientComponent.getIdentifier());
		applicationContext.setAttribute("$SYSTEM$.CURRENT_BLOCK",richClientComponent.getParent().getIdentifier());
	}
	
	
	public void focusLost(FocusEvent e)
	{
	}	
	
	
	public JTextField getTextField()
	{
		return textField;
	}
	
	
	public void setTextField(JTextField textField)
	{
		this.textField = textField;
	}
	
    /**
     * Reads and rewrites the mask the same way stopCellEditing does, so the dialog's output uses
     * the format the verifier later checks.
     */
    public void popDateFieldDialog() {

		RichClientDataHandler dataHandler = (RichClientDataHandler)applicationContext.getAttribute("current.richclient.datahandler");
		String dateText = textField.getText().trim();		
    	JDateChooser chooser = new JDateChooser();
		Calendar calendar;
    	String dateFormatMask = (String)applicationContext.getAttribute("$GLOBAL$.M_SHORT_DT_FMT_MASK");
    	// If the global mask is missing, a day/month/year mask is used; D and R become d and y.
    	if(dateFormatMask == null) dateFormatMask = "dd/MM/yyyy";
    	dateFormatMask = dateFormatMask.replace('D','d').replace('R','y');
    	SimpleDateFormat sdf = new SimpleDateFormat(dateFormatMask);
		System.out.println("Date Format : " +sdf.toPattern());
        // For an empty field, formatting today's date only serves to load it into the formatter's
        // calendar, which then seeds the chooser.
        if (("".equals(textField.getText().trim())) || (null == textField.getText().trim())){
        	Date currentDate = new Date();
        	System.out.println("CUrrent Date : " + currentDate.toString());
        	sdf.format (currentDate);
        	calendar = sdf.getCalendar();
        	chooser.setDate(calendar);
        }
        else{
        	// parsing or formatting leaves the resulting date in the formatter's calendar
        	try {
				// Text that does not match the mask falls back to today's date.
				sdf.parse(dateText);
			}
			catch(Exception ex) {
				Date currentDate = new Date();
				sdf.format (currentDate);
			}
        	System.out.println(" Date Format Accepted : " +sdf.toPattern());
			calendar = sdf.getCalendar();
        	chooser.setDate(calendar);
        }
        int optionSelected = chooser.showDialog(null, "select date");			
        // The chosen date is written and the record marked dirty only when the dialog was neither
        // closed nor cancelled and a date was selected.
        Calendar date = chooser.getSelectedDate();
        if (optionSelected != JDateChooser.ERROR_OPTION && optionSelected != JDateChooser.CANCEL_OPTION && date != null) {
        Date dt = date.getTime();
        // Formatted with the same mask that seeded the dialog, so the written text matches what
        // stopCellEditing will verify.
        String sd = sdf.format(dt);
        textField.setText(sd);
        richClientComponent.setDirtyFlag(IRichClientComponent.DIRTY);
		if("query".equals(dataHandler.getRecordStatus())){
          dataHandler.setRecordStatus("changed");
        }
		if("new".equals(dataHandler.getRecordStatus())){
          dataHandler.setRecordStatus("insert");
        }
        }
        // After an error or cancel result the chooser is told to cancel its selection; other
        // results need no further step.
        switch (optionSelected)
        {
		case JDateChooser.ERROR_OPTION:
		case JDateChooser.CANCEL_OPTION:
			chooser.cancelSelection();
			break;
        }
    }

    public void clear() {
        // Empties only the text; the component's field keeps its last value until stopCellEditing
        // copies new text.
        textField.setText("");
    }

    public String getValue() {
        // Returns the text as typed, with no verification or reformatting.
        return textField.getText();
    }

    public void setValue(String value) {

    }

    public boolean isMandatory() {
        return false;
    }

    public void setComponent(Component component) {

    }	

}
