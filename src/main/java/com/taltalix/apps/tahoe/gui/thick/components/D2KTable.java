/*
 * A Swing table that shows a block's records as a grid and keeps them in step with a single-record
 * view and a shared data handler. Values reported by the rich-client components arrive through
 * componentAttributeChanged and are written into the model. Row selection flows the other way
 * through transferRowToSingleView, which pushes each cell to the component of the same name. The
 * table, the TableSelectionListener and focusGained share the previous row and column, which
 * decide when to save, when to insert and which way to skip a non-navigable column. setD2kGrid and
 * setSingleViewRecordBlock must be called before the setup methods run or any focus or selection
 * event fires, and the context must hold the data handler when the constructor runs.
 */
package com.taltalix.apps.tahoe.gui.thick.components;

import com.taltalix.apps.tahoe.gui.D2KGrid;
import com.taltalix.apps.tahoe.gui.GUIConstants;
import com.taltalix.apps.tahoe.gui.SingleViewRecordBlock;
import com.taltalix.apps.tahoe.gui.thick.ComponentAttributeEvent;
import com.taltalix.apps.tahoe.gui.thick.IComponentAttributeListener;
import com.taltalix.apps.tahoe.gui.thick.IRichClientBlock;
import com.taltalix.apps.tahoe.gui.thick.IRichClientComponent;
import com.taltalix.apps.tahoe.gui.thick.IRichClientContainer;
import com.taltalix.apps.tahoe.gui.thick.RichClientComboBoxComponent;
import com.taltalix.apps.tahoe.gui.thick.RichClientDataHandler;

import java.awt.Component;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import org.dalrorel.common.application.ApplicationContext;
import org.dalrorel.ui.Option;
import org.dalrorel.ui.table.CheckBoxEditor;
import org.dalrorel.ui.table.ComboBoxEditor;
import org.dalrorel.ui.table.ComboBoxRenderer;
import org.dalrorel.ui.table.ConfigurableTable;
import org.dalrorel.ui.table.DateEditor;
import org.dalrorel.ui.table.ICellEditor;
import org.dalrorel.ui.table.OptionListModel;
import org.dalrorel.ui.table.SimpleTableModel;
import org.dalrorel.ui.table.TextEditor;

/**
 * Implements the attribute listener to receive component changes, and the key, focus and mouse
 * listeners to handle its own events; only the focus listener is registered in the constructor,
 * the others on the first focus gain.
 */
public class D2KTable extends ConfigurableTable implements IComponentAttributeListener, KeyListener, FocusListener, MouseListener{

	protected SingleViewRecordBlock singleViewRecordBlock = null;
	protected D2KGrid d2kGrid = null;
	/**
	 * Set once focusGained has registered the selection, key and mouse listeners, so later focus
	 * gains do not register them again.
	 */
	protected boolean listenersAdded = false;
	/**
	 * Created on the first double click and reused for later ones.
	 */
	D2KSingleViewDialog dialog  = null;
	
	/**
	 * Taken from the application context once, in the constructor; the save, insert, query and
	 * record-status calls below all go through it.
	 */
	RichClientDataHandler dataHandler = null;
	ApplicationContext applicationContext =  null;
	
    /**
     * Kept between events: an attribute event whose name is not "value" writes whatever value the
     * last "value" event left here.
     */
    String compValue = null;
    /**
     * Mirror of the selection, taken after a focus gain, goToCell and mouse clicks;
     * getD2kTableSelectedRow and getD2KTableSelectedRow both return this row.
     */
    int d2kTableSelectedRow = -1;
    int d2kTableSelectedColumn = -1;
    
    /**
     * Row and column seen by the last handled selection event, where -1 means none; clear resets
     * the row to -1, so the next landing on row 0 counts as a row change.
     */
    int previousSelectedRow = -1;
    int previousSelectedColumn = -1;
    
    /**
     * Last row whose open editor was cancelled in componentAttributeChanged; used there as the
     * fallback row when nothing is being edited or selected.
     */
    int currentRowIndex ;
    
	public SingleViewRecordBlock getSingleViewRecordBlock() {
		return singleViewRecordBlock;
	}
	public void setSingleViewRecordBlock(SingleViewRecordBlock singleViewRecordBlock) {
		this.singleViewRecordBlock = singleViewRecordBlock;
	}

	/**
	 * The model is handed to the base table; the grid argument is not stored here, so setD2kGrid
	 * must still be called before any method that reads d2kGrid.
	 */
	public D2KTable(SimpleTableModel simpleTableModel, D2KGrid d2kGrid, ApplicationContext applicationContext) {
		super(simpleTableModel);
		this.getTableHeader().setResizingAllowed(true);
		setSelectionBackground(GUIConstants.COLOR_CURRENT_ITEM_BACKGROUND);
		setSelectionForeground(GUIConstants.COLOR_CURRENT_ITEM_FOREGROUND);
		addFocusListener(this);
		// With this set, a keystroke that starts editing moves focus into the editor component
		// instead of leaving it on the table.
		setSurrendersFocusOnKeystroke(true);

		currentRowIndex = -1;
		
		this.applicationContext = applicationContext;
		
		// The handler must already be in the context under this key; if it is absent, the field
		// stays null and the later record-status calls throw a NullPointerException.
		dataHandler = (RichClientDataHandler)applicationContext.getAttribute("current.richclient.datahandler");

	}
	

    /**
     * Writes a component's new value into the grid cell of the row being edited or selected, then
     * updates the record status. For example, a checkbox whose checked-value is "Y" reporting "Y"
     * stores "true", and any other value stores "false".
     */
    public void componentAttributeChanged(ComponentAttributeEvent event) {
    	SimpleTableModel model = (SimpleTableModel) getModel();
        String compAttribute = event.getAttributeName();
        if ("value".equalsIgnoreCase(compAttribute))
        {
            compValue = (String) event.getAttributeValue();
        }

        // The same identifier is looked up twice: with the flag true for the model column written
        // below, and with false for the column whose editor is cancelled; nothing is written when
        // the second lookup gives -1.
        String identifier = event.getAssociatedComponent().getIdentifier();// (in this case id of the component)
        int columnIndex = ((SimpleTableModel) this.getModel()).getColumnIndexByIdentifier(identifier, true);
        int editorColumnIndex = ((SimpleTableModel) this.getModel()).getColumnIndexByIdentifier(identifier, false);
        // The row falls back from the editing row to the selected row, then to currentRowIndex,
        // then to 0, so rowIndex is never -1 by the check below.
        int rowIndex = this.getEditingRow();
        //Not editing any cell
        if (rowIndex == -1) {
            rowIndex = this.getSelectedRow();
        }

        if(rowIndex == -1)
        	rowIndex = currentRowIndex;

        if(rowIndex == -1)
        	rowIndex = 0;

        if (rowIndex != -1 && editorColumnIndex!=-1)
        {	
            // Cancelling rather than stopping the edit discards the editor's pending text, so it
            // cannot be committed over the value written below; the row is remembered for the next
            // fallback.
            if (isEditing()) {
            	try {
            		ICellEditor editor = (ICellEditor) getCellEditor(rowIndex,editorColumnIndex);
            		if (editor != null)
            		{
            			currentRowIndex = rowIndex;
            			editor.cancelCellEditing();
            		}

            	} catch (Exception e) {
            		e.printStackTrace();
            	}
            }

            IRichClientComponent richClientComponent = event.getAssociatedComponent();
            // A missing value is stored as an empty string, so the checkbox comparison below never
            // sees null.
            if (compValue == null) compValue = "";
            if (richClientComponent != null)
            {	
                if (richClientComponent.getRoot().getTypeName().equals("checkbox")) {
                    compValue = (compValue.equals(richClientComponent.getAttribute("checked-value")))?"true":"false";
                }
            }

            ((SimpleTableModel)getModel()).setValueAt(compValue, rowIndex, columnIndex,true);

            // A queried record becomes "changed" only when the source component is marked as a
            // database field; a "new" or blank status becomes "insert" whichever field changed.
            if ("query".equals(dataHandler.getRecordStatus())&&
					"true".equals(((IRichClientComponent)event.getSource()).getAttribute("database-field"))){
				dataHandler.setRecordStatus("changed");
			}
			if("new".equals(dataHandler.getRecordStatus()) || "".equals(dataHandler.getRecordStatus())) {
				dataHandler.setRecordStatus("insert");
			}

            ((SimpleTableModel)getModel()).fireTableDataChanged();
            
            this.revalidate();
            this.repaint();

        }
    }
    
    /**
     * Listens to the column selection model, where focusGained registers it, so it runs when the
     * selected column changes. It skips non-navigable columns, saves or inserts records on a row
     * change, and records the previous row and column.
     */
    class TableSelectionListener  implements ListSelectionListener {
    	
		public void valueChanged(ListSelectionEvent lse) {
			
			// Intermediate events, such as those during a mouse drag, are ignored, and only the
			// final selection is handled.
			if (lse.getValueIsAdjusting())
				return;
				
			// In query-entry mode, selection changes neither move data nor touch the record.
			if("enterquery".equals(applicationContext.getAttribute("current.modstatus")))
				return;
			
			// Skips a column whose component has navigable "false". Moving right, where the column
			// is above the previous one, steps to the next column; moving left steps back one. For
			// example, with four columns, previous 1 and selected 2 selects 3, while previous 3
			// and selected 2 selects 1. The last column and an unchanged column are never skipped,
			// and neither is the first column when moving left. The new interval fires this
			// listener again.
			if(D2KTable.this.getSelectedColumn() != -1) {
				String columnName = ((SimpleTableModel)getModel()).getColumnIdentifier(((SimpleTableModel)getModel()).getCorrespondingHiddenColumn(D2KTable.this.getSelectedColumn()));
				// The column's identifier must name a component in the single-view block;
				// otherwise rcComponent is null and the attribute read throws.
				IRichClientComponent rcComponent = ((IRichClientBlock)singleViewRecordBlock.getRichClientComponent()).findComponentByName(columnName);
				if("false".equals(rcComponent.getAttribute("navigable"))){
					if((D2KTable.this.getSelectedColumn() + 1) < D2KTable.this.getColumnCount() && D2KTable.this.getSelectedColumn() > getPreviousSelectedColumn())
						D2KTable.this.setColumnSelectionInterval(D2KTable.this.getSelectedColumn() + 1, D2KTable.this.getSelectedColumn() + 1);
					else if((D2KTable.this.getSelectedColumn() + 1) < D2KTable.this.getColumnCount() && D2KTable.this.getSelectedColumn() < getPreviousSelectedColumn() && D2KTable.this.getSelectedColumn() > 0)
						D2KTable.this.setColumnSelectionInterval(D2KTable.this.getSelectedColumn() - 1, D2KTable.this.getSelectedColumn() - 1);
				}
			}
			
			System.out.println("D2KTable.valueChanged() ----------------------------- start -------------------------------");
			int selectedRow = D2KTable.this.getSelectedRow();
			
			// When the selected cell is not editable, handling stops here after getFirstEmptyRow,
			// before any transfer, save or insert.
			if(!D2KTable.this.isCellEditable(selectedRow, D2KTable.this.getSelectedColumn())) {
				D2KTable.this.getFirstEmptyRow();
				return;
			}
			
			System.out.println("TableSelectionListener.valueChanged() Previous Selected Row :>["+getPreviousSelectedRow()+"] selectedRow :>["+ selectedRow + "]");
			
			if(selectedRow == -1)
				return;
			
			D2KTable.this.transferSelectedRowToSingleView();
			
			// A save is attempted when the selection lands on a different row than last time, or
			// on row 0 with no previous row, and the status is "insert" or "changed"; if
			// saveRecord returns false, goToCell is called for column 0 of the new row.
			if(((getPreviousSelectedRow() == -1 && selectedRow == 0) ||(getPreviousSelectedRow() != -1 && getPreviousSelectedRow() != selectedRow)) && 
					("insert".equals(dataHandler.getRecordStatus()) ||
							"changed".equals(dataHandler.getRecordStatus()))) {
				if(!dataHandler.saveRecord(dataHandler.getCurrentComponent(), false)){
					D2KTable.this.goToCell(selectedRow, 0);
				}else {
					System.out.println("Record saved !!! ");
				}
				
			}
			
			// After any save, a row change while the status is still "new" calls
			// insertRecord(false) on the handler.
			if(selectedRow != -1) {
				if(getPreviousSelectedRow() != selectedRow) {
					if("new".equals(dataHandler.getRecordStatus()) && 
							"new".equals(dataHandler.getRecordStatus())) {
						dataHandler.insertRecord(false);
					}
				}
			}
			
			
			// The row and column stored here are what the next event compares against, both to
			// decide on saving and to tell the skip direction.
			if(previousSelectedRow != selectedRow)
				D2KTable.this.setPreviousSelectedRow(selectedRow);
			
			D2KTable.this.setPreviousSelectedColumn(getSelectedColumn());
			
			System.out.println("D2KTable.valueChanged() ----------------------------- end -------------------------------");
				
			D2KTable.this.repaint();
			D2KTable.this.revalidate();
		}
    	


    }
        
    /**
     * Pushes the currently selected row; nothing happens when no row is selected.
     */
    public void transferSelectedRowToSingleView() {   	
    	transferRowToSingleView(getSelectedRow());
    }
    
    /**
     * Each column's value at this row goes to the grid component whose name matches the column
     * identifier. A null value becomes "", an Option gives its value, a Boolean gives the
     * component's checked-value or unchecked-value attribute, and any other value must be a
     * String, because it is cast. Columns with no matching component are skipped.
     */
    public void transferRowToSingleView(int selectedRow){ 
    	if(selectedRow == -1)
    		return;
    	
    	// Returns quietly when the grid has no component container, but d2kGrid itself must
    	// already be set.
    	IRichClientContainer container = (IRichClientContainer)d2kGrid.getRichClientComponent();
    	if(container == null)
    		return;
    	
    	SimpleTableModel model = (SimpleTableModel)getModel();
    	
    	for(int i = 0; i < model.getColumnCount(true); i++){
    		// A column without a hidden counterpart (-1) is read under its own index.
    		int columnIndex=model.getCorrespondingHiddenColumn(i);
    		if(columnIndex == -1)
    			columnIndex=i;
    		String identifier = model.getColumnIdentifier(columnIndex);
    		IRichClientComponent component = container.findComponentByName(identifier);
    		if(component != null){
    			
    			Object value = null;
    			if(selectedRow != -1)
    				value = model.getValueAt(selectedRow, columnIndex, true);
    			
    			if(value == null)
    				component.setValue("", false);
    			else {
    				if(value instanceof Option) {
    					Option choice = (Option) value;
    					component.setValue(choice.getValue(), false);
    				}  else if(value instanceof Boolean){
    					if("true".equals(value.toString()) || "false".equals(value.toString())) {
    						if("true".equals(value.toString())){
    							component.setValue((String)component.getAttribute("checked-value"), false);
    						}else{
    							component.setValue((String)component.getAttribute("unchecked-value"), false);
    						}	
    					}
    				}else 
    					component.setValue((String)value, false);
    			}
    			    			
    		}
    	}
    }
		
    /**
	 * @return the d2kGrid
	 */
	public D2KGrid getD2kGrid() {
		return d2kGrid;
	}
	/**
	 * @param d2kGrid the d2kGrid to set
	 */
	public void setD2kGrid(D2KGrid d2kGrid) {
		this.d2kGrid = d2kGrid;
	}	
	/**
     * Setup cell editors for each column using custom editor components
     */
    public void setupCellEditors()
    {
    	TableColumnModel columnModel = getColumnModel();
    	SimpleTableModel simpleTableModel = (SimpleTableModel) getModel();
    	// Needs d2kGrid set. Each view column is mapped to its hidden column to read its
    	// attributes, and their "id" must name a component in the container, or the type read
    	// below throws.
    	IRichClientContainer container = (IRichClientContainer)d2kGrid.getRichClientComponent();
    	    	
    	for(int i=0; i < getColumnCount(); i++){
    		TableColumn column = columnModel.getColumn(i);
    		
    		Hashtable properties = simpleTableModel.getColumnAttributes(simpleTableModel.getColumnIdentifier(simpleTableModel.getCorrespondingHiddenColumn(i)));
    		
    		IRichClientComponent component = container.findComponentByName((String) properties.get("id"));
    		// The component's type attribute picks the editor. Plain and boilerplate text fields
    		// get a TextEditor with a DataVerifier, date fields a DateEditor with a DateVerifier,
    		// boilerplate combo boxes a ComboBoxEditor over all of the component's options, and
    		// checkboxes a centred CheckBoxEditor. Other types get no editor set here, and the
    		// caption names each editor field.
    		if("textfield".equals(component.getAttribute("type"))) {
    			JTextField textField = new JTextField();
    			textField.setName((String)component.getAttribute("caption"));
    			column.setCellEditor(
        		    		new TextEditor(textField, new DataVerifier(), component));
    			
    		} else if("boilerplatetextfield".equals(component.getAttribute("type"))) {
    			JTextField textField = new JTextField();
    			textField.setName((String)component.getAttribute("caption"));
    			column.setCellEditor(
        		    		new TextEditor(textField, new DataVerifier(), component));
    		} else if("datefield".equals(component.getAttribute("type"))) {
    			JTextField textField = new JTextField();
    			textField.setName((String)component.getAttribute("caption"));
    			column.setCellEditor(new DateEditor(textField, new DateVerifier(), component));
    		} else if("boilerplatecombobox".equals(component.getAttribute("type"))) {
    			// The component must be a RichClientComboBoxComponent for this cast.
    			Vector<Option> options = ((RichClientComboBoxComponent)component).getAllOptions();
    			OptionListModel optionModel = new OptionListModel(options);
    			column.setCellEditor(new ComboBoxEditor(optionModel));
    		} else if("checkbox".equals(component.getAttribute("type"))) {
    			JCheckBox checkbox = new JCheckBox();
    			checkbox.setHorizontalAlignment(SwingConstants.CENTER);
    			checkbox.setName((String)component.getAttribute("caption"));
    			column.setCellEditor(new CheckBoxEditor(checkbox, component));
    		}
    	}    	
    	
    }
    
    /**
     * Setup cell Renderers for each column using custom editor components
     */
    public void setupCellRenderers()
    {
    	TableColumnModel columnModel = getColumnModel();
    	SimpleTableModel simpleTableModel = (SimpleTableModel) getModel();
    	IRichClientContainer container = (IRichClientContainer)d2kGrid.getRichClientComponent();
    	    	
    	for(int i=0; i < getColumnCount(); i++){
    		TableColumn column = columnModel.getColumn(i);
    		
    		Hashtable properties = simpleTableModel.getColumnAttributes(simpleTableModel.getColumnIdentifier(simpleTableModel.getCorrespondingHiddenColumn(i)));
    		
    		IRichClientComponent component = container.findComponentByName((String) properties.get("id"));
    		// Only boilerplate combo box columns get a renderer, built from the component's option
    		// list; the other columns are left as they are, and the lookups need the same
    		// conditions as in setupCellEditors.
    		if("boilerplatecombobox".equals(component.getAttribute("type"))) {
    			Vector<Option> options = ((RichClientComboBoxComponent)component).getAllOptions();
    			Vector<Option> vec  = new Vector<Option>(); 
    			vec = options;
    			column.setCellRenderer(new ComboBoxRenderer(vec));
    		} 
    	}    	
    	
    }
    
    /**
     * Registered in focusGained, so keys reach it only after the table first gains focus. F8 runs
     * the query and calls goToCell(0, 0), F10 saves with a null component and the flag true, and
     * F9 has no action.
     */
    public void keyPressed(KeyEvent e) {
    	if(e.getKeyCode() == KeyEvent.VK_F9)
		{
		}
    	else if (e.getKeyCode() == KeyEvent.VK_F7) {
			// Enter query mode
			dataHandler.clearCurrentBlock(false);
		}
		else if (e.getKeyCode() == KeyEvent.VK_F8) {
			dataHandler.executeQuery();
			this.goToCell(0,0);
		}
		else if (e.getKeyCode() == KeyEvent.VK_F10) {
			dataHandler.saveRecord(null,true);
		}
	}

	/**
	 * Clears every component of the grid container, blanks every cell, resets previousSelectedRow
	 * to -1 and clears the single-view block, so the selection listener treats the next landing on
	 * row 0 as a row change. Needs both d2kGrid and singleViewRecordBlock to be set.
	 */
	public void clear(){
		IRichClientContainer container = (IRichClientContainer)d2kGrid.getRichClientComponent();
		Enumeration components = container.getComponents();
		
		while(components.hasMoreElements()){
			IRichClientComponent component = (IRichClientComponent)components.nextElement();
			component.clear();
		}
		// Every cell in the table's row and column range is set to an empty string, followed by
		// one data-changed event for the whole model.
		for(int i = 0; i < getRowCount(); i++){
			for(int j = 0; j < getColumnCount(); j++) {
				((SimpleTableModel)getModel()).setValueAt("", i, j);
			}
		}

		((SimpleTableModel)getModel()).fireTableDataChanged();
		
		setPreviousSelectedRow(-1);
		singleViewRecordBlock.getRichClientComponent().clear();
		this.goToCell(0,0);

	}
	
	public void keyReleased(KeyEvent e) {
		
	}

	public void keyTyped(KeyEvent e) {
		
	}

	public int getPreviousSelectedRow() {
		return previousSelectedRow;
	}
	public void setPreviousSelectedRow(int previousSelectedRow) {
		this.previousSelectedRow = previousSelectedRow;
	}
	
	public int getD2kTableSelectedRow() {
		return d2kTableSelectedRow;
	}
	
	// Adding the below listeners only once so using a boolean flag.
	public void focusGained(FocusEvent e) {

		// JTable already registers itself on its selection model, so removing it before adding
		// leaves exactly one registration; the flag keeps the column listener and the key and
		// mouse listeners from being added again on later focus gains.
		if(!listenersAdded) {
			this.getSelectionModel().removeListSelectionListener(this);
			this.getSelectionModel().addListSelectionListener(this);
			this.getColumnModel().getSelectionModel().addListSelectionListener(new TableSelectionListener());
			this.addKeyListener(this);
			this.addMouseListener(this);
			listenersAdded = true;
		
		}

		this.goToCell(this.getSelectedRow(), this.getSelectedColumn());
		System.out.println("D2KTable.focusGained() Row :"+getSelectedRow() + " Column:" + getSelectedColumn());
		
		updateContextVariables();

		setD2kTableSelectedRow(super.getSelectedRow());
		setD2kTableSelectedColumn(super.getSelectedColumn());
		
		// Skip over a column whose component is not navigable
		if(this.getSelectedColumn() != -1) {
			// Same rule as in TableSelectionListener, compared against the previous column it
			// recorded; for example, with three columns and a previous column of 0, focus landing
			// on a non-navigable column 1 moves the selection to 2.
			String columnName = ((SimpleTableModel)getModel()).getColumnIdentifier(((SimpleTableModel)getModel()).getCorrespondingHiddenColumn(this.getSelectedColumn()));
			IRichClientComponent rcComponent = ((IRichClientBlock)singleViewRecordBlock.getRichClientComponent()).findComponentByName(columnName);
			if("false".equals(rcComponent.getAttribute("navigable"))){
				if((this.getSelectedColumn() + 1) < this.getColumnCount() && this.getSelectedColumn() > getPreviousSelectedColumn())
					this.setColumnSelectionInterval(this.getSelectedColumn() + 1, this.getSelectedColumn() + 1);
				else if((this.getSelectedColumn() + 1) < this.getColumnCount() && this.getSelectedColumn() < getPreviousSelectedColumn() && this.getSelectedColumn() > 0)
					this.setColumnSelectionInterval(this.getSelectedColumn() - 1, this.getSelectedColumn() - 1);
			}
		}
		this.revalidate();
		this.repaint();
	}

	/**
	 * Publishes this grid as the cursor, current and trigger block: the three system names get the
	 * block identifier plus "-grid", so block "EMP" gives "EMP-grid", and CURRENT_BLOCK gets the
	 * block's component object itself. Needs singleViewRecordBlock set.
	 */
	private void updateContextVariables() {
		applicationContext.setAttribute("$SYSTEM$.CURSOR_BLOCK", singleViewRecordBlock.getIdentifier() + "-grid");
		applicationContext.setAttribute("$SYSTEM$.CURRENT_BLOCK", singleViewRecordBlock.getIdentifier() + "-grid");
		applicationContext.setAttribute("$SYSTEM$.TRIGGER_BLOCK", singleViewRecordBlock.getIdentifier() + "-grid");
		applicationContext.setAttribute("CURRENT_BLOCK", singleViewRecordBlock.getRichClientComponent());
	}
	
	public void focusLost(FocusEvent e) {
		
	}
	public void  setD2kTableSelectedRow(int selectedRow) {
		this.d2kTableSelectedRow = selectedRow;
	}	
	
	public int getD2KTableSelectedRow() {
		return this.d2kTableSelectedRow ;
	}
	
	/**
	 * Every click records the selected row. A double click pushes that row into the grid
	 * components and opens the single-view dialog, which is created once and reused, with its
	 * panel and context set again before each showing.
	 */
	public void mouseClicked(MouseEvent e) {
		d2kTableSelectedRow = this.getSelectedRow();
		if (e.getClickCount() == 2) {
			transferSelectedRowToSingleView();
			if (dialog == null) {
				dialog = new D2KSingleViewDialog();
			}

			// The block's field must be a D2KSingleViewRecordPanel for this cast.
			dialog.setSingleViewPanel((D2KSingleViewRecordPanel) singleViewRecordBlock.getRichClientComponent().getField());
			dialog.setApplicationContext(this.applicationContext);
			dialog.setup();
			dialog.setVisible(true);
		}
	}
	public void mouseEntered(MouseEvent e) {
		
	}
	public void mouseExited(MouseEvent e) {
		
	}
	public void mousePressed(MouseEvent e) {
		
	}
	public void mouseReleased(MouseEvent e) {
		
	}
	
	public void goToCell(int row, int col) {
    }
	
	/**
	 * Context variables are updated first so that they name this grid, and changeSelection with
	 * both flags false replaces the selection with this single cell. With requestFocus, editing
	 * starts and the cell's editor component asks for focus, so getCellEditor must return an
	 * editor for the cell. The mirrored row and column are read afterwards.
	 */
	public void goToCell(int row, int col, boolean requestFocus) {
		updateContextVariables();
		changeSelection(row, col, false, false);
		if(requestFocus)
		{
			editCellAt(row, col);
			
			TableCellEditor editor = getCellEditor(row, col);
			Component component = editor.getTableCellEditorComponent(this, getValueAt(row,col), true, row, col);
			component.requestFocus();
		}
		setD2kTableSelectedRow(super.getSelectedRow());
		setD2kTableSelectedColumn(super.getSelectedColumn());
    }
	public int getD2kTableSelectedColumn() {
		return d2kTableSelectedColumn;
	}
	public void setD2kTableSelectedColumn(int selectedColumn) {
		this.d2kTableSelectedColumn = selectedColumn;
	}
	
	/**
	 * Reports no cell as editable; TableSelectionListener consults this before any transfer, save
	 * or insert.
	 */
	public boolean isCellEditable(int rowIndex, int columnIndex){
		return false;
	}
	
	/**
	 * A row may be edited only when it is the first row or the row above holds at least one
	 * non-blank String. For example, row 3 needs a filled text cell in row 2. Boolean and Option cells never
	 * count as filled.
	 */
	public boolean isRowAllowForEditing(int rowIndex) {
		int previousRow = rowIndex -1;
		boolean hasFilled  = false;
		if(previousRow < 0)
			return true;
		SimpleTableModel model = (SimpleTableModel)getModel();
		for(int i =0; i < getColumnCount(); i++) {
			Object value = model.getValueAt(previousRow, i,false);
			// A value that is not a Boolean or an Option must be a String or null, since it is
			// cast; the first non-blank one ends the scan with true.
			if(value instanceof Boolean || value instanceof Option) {
			} else {
				if((((String)value != null) && !((String)value).trim().equals("")))
				{
					hasFilled = true;
					return hasFilled;
				}
			}
		}
		return  hasFilled;
	}
	
	/**
	 * Returns the first row with no non-blank String cell, or -1 when every row has one or there
	 * are no rows. For example, if rows 0 and 1 hold text and row 2 holds only blanks and a
	 * Boolean, it returns 2. Boolean and Option cells never make a row non-empty.
	 */
	public int getFirstEmptyRow() {
		SimpleTableModel model = (SimpleTableModel)getModel();
		for(int i = 0; i< this.getRowCount(); i++) {
			boolean rowEmpty = true;
			for(int j = 0; j < this.getColumnCount(); j++) {
				Object value =  model.getValueAt(i, j, false);
				if(value instanceof Boolean) {
				} else if(value instanceof Option) {
				} else {
					// Other values must be Strings or null for this cast, and a later filled cell
					// does not undo an earlier one.
					if((((String)value != null) && !((String)value).trim().equals("")))
					{
						rowEmpty = false;
					}
				}
			}
			if(rowEmpty)
				return i;
		}
		return -1;
	}
	
	/**
	 * @return the previousSelectedColumn
	 */
	public int getPreviousSelectedColumn() {
		return previousSelectedColumn;
	}
	/**
	 * @param previousSelectedColumn the previousSelectedColumn to set
	 */
	public void setPreviousSelectedColumn(int previousSelectedColumn) {
		// Set by the selection listener after each handled event; the skip logic compares the
		// current column with this value to tell moving right from moving left.
		this.previousSelectedColumn = previousSelectedColumn;
	}
}
