/*
 * Swing table model that keeps each row twice: dataVector, inherited from DefaultTableModel, holds
 * only the visible columns and is what the shorter accessors read, while allDataVector holds every
 * column. columnIdentifiers lists the names of all columns and isColumnVisible flags each one, so
 * visible and all-column indexes are converted by counting hidden columns before an index or
 * visible ones up to it. parse builds a model from XML title elements, filling names, visibility,
 * attributes and both class tables. setData then loads rows into both vectors, and setValueAt
 * writes each change to both, converting date and checkbox values.
 */
package org.dalrorel.ui.table;

import com.taltalix.apps.tahoe.gui.thick.components.DataVerifier;

import java.sql.Timestamp;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

import org.dalrorel.common.application.ApplicationContext;
import org.dalrorel.ui.Option;
import org.dalrorel.util.StringUtils;
import org.dalrorel.util.XUtils;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class SimpleTableModel extends DefaultTableModel {
	
	protected ITableVisualAttributeSet tableVisualAttributeSet;
	/**
	 * Class per visible column index; getColumnClass falls back to String for any index not
	 * present.
	 */
	protected Hashtable<Integer, Class> columnClasses = new Hashtable<Integer, Class>();
	/**
	 * Class per index among all columns; an index never set yields null, which the Boolean checks
	 * here treat as not Boolean.
	 */
	protected Hashtable<Integer, Class> columnClassesForHidden = new Hashtable<Integer, Class>();
	/**
	 * Attribute sets keyed by column identifier, as parse fills it.
	 */
	protected Hashtable<String, Properties> columnAttributes = new Hashtable<String, Properties>();
	/**
	 * Column name (id, or id:caption) to id, with the reverse map below; the two are set
	 * independently, and parse fills both together.
	 */
	protected Hashtable<String, String> columnNameIdentifierMap = new Hashtable<String, String>();
	protected Hashtable<String, String> columnIdentifierNameMap = new Hashtable<String, String>();
	/**
	 * Identifiers in the order parse added them, which follows Hashtable key iteration rather than
	 * column order.
	 */
	protected Vector<String> columnHiddenNames = new Vector<String>();
	/**
	 * One flag per column among all columns; stays null until setIsColumnVisible, and
	 * getColumnCount and getHiddenColumnsBefore index it with no null or bounds check.
	 */
	protected boolean[] isColumnVisible	= null;
	
	// Row data including the hidden columns; dataVector holds only the visible ones
	protected Vector allDataVector = new Vector();
	
	/**
	 * Read by setValueAt for the short date format; while it is null the date step throws inside
	 * its try block and the value is kept as given.
	 */
	protected ApplicationContext applicationContext = null;
	/*
	 * To what hidden column does the visible column maps to ?
	 */
	protected Hashtable<Integer, Integer> visibleColumns = new Hashtable<Integer, Integer>();

	/**
	 * Column names become columnIdentifiers with zero rows; visibility, classes and the name maps
	 * are not set here, so callers other than parse must call setIsColumnVisible before the column
	 * count is used.
	 */
	public SimpleTableModel(ITableVisualAttributeSet tableVisualAttributeSet, String[] columnNames) {
		super(0, columnNames.length);
		setColumnIdentifiers(columnNames);
		setTableVisualAttributeSet(tableVisualAttributeSet);
	}
	
	public boolean[] getIsColumnVisible() {
		return isColumnVisible;
	}

	public void setIsColumnVisible(boolean[] isColumnVisible) {
		this.isColumnVisible = isColumnVisible;
	}

	public ITableVisualAttributeSet getTableVisualAttributeSet() {
		return tableVisualAttributeSet;
	}

	public void setTableVisualAttributeSet(ITableVisualAttributeSet tableVisualAttributeSet) {
		this.tableVisualAttributeSet = tableVisualAttributeSet;
	}

	/**
	 * col is an index among all columns; the name there is looked up in columnNameIdentifierMap,
	 * so a column named QTY:Quantity yields QTY, and a name with no mapping yields null.
	 */
	public String getColumnIdentifier(int col) {
		return getColumnIdentifierForName((String)columnIdentifiers.elementAt(col));
	}
	
	/**
	 * index is a visible column index, since parse keys columnClasses by visible position.
	 */
	public Class getColumnClass(int index) {
		Class columnClass = null;
		if (columnClasses.containsKey(new Integer(index)))
			columnClass = columnClasses.get(new Integer(index));
		else
			columnClass = String.class;
		return columnClass;
	}
	
	public void setColumnClass(int index, Class clazz) {
		columnClasses.put(index, clazz);
	}
	
	public void setColumnClassForHidden(int index, Class clazz) {
		columnClassesForHidden.put(index, clazz);
	}
	
	public void setData(ITableData tableValues) {
		// allDataVector is rebuilt with every column that tableValues reports, and dataVector
		// with the visible ones only.
		dataVector.clear();
		allDataVector.clear();
		for (int i = 0; i < tableValues.getRowCount(); i++) {
			ITableRow row = tableValues.getRow(i);
			Vector<String> rowVector = new Vector<String>();
			Vector<String> allRowVector = new Vector<String>();
			for (int j = 0; j < tableValues.getColumnCount(); j++) {
				allRowVector.addElement(row.getString(j));
				// The column count comes from tableValues, not from this model; an index past the
				// flag array counts as hidden and lands only in allDataVector.
				if (isColumnVisible(j)) {
					rowVector.addElement(row.getString(j));
				}
			}
			dataVector.addElement(rowVector);
			allDataVector.addElement(allRowVector);
		}
		fireTableDataChanged();
	}

	/**
	 * Builds new editors on each call: a text editor for String columns and a combo box editor
	 * with an empty option list for Option columns.
	 */
	public Map<Class, TableCellEditor> getColumnClassEditorMap() {
		HashMap<Class, TableCellEditor> map = new HashMap<Class, TableCellEditor>();
		TableCellEditor editor = new TextEditor(
			new JTextField(), new DataVerifier(), null
		);
		map.put(String.class, editor);
		map.put(Option.class, new ComboBoxEditor(new OptionListModel(new Vector())));
		return map;
	}
	
	/**
	 * Returns an empty map, so no class gets a custom renderer from this model.
	 */
	public Map<Class, TableCellRenderer> getColumnClassRendererMap() {
		HashMap<Class, TableCellRenderer> map = new HashMap<Class, TableCellRenderer>();
		return map;
	}
	
	public void setColumnAttributes(String name, Properties attributes) {
		columnAttributes.put(name, attributes);
	}
	
	public Properties getColumnAttributes(String id) {
		return columnAttributes.get(id);
	}

	/**
	 * Looks up by column name directly, with no identifier mapping, and returns the index among
	 * all columns.
	 */
	public int getColumnIndex(String identifier) {
		return getColumnIndex(identifier, true, false);
	}

	/**
	 * Maps the identifier to its column name first, then returns the index among all columns.
	 */
	public int getColumnIndexByIdentifier(String identifier) {
		return getColumnIndex(identifier, true, true);
	}

	public int getColumnIndexByIdentifier(String identifier, boolean includeHiddenColumns) {
		return getColumnIndex(identifier, includeHiddenColumns, true);
	}
	
	/**
	 * Returns the index among all columns when includeHiddenColumns is set; otherwise -1 for a
	 * hidden or unknown column, else its visible index. Example: with visibility true, false,
	 * true, the column at index 2 has one hidden column before it and yields 1.
	 */
	public int getColumnIndex(String identifier, boolean includeHiddenColumns, boolean isIdentifier) {
		if (isIdentifier) {
			// Actually we are retrieving by column name rather than identifier
			identifier = columnIdentifierNameMap.get(identifier);
		}
		if (includeHiddenColumns) {
			return this.columnIdentifiers.indexOf(identifier);
		} else {
			int columnIndex = this.columnIdentifiers.indexOf(identifier);
			if (!isColumnVisible(columnIndex)) {
				return -1;
			} else {
				/*
				 * Get the number of hidden columns 
				 * subtract that from the columnindex
				 * to get the correct number
				 */
				columnIndex = columnIndex - getHiddenColumnsBefore(columnIndex);
			}
			// Prints a trace to standard output for names containing ROW; the result is
			// unaffected.
			if (identifier.indexOf("ROW") != -1) {
				System.out.println("SimpleTableModel.getColumnIndex() DONOT INCLUDE HIDDEN COLUMNS " + identifier + " @ " + columnIndex);				
			}
			return columnIndex;
		}
	}
	
	/*
	 * Returns the number of hidden columns before the given index in the columnIdentifiers table
	 * which should be always in synch with isColumnVisible
	 * @param columnIndex
	 * @return
	 */
	public int getHiddenColumnsBefore (int columnIndex) {
		// Counts false flags in positions 0 to columnIndex - 1; columnIndex may equal the array
		// length but not exceed it, and 0 yields 0.
		int hiddenColumnCount = 0;
		for (int i = 0; i < columnIndex; i++) {
			if (isColumnVisible[i] == false) {
				hiddenColumnCount++;
			}
		}
		return hiddenColumnCount;
	}
		
	/**
	 * Maps a visible column number to its index among all columns.
	 * @param col
	 * @param includeHiddenColumns
	 * @return the index among all columns, or -1 if there is none
	 */
	protected int getNumber(int col, boolean includeHiddenColumns) {
		if (includeHiddenColumns) {
			// Returns col as given, with no range check.
			return col;
		} else{
			int n = 0;
			int i = 0;
			boolean found = false;
			// Counts visible columns and stops where the count first passes col, which is the
			// (col+1)th visible one. Example: visibility false, true, false, true with col 1
			// reaches n = 2 at i = 3 and returns 3. A col at or beyond the visible count never
			// stops the loop and yields -1.
			for (i = 0 ; i < this.columnIdentifiers.size(); i++) {
				if (isColumnVisible(i)) {
					n++;
				}
				if (n > col) {
					if (isColumnVisible(i)) {
						found = true;
					}
					break;
				}
			}
			if (found) return i;
		}
		return -1;
	}

	public int getColumnCount() {
		return getColumnCount(false);
	}
	
	public int getColumnCount(boolean includeHiddenColumns) {
		if (includeHiddenColumns) {
			return columnIdentifiers.size();
		} else {
			/*
			 * we have to loop thru our columns to get the right count
			 */
			int n = 0;
			// Reads the flag of every listed column directly, so isColumnVisible must be set and
			// at least as long as columnIdentifiers.
			int columnCount = columnIdentifiers.size();
			for (int i = 0 ; i < columnCount ; i++) {
				if (isColumnVisible[i])
					n++;
			}
			return n;
		}
	}
	
	public int getRowCount() {
		// Counts dataVector rows; setData and setRowCount keep allDataVector at the same count.
		return dataVector.size();
	}

	public Object getValueAt(int row, int col) {
		return getValueAt(row, col, false);
	}
	
	/**
	 * col is an index among all columns when includeHiddenColumns is set, else a visible index,
	 * and each picks its own class table. For a Boolean column the text true or 1, or a stored
	 * Boolean true, gives true; anything else, null included, gives false.
	 */
	public Object getValueAt(int row, int col, boolean includeHiddenColumns) {
		Vector rowVector = null;
		if (includeHiddenColumns) {
			rowVector = (Vector) allDataVector.elementAt(row);
			
			/*
			 * add condition for checkbox
			 */
			if (Boolean.class.equals(getColumnClassForHidden(col))) {
				Object element = rowVector.elementAt(col);
				if (element != null && (element.toString().equals("true") || element.toString().equals(Integer.toString(1)))) {
					return new Boolean(true);
				} else {
					return new Boolean(false);
				}
			} else {
				return rowVector.elementAt(col);
			}
		} else {
			rowVector = (Vector) dataVector.elementAt(row);
			/*
			 * add condition for checkbox
			 */
			if (getColumnClass(col).getSimpleName().equals("Boolean")) {
				Object element = rowVector.elementAt(col);
				if (element != null && (element.toString().equals("true") || element.toString().equals(Integer.toString(1)))) {
					return new Boolean(true);
				} else {
					return new Boolean(false);
				}
			} else {
				return rowVector.elementAt(col);
			}			
		}
	}
	
	public void setValueAt(Object value, int row, int column) {
		setValueAt(value, row, column, false);
	}
	
	/**
	 * Null becomes an empty string and skips the date step. A date column's value must be a String
	 * in Timestamp.valueOf format; R and D in the short date mask become y and d before
	 * formatting, and a missing mask or any failure leaves the value as given.
	 */
	public void setValueAt(Object value, int row, int column, boolean includeHiddenColumns) {
		Vector rowVector = null;
		if (value == null) value = "";
		else{
			// getColumnIdentifier takes an index among all columns, so a visible index is mapped
			// first.
			String columnIdentifier  = getColumnIdentifier(getNumber(column, includeHiddenColumns));
			if(columnIdentifier != null ){
				Properties columnAttributes = getColumnAttributes(columnIdentifier);
				if(columnAttributes != null && "datefield".equals(columnAttributes.getProperty("type"))){
					String dateFormat;
					try {
						dateFormat = (String)applicationContext.getAttribute("$GLOBAL$.M_SHORT_DT_FMT_MASK");
						
						if(dateFormat != null){
							dateFormat = dateFormat.replace("R", "y");
							dateFormat = dateFormat.replace("D", "d");
							value =  StringUtils.formatDate(dateFormat,Timestamp.valueOf((String)value));
						}
					} catch (Exception e) {
					}
					
				}
			}
		}
		
		// column is an index among all columns here; the value goes to allDataVector and, for a
		// visible column, to the matching dataVector cell as well.
		if (includeHiddenColumns) {
			Properties columnAttributes = getColumnAttributes(getColumnIdentifier(column));
			rowVector = (Vector) allDataVector.elementAt(row);
			// The text true or false becomes a Boolean; otherwise, when a checked-value is set, a
			// match with it gives true, a match with unchecked-value gives false, and any other
			// value is stored as given.
			if("checkbox".equals(columnAttributes.getProperty("type"))){
					if("true".equals(value) || "false".equals(value)){
						value = Boolean.valueOf(value.toString());
					}
					else{
						if(columnAttributes.getProperty("checked-value")== null && !"".equals(value)){
							// With no checked-value set, "1" and "0" become booleans, and any
							// other text that is not a number throws NumberFormatException. An
							// empty value (also what null becomes) is kept and reads as unchecked.
							if(1 == Integer.parseInt((String) value)){
								value = new Boolean(true);
							}
							else if(0 == Integer.parseInt((String) value)){
								value = new Boolean(false);
							}
						}
						else if(columnAttributes.getProperty("checked-value") != null){
							if(columnAttributes.getProperty("checked-value").equals(value)){
								value = new Boolean(true);
							}
							else if(value.equals(columnAttributes.getProperty("unchecked-value"))){
								value = new Boolean(false);
							}
						}
					}
			}
			rowVector.setElementAt(value, column);
			
			/*
			 * Also if this column is visible set in the dataVector as well
			 */
			if (isColumnVisible(column)) {
				 rowVector = (Vector) dataVector.elementAt(row);
				 column = column - getHiddenColumnsBefore(column); // convert from all to actual
				 rowVector.setElementAt(value, column);
			}
			
		} else {
	
			// column is a visible index on this path.
			rowVector = (Vector) dataVector.elementAt(row);
			// Boolean.valueOf is true only for true in any letter case, so 1 is stored as false
			// here, unlike getValueAt, which reads 1 as true.
			if (getColumnClass(column).getSimpleName().equals("Boolean")){
				 value = Boolean.valueOf(value.toString());
			}
			
			rowVector.setElementAt(value, column);
			
			/*
			 * Get actual column in all data vector
			 * and set the value here as well
			 */
			rowVector = (Vector) allDataVector.elementAt(row);
			// getNumber with false maps the visible index to its index among all columns.
			int allColumn = getNumber(column, false); // get the actual column number
			
			if (Boolean.class.equals(getColumnClassForHidden(allColumn))) { // checkbox has boolean value
				 value = Boolean.valueOf(value.toString());
			}
			rowVector.setElementAt(value, allColumn);
		}
		// On the hidden path column was rewritten to the visible index when the column is visible,
		// so the event names the visible cell; for a hidden column it carries the all-column
		// index.
		fireTableCellUpdated(row, column);
	}
	
	/**
	 * Returns the name at the all-column position for col, or $NULL$- followed by col when no
	 * visible column has that index, e.g. col 5 with three visible columns gives $NULL$-5.
	 */
	public String getColumnName(int col, boolean includeHiddenColumns) {
		int n = getNumber(col, includeHiddenColumns);
		if (n == -1) {
			return "$NULL$-" + col;
		} else {
			return (String)columnIdentifiers.elementAt(n);
		}
	}
	
	public String getColumnName(int col) {
		return getColumnName(col, false);
	}
	
	/**
	 * An unknown name gives index -1 and so reads as hidden.
	 */
	public boolean isColumnVisible (String name) {
		return isColumnVisible(columnIdentifiers.indexOf(name));
	}
	
	public boolean isColumnVisible (int index) {
		// Any index outside the flag array counts as hidden.
		return index >= 0 && index < isColumnVisible.length ? isColumnVisible[index] : false;
	}

	public void setColumnIdentifierForName(String name, String identifier) {
		this.columnNameIdentifierMap.put(name, identifier);
	}
	
	public void setColumnNameForIdentifier(String identifier, String name) {
		this.columnIdentifierNameMap.put(identifier, name);
	}
	
	public String getColumnIdentifierForName(String name) {
		return columnNameIdentifierMap.get(name);
	}

	public String getColumnNameForIdentifier(String identifier) {
		return columnIdentifierNameMap.get(identifier);
	}
	
	/**
	 * Title elements are taken in document order at any depth; those with type button are skipped
	 * and take no index, so a column index is the position among the remaining titles. Each name
	 * is the id, or id:caption when a caption is given. Example: titles A, then B with visible
	 * false and type checkbox, then C with type checkbox give names A, B, C, flags true, false,
	 * true, visibleColumns 0 to 0 and 1 to 2, and all-column classes String, Boolean, Boolean.
	 */
	public static SimpleTableModel parse(Element headersElement, ITableVisualAttributeSet visualAttributeSet) {
		
		Hashtable<Integer, Integer> visibleColumns = new Hashtable<Integer, Integer>();
		Hashtable<Integer, Class> columnClassesForHidden = new Hashtable<Integer, Class>();
		
		NodeList titleNodeList = headersElement.getElementsByTagName("title");
		Vector<String> columnNameVector = new Vector<String>();
		Hashtable<String, Properties> columnAttributes = new Hashtable<String, Properties>();
		// Sized by all title elements, button ones included. Skipped buttons only leave unused
		// false slots at the end.
		boolean [] isColumnVisible = new boolean [titleNodeList.getLength()];
		/*
		 * Since array is initialized to false
		 * we need to set the ones that are visible to true
		 */
		SimpleTableModel simpleTableModel;
		int visibleColumnCount = 0;
		for (int i = 0; i < titleNodeList.getLength(); i++) {
			Node titleNode = titleNodeList.item(i);
			if (titleNode instanceof Element) {
				Element titleElement = (Element)titleNode;
				if ("button".equals(titleElement.getAttribute("type"))) {
					continue; // skip button columns
				}				
				
				Properties columnAttributeSet = new Properties();
				XUtils.transferAttributes(titleElement, columnAttributeSet);
				String caption = titleElement.getAttribute("caption");
				if (caption == null || "".equals(caption)) {
					caption = titleElement.getAttribute("id");
				} else {
					caption = titleElement.getAttribute("id") + ":" + caption; 
				}
				columnNameVector.addElement(caption);
				int columnIndex = columnNameVector.size() - 1;
				// A repeated id replaces the earlier attribute set under the same key.
				columnAttributes.put(titleElement.getAttribute("id"), columnAttributeSet);
				columnAttributes.put(titleElement.getAttribute("captionWidth"), columnAttributeSet);
				
				// A column is visible unless its visible attribute is "false"
				isColumnVisible[columnIndex] = !"false".equals(titleElement.getAttribute("visible"));
				// visibleColumns maps each visible position to its index among all columns.
				if (isColumnVisible[columnIndex]) {
					visibleColumns.put(visibleColumnCount, new Integer(columnIndex));
					visibleColumnCount++;
				}
				
				/*
				 * Also set the column classes of all columns, hidden ones included
				 */
				if(!"textfield".equals(titleElement.getAttribute("type"))
						&& !"datefield".equals(titleElement.getAttribute("type"))
						&& !"boilerplatetextfield".equals(titleElement.getAttribute("type"))) {
					// Checkbox maps to Boolean, boilerplatecombobox to JComboBox, and every other
					// type, the three text and date types included, to String.
					if ("checkbox".equals(titleElement.getAttribute("type"))) {
						columnClassesForHidden.put(columnIndex, Boolean.class);
					} else if ("boilerplatecombobox".equals(titleElement.getAttribute("type"))) {
						columnClassesForHidden.put(columnIndex, JComboBox.class);
					} else {
						columnClassesForHidden.put(columnIndex, String.class);
					}
				}else{
					columnClassesForHidden.put(columnIndex, String.class);
				}		
			}
		}
		simpleTableModel = new SimpleTableModel(visualAttributeSet, columnNameVector.toArray(new String[0]));
		simpleTableModel.setIsColumnVisible(isColumnVisible);
		simpleTableModel.setVisibleColumnTable(visibleColumns);
		simpleTableModel.columnClassesForHidden(columnClassesForHidden);
		// Iterates Hashtable keys, whose order is unspecified. The name is rebuilt from the stored
		// set's caption property in the same id or id:caption form used for the column names.
		for (String columnIdentifier : columnAttributes.keySet()) {
			simpleTableModel.addColumnHiddenName(columnIdentifier);
			simpleTableModel.setColumnAttributes(columnIdentifier, columnAttributes.get(columnIdentifier));
			String caption = columnAttributes.get(columnIdentifier).getProperty("caption");
			if (caption == null || "".equals(caption)) {
				caption = columnIdentifier;
			} else {
				caption = columnIdentifier + ":" + caption; 
			}
			simpleTableModel.setColumnIdentifierForName(caption, columnIdentifier);
			simpleTableModel.setColumnNameForIdentifier(columnIdentifier, caption);
		}
		/*
		 * Set the class Types
		 */
		int columnCount = simpleTableModel.getColumnCount(false);
		// Each visible index goes through visibleColumns to its all-column index, whose identifier
		// finds the attribute set whose type property sets the visible class by the same mapping
		// as above.
		for(int i =0;i <columnCount; i++){
			/*
			 * Get the Column Index in actual set
			 */
			int correspondingColumn = visibleColumns.get(i);
			Properties p = simpleTableModel.getColumnAttributes(simpleTableModel.getColumnIdentifier(correspondingColumn));
			
			if(!"textfield".equals(p.get("type"))
					&& !"datefield".equals(p.get("type"))
					&& !"boilerplatetextfield".equals(p.get("type"))){
				if("checkbox".equals(p.get("type"))){
					simpleTableModel.setColumnClass(i, Boolean.class);
				}else if("boilerplatecombobox".equals((p.get("type")))){
					simpleTableModel.setColumnClass(i, JComboBox.class);
				}
				else{
					simpleTableModel.setColumnClass(i, String.class);
				}
			}else{
				simpleTableModel.setColumnClass(i, String.class);
			}
		}
		
		return simpleTableModel;
	}

	private void columnClassesForHidden(
			Hashtable<Integer, Class> columnClassesForHidden) {
		this.columnClassesForHidden = columnClassesForHidden;
	}

	private void setVisibleColumnTable(Hashtable<Integer, Integer> visibleColumns) {
		this.visibleColumns = visibleColumns;
	}

	protected void addColumnHiddenName(String columnHiddenName) {
		columnHiddenNames.add(columnHiddenName);
	}
	
	protected String getColumnHiddenName(int index) {
		return columnHiddenNames.elementAt(index);
	}

	public void setRowCount(int rowCount) {
		// allDataVector is trimmed or extended so that it holds getRowCount entries.
		super.setRowCount(rowCount);

		// Only shrinks allDataVector; new rows are added below. Example: 3 stored rows and
		// setRowCount(5) keep 3 and the loop adds rows 3 and 4, while setRowCount(1) cuts to 1.
		// The super call has already sent its row event, so its listeners saw allDataVector at the
		// old size.
		allDataVector.setSize(Math.min(allDataVector.size(), getRowCount()));
		for (int i = allDataVector.size(); i < getRowCount(); i++) {
			Vector allDataRowVector = new Vector();

			// Each new row gets one cell per column among all columns: Boolean false where the
			// all-column class is Boolean, else an empty string.
			for (int j = 0; j < columnIdentifiers.size(); j++) {
				if (Boolean.class.equals(getColumnClassForHidden(j)))
					allDataRowVector.add(new Boolean(false));
				else
					allDataRowVector.add("");
			}
			
			allDataVector.add(allDataRowVector);
		}
	}

	public ApplicationContext getApplicationContext() {
		return applicationContext;
	}

	public void setApplicationContext(ApplicationContext applicationContext) {
		this.applicationContext = applicationContext;
	}

	/**
	 * Maps a visible index to its all-column index through the table parse fills; returns -1 for
	 * any index not in it, which until the table is filled is every index.
	 */
	public int getCorrespondingHiddenColumn(int i) {
		if (visibleColumns.containsKey(i)) {
			return visibleColumns.get(i);
		} else {
			return -1;
		}
	}
	
	public Vector getAllDataVector() {
		// Returns the live vector, not a copy; edits through it change no dataVector cell and fire
		// no event.
		return allDataVector;
	}

	public Class getColumnClassForHidden(int column) {
		// column is an index among all columns; null when no class was set for it.
		return columnClassesForHidden.get(column);
	}
}
