/*
 * Builds a table-backed grid block from an XML configuration element and hands the table to the
 * rich client grid panel. load reads the display name and row count, then passes the first headers
 * element to loadHeader. loadHeader appends one model column per title, records id-to-index
 * lookups and paints mandatory column headers red. load then calls loadRows once per display row
 * to append an empty row and cap column widths. loadHeader must run first, because loadRows
 * reaches columns through the table's column model.
 */
package com.taltalix.apps.tahoe.gui;

import com.taltalix.apps.tahoe.gui.thick.RichClientGrid;
import com.taltalix.apps.tahoe.gui.thick.components.RichClientGridPanel;
import com.taltalix.apps.tahoe.gui.thick.components.RichClientTable;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;

import org.dalrorel.common.gui.GridBagLayoutHelper;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class Grid extends Block{
	DefaultTableModel model;	//This builds the model of the table
	RichClientTable table; 	// Used to configure the JTable
	/**
	 * Sum of textFieldWidth values from the most recent loadRows call, which resets it to zero
	 * first.
	 */
	int columnWidthTotal;
	String displayName;
    /**
     * Maps a title's id attribute to its zero-based column index; filled by loadHeader and read by
     * findColumnIndex.
     */
    Hashtable <String,Integer> columnIdentifiers = new Hashtable <String,Integer> ();
    Hashtable <Integer,String> columnNameIdentifier  = new Hashtable <Integer,String>();
	
	/**
	 * Column indices, as Integer, of titles marked mandatory="true".
	 */
	Vector mandatory = null;
	
	/**
	 * Creates the rich client grid rooted at this object and binds an empty model to a new table;
	 * columns and rows arrive later through load.
	 */
	public Grid(){
				
		richClientComponent = new RichClientGrid();
		richClientComponent.setRoot(this);
		
		table = new RichClientTable();
		model = new DefaultTableModel();
        table.setModel(model);
        mandatory = new Vector(); 
			
	}
	
	public Grid(int rowCount,int columnCount){
		richClientComponent = new RichClientGrid();
		richClientComponent.setRoot(this);
		
		
		table = new RichClientTable();
		model = new DefaultTableModel();
        table.setModel(model); 
        mandatory = new Vector(); 
              
	}
	
	public Integer findColumnIndex(String columnName){
		 
		return	columnIdentifiers.get(columnName);
	}
    
	public String findColumnName(Integer colNumber){
		 
		return	columnNameIdentifier.get(colNumber);
	}
	
	public String getTypeName(){
		return "grid";
	}
	
	public void prepareDesignTimeComponent(){
		super.prepareDesignTimeComponent();
	}
	
	public String getDisplayName(){
		return displayName;
	}
	
	/*
	 * Load the headers and grid formatting
	 */
	public Element load( Element gridConfig){
		int currentRowCount = 1;
		
		//Read in the number of rows in the display
		int rowCount = Integer.parseInt(gridConfig.getAttribute("display-row-count"));
		
		//Read in the header name
		displayName = gridConfig.getAttribute("display-name");
		
		// Only the first headers element is read; without one, item(0) is null and loadHeader
		// fails.
		Element headers = (Element) gridConfig.getElementsByTagName("headers").item(0);
		loadHeader(headers,currentRowCount);
		
		//Create the rows based on how many rows are defined
		currentRowCount++;
		for(int k=0;k<rowCount;k++)		{
			// Every display row reuses the first row-def element, so a display-row-count of 3
			// appends three identical empty rows.
			Element rowNode = (Element) gridConfig.getElementsByTagName("row-def").item(0);
			loadRows(rowNode,currentRowCount);
			currentRowCount++;
		}
		 
		
		((RichClientGridPanel)(getRichClientComponent().getField())).setColumnWidthTotal(columnWidthTotal);
		((RichClientGridPanel)(getRichClientComponent().getField())).setRichClientTable(table);
		
		return gridConfig;
	}
	
	/**
	 * Adds straight to the Swing field of the rich client component, which must be a Container or
	 * the cast throws ClassCastException.
	 */
	public void add(Component component){
		((Container)richClientComponent.getField()).add(component);
	}
	
	/**
	 * Validates before repainting so newly added children are laid out first.
	 */
	public void refresh(){
		((Container)richClientComponent.getField()).validate();
		((Container)richClientComponent.getField()).repaint();
	} 
	 
	/*
	 * Load the grid header
	 */ 
	public void loadHeader(Element headerNode,int rowCount){
		// Clearing stops indices from an earlier header load from being recoloured again.
		mandatory.clear();
		
		NodeList titleNode = headerNode.getElementsByTagName("title");
		String [] headerData = new String[titleNode.getLength()];
		
		for(int k=0;k<titleNode.getLength();k++){
			Element title = (Element)titleNode.item(k);
			
			String mandatoryFlag = title.getAttribute("mandatory");
			
			//Store the column identifiers in a hash table for access
			columnIdentifiers.put(title.getAttribute("id"),new Integer(k));
			columnNameIdentifier.put(new Integer(k), title.getAttribute("id"));

			// The value attribute becomes the visible header text; id is kept only for the lookup
			// tables.
			model.addColumn(title.getAttribute("value"));
			
			
			
			if("true".equals(mandatoryFlag)){
				mandatory.add(new Integer(k));
			} 
		}
		
		 
		  
		// Runs after every title is added, so getColumn can reach each mandatory index; each such
		// column gets its own red renderer.
		for(int k=0;k<mandatory.size();k++){
			
			TableColumnModel tcm = table.getColumnModel();
			
			HeaderRenderer headerRender = new HeaderRenderer();
			headerRender.setForeground(java.awt.Color.RED);
			
			Integer index = (Integer)mandatory.get(k); 
			
			tcm.getColumn(index.intValue()).setHeaderRenderer(headerRender);  
		}
		 
	}
	
	
	/**
	 * Rebuilds its panel contents on every call: a JComponent value is added as it is, and
	 * anything else is shown as a JLabel in the stored foreground colour.
	 */
	public class HeaderRenderer extends JPanel implements TableCellRenderer
	    {
	        protected java.awt.Color foreground;

	        public Component getTableCellRendererComponent(
	            JTable                               table,
	            Object                               value, 
	            boolean                              isSelected, 
	            boolean                              hasFocus, 
	            int                                  row, 
	            int                                  column )
	        {
	            removeAll();

	            invalidate();

	            if ( value == null )    return( this );

	            if ( table != null )
	            {
	                JTableHeader    header = table.getTableHeader();

	                if ( header != null  &&  foreground == null )
	                {
	                    super.setForeground( header.getForeground() );
	                }
	            }

	            Object[]        values;

	            // An array value is accepted, but only its first element decides between adding a
	            // component and building a label.
	            if ( value instanceof Object[] )    values = (Object[]) value;
	            else
	            {
	                values = new Object[ 1 ];
	                values[ 0 ] = value;
	            }

	            Object  thisRow = values[ 0 ];
	           
	            if ( thisRow instanceof JComponent )    add( (JComponent) thisRow );
	            else
	            {
	            	JLabel label = new JLabel();
	                
	                label.setText( (value == null) ? "" : value.toString() );
	                label.setForeground( foreground );
	                add( label );

	              
	            }

	            return( this );
	        }

	        public void setForeground( java.awt.Color new_foreground )
	        {
	            foreground = new_foreground;
	            
	            super.setForeground( foreground );
	        }
	}
	
	public void loadRows(Element rowElement,int rowCount){
		 
		NodeList rowNode = rowElement.getElementsByTagName("column");
		String [] rowData = new String[rowNode.getLength()];
		// Reset on every call, so after load the total covers only the last row definition; widths
		// 50 and 80 leave it at 130.
		columnWidthTotal = 0;
		
		for(int k=0;k<rowNode.getLength();k++){
			Element column = (Element)rowNode.item(k);
			
			//set the width
			int columnWidth = Integer.parseInt((column.getAttribute("textFieldWidth")));
			 
            // Column k must already exist in the column model, so a row-def with more columns than
            // header titles makes getColumn throw.
            table.getColumnModel().getColumn(k).setMaxWidth(columnWidth);
			
			columnWidthTotal += Integer.parseInt(column.getAttribute("textFieldWidth"));
			rowData[k] =  "";
			
		} 
		model.addRow(rowData);
	}
	
	//Create the grid headers
	public void createGridHeader(String[] headerData){
			JPanel headerPanel = new JPanel(new GridBagLayout());
			
			for(int h=0;h<headerData.length;h++){
					headerPanel.add(new JLabel(headerData[h])); 
			}
			
			add(headerPanel);
	}
	
	public void createRowDetail(String[][] rowData){
		JPanel rowPanel = null;
		JTextField textField = null;
		
		
		if(getAttribute("row-count") != null){
			
			for(int k=0;k<getAttributeAsInt("row-count");k++){
				rowPanel = new JPanel();
				
				for(int i=0;i<rowData.length;i++){
					// Each rowData entry is read as name then type; only textfield entries produce
					// a ten-column text field named after the first element.
					if("textfield".equals(rowData[i][1])) {
						textField = new JTextField(10);
						textField.setName(rowData[i][0]);
						rowPanel.add(textField);
					}
				}
				
				add(rowPanel);
			}	
			
			
			 
		}
	}
	
	public void setConstraints(Component c,
							   int gridx,
							   int gridy,
							   int gridWidth,
							   int gridHeight,
							   int fill,
							   Insets insets,
							   int anchor,
							   int ipadx,
							   int ipady,
							   float weightx,
							   float weighty){
		GridBagLayoutHelper.setConstraints(c,gridx,gridy,gridWidth,gridHeight,fill,insets,anchor,ipadx,ipady,weightx,weighty);
	}

}
