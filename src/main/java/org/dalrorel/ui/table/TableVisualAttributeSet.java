/*
 * Reads table colors from a properties resource and supplies them, with a header renderer, to a
 * table. The constructor loads six color keys once, and the getters hand those values back
 * unchanged. The per-column getters ignore the column index, so every column gets the same colors.
 * The header renderer looks up each header's column attributes in the table's SimpleTableModel and
 * chooses between the mandatory and the plain header colors. Sorting, row count and per-column
 * mandatory flags are fixed defaults: no sorter, zero rows and false.
 */
package org.dalrorel.ui.table;

import java.awt.Color;
import java.awt.Component;
import java.util.Hashtable;
import java.util.Properties;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableRowSorter;

import org.dalrorel.ui.GUIUtilities;
import org.dalrorel.util.ResourceUtils;

public class TableVisualAttributeSet implements ITableVisualAttributeSet {

	protected Hashtable<Integer, Boolean> mandatoryColumns = new Hashtable<Integer, Boolean>();

	protected Color selectionForeground = null;

	protected Color selectionBackground= null;

	protected Color headerForeground = null;

	protected Color headerBackground = null;


	protected Color mandatoryColumnHeaderForeground = null;

	protected Color mandatoryColumnHeaderBackground = null;

	/**
	 * Each color is read once here, so later changes to the resource do not reach an existing
	 * instance.
	 */
	public TableVisualAttributeSet(String file) {
		Properties properties = ResourceUtils.getProperties(file);
		this.selectionForeground = GUIUtilities.getColorObj(properties.getProperty("selection.foreground.color"));
		this.selectionBackground = GUIUtilities.getColorObj(properties.getProperty("selection.background.color"));
		this.headerForeground = GUIUtilities.getColorObj(properties.getProperty("header.foreground.color"));
		this.headerBackground = GUIUtilities.getColorObj(properties.getProperty("header.background.color"));
		this.mandatoryColumnHeaderForeground = GUIUtilities.getColorObj(properties.getProperty("mandatory.header.foreground.color"));
		this.mandatoryColumnHeaderBackground = GUIUtilities.getColorObj(properties.getProperty("mandatory.header.background.color"));
	}
	@Override
	public boolean areColumnsResizable() {
		return true;
	}

	/**
	 * Every column reports String, whatever its index.
	 */
	public Class getColumnClass(int columnIndex) {

		return String.class;
	}

	@Override
	public Color getHeaderBackground(int columnIndex) {
		return this.headerBackground;
	}

	@Override
	public Color getHeaderForeground(int columnIndex) {
		return this.headerForeground;
	}

	@Override
	public TableCellRenderer getHeaderRenderer(int columnIndex) {
		// Each call builds a new renderer, and that renderer builds a fresh JLabel every time a
		// header cell is painted.
		DefaultTableCellRenderer headerRenderer = new DefaultTableCellRenderer(){
		    @Override
		    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, 
		    		                                       int row, int column) {
                JLabel headerLabel = new JLabel();
                
                // The table's model must be a SimpleTableModel or this cast throws; the header
                // value is the column name, which is mapped back to its identifier.
                SimpleTableModel tableModel = (SimpleTableModel)table.getModel();
                String columnIdentifier = tableModel.getColumnIdentifierForName(value.toString());
                // A name with no identifier gets only its text, with no colors, border or
                // centering.
                if(columnIdentifier == null) {
                	headerLabel.setText(value.toString());
                }
                else {
                	Hashtable headerData = tableModel.getColumnAttributes(columnIdentifier);
                	String caption = null;
                	if(headerData != null) {
                		caption = (String)headerData.get("caption");
                		// A missing or empty caption falls back to the id attribute.
                		if(caption == null || "".equals(caption)) {
                			caption = (String)headerData.get("id");
                		}
                	}
                	else {
                		caption = (String)value;
                		headerData = new Hashtable();
                	}
                	
                	// Drops everything up to the first colon: "EMP:Name" shows as "Name" and
                	// "a:b:c" as "b:c". The attributes must carry a caption or an id, or caption
                	// is null here.
                	if(caption.indexOf(":") != -1) {
                		caption = caption.substring(caption.indexOf(":") + 1);
                	}
                	
                    headerLabel.setText(caption);  
                    // When getColumnAttributes returned null headerData is empty here, so the
                    // column gets no tooltip and the plain header colors.
                    headerLabel.setToolTipText((String)headerData.get("id"));
                    headerLabel.setSize(headerLabel.getWidth(),40);
                    headerLabel.setBackground(Color.LIGHT_GRAY);
                    // Mandatory colors apply only when mandatory is "true" and type is not
                    // "checkbox". For example, a mandatory checkbox column uses the plain header
                    // colors.
                    if("true".equals(headerData.get("mandatory")) && !"checkbox".equals(headerData.get("type"))) {
                    	headerLabel.setForeground(mandatoryColumnHeaderForeground);
                    	headerLabel.setBackground(mandatoryColumnHeaderBackground);
                    }
                    else {
                    	headerLabel.setForeground(headerForeground);
                    	headerLabel.setBackground(headerBackground);	
                    }
                    // A JLabel is not opaque by default, so without this line the chosen
                    // background would not be painted.
                    headerLabel.setOpaque(true);
                    headerLabel.setBorder(new BevelBorder(BevelBorder.RAISED));
                    headerLabel.setHorizontalAlignment(SwingConstants.CENTER);
                    headerLabel.setHorizontalTextPosition(SwingConstants.CENTER);
                }
                return headerLabel;
                
            }
        };

        return headerRenderer;
	}

	public int getRowCount() {
		
		return 0;
	}

	@Override
	public Color getSelectionBackground() {
		
		return this.selectionBackground;
	}

	@Override
	public Color getSelectionForeground() {
		
		return this.selectionForeground;
	}

	/**
	 * Returning null gives the table no sorter.
	 */
	@Override
	public TableRowSorter getTableRowSorter() {
		
		return null;
	}

	/**
	 * This returns false for every column; the header renderer reads the mandatory attribute
	 * itself instead.
	 */
	@Override
	public boolean isMandatoryColumn(int columnIndex) {
		
		return false;
	}
	
	/**
	 * These no-argument forms return the same values as the per-column getters.
	 */
	public Color getHeaderBackground() {
		return this.headerBackground;
	}

	public Color getHeaderForeground() {
		return this.headerForeground;
	}

	@Override
	public Color getMandatoryColumnHeaderBackground() {

		return mandatoryColumnHeaderBackground;
	}

	@Override
	public Color getMandatoryColumnHeaderForeground() {

		return mandatoryColumnHeaderForeground;
	}

}
