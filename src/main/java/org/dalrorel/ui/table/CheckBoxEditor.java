/*
 * Edits boolean table cells with a check box. On each toggle it copies the component's configured
 * checked or unchecked string into the form component whose name matches the edited column. It
 * then moves the data handler's record status from query to changed, or from new to insert.
 * getTableCellEditorComponent must run before any toggle, because actionPerformed reads the
 * editing column from the table stored there. The ICellEditor value methods do nothing here; the
 * value travels through the matched component's field instead.
 */
package org.dalrorel.ui.table;

import com.taltalix.apps.tahoe.gui.D2KGrid;
import com.taltalix.apps.tahoe.gui.GUIConstants;
import com.taltalix.apps.tahoe.gui.thick.IRichClientComponent;
import com.taltalix.apps.tahoe.gui.thick.IRichClientContainer;
import com.taltalix.apps.tahoe.gui.thick.RichClientDataHandler;
import com.taltalix.apps.tahoe.gui.thick.components.D2KTable;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JTable;

public class CheckBoxEditor extends DefaultCellEditor implements ActionListener, KeyListener, FocusListener, ICellEditor {
  
  JCheckBox checkBox=null;
  /**
   * Set on each getTableCellEditorComponent call, and actionPerformed reads the editing column
   * from it, so an editing session must have started before a toggle arrives.
   */
  protected D2KTable table = null;
  IRichClientComponent richClientComponent = null;
  
  public CheckBoxEditor(JCheckBox checkBox,IRichClientComponent richClientComponent) {
    super(checkBox);
    checkBox.addActionListener(this);
    this.checkBox = checkBox;
    this.checkBox.addKeyListener(this);
    this.checkBox.addFocusListener(this);
    this.richClientComponent = richClientComponent;
    this.checkBox.setBackground(GUIConstants.COLOR_CURRENT_ITEM_BACKGROUND);
  }
  
  
  public Component getTableCellEditorComponent(JTable table,
											   Object value,
											   boolean isSelected,
											   int row,
											   int column)
  {
    super.getTableCellEditorComponent(table,value,isSelected,row,column);
    // The cast requires the editing table to be a D2KTable; any other JTable throws
    // ClassCastException here.
    this.table = (D2KTable)table;
    return checkBox;
  }
  
  
  //ActionListener
  public void actionPerformed(ActionEvent e)
  {

    int selectedColumn = table.getEditingColumn();
    RichClientDataHandler dataHandler = (RichClientDataHandler)richClientComponent.getApplicationContext().getAttribute("current.richclient.datahandler");
    // The editing column is mapped through the model's corresponding hidden column. That column's
    // identifier is the name looked up in the grid's container below.
    String identifier = ((SimpleTableModel)table.getModel()).getColumnIdentifier(((SimpleTableModel)table.getModel()).getCorrespondingHiddenColumn(selectedColumn));
    D2KGrid d2kGrid = table.getD2kGrid();
    IRichClientContainer container = (IRichClientContainer)d2kGrid.getRichClientComponent();
    IRichClientComponent component = container.findComponentByName(identifier);
    // The check box's state after the click picks which attribute string is written, so the field
    // holds text rather than a boolean.
    if (((JCheckBox)e.getSource()).isSelected()) {
      component.getField().setValue((String)component.getAttribute("checked-value"));
    }
    else {
      component.getField().setValue((String)component.getAttribute("unchecked-value"));      
    }
    // The two checks run in sequence, so query becomes changed and new becomes insert. Any other
    // status is left as it is.
    if("query".equals(dataHandler.getRecordStatus())){
      dataHandler.setRecordStatus("changed");
      System.out.println("CheckBoxEditor.actionPerformed() RECORD_STATUS_CHANGED");
    }
    if("new".equals(dataHandler.getRecordStatus())){
      dataHandler.setRecordStatus("insert");
      System.out.println("CheckBoxEditor.actionPerformed() RECORD_STATUS_INSERT");
    }    
  }
  
  
  //KeyListener
  public void keyPressed(KeyEvent e)
  {
    
  }
	
  public void keyReleased(KeyEvent e)
  {
    
  }
	
  public void keyTyped(KeyEvent e)
  {

  }
  
  //FocusListener
  public void focusGained(FocusEvent e)
  {
    
  }
  
  public void focusLost(FocusEvent e)
  {

  }

  public void clear() {
  }
  public String getValue() {
    return null;
  }
  public void setValue(String value) {
  }
  public boolean isMandatory() {
    return false;
  }
  public void setComponent(Component component) {
  }
  
}
