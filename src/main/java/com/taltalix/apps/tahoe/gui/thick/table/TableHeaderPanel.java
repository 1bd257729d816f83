/*
 * Swing panel that keeps an ordered list of column headers and builds one bordered label per
 * visible column. Two lookup tables map each header's identifier and its display text to the
 * header, and the index lookups resolve through them back to a list position. getComponent
 * rebuilds the labels from scratch, naming each label with its column identifier; setVisible and
 * setAttribute find labels by that name, so they only affect labels built by the last getComponent
 * call. Widths come from the headers, which TablePanel sets before it asks for the component.
 */
package com.taltalix.apps.tahoe.gui.thick.table;

import com.taltalix.apps.tahoe.gui.thick.RichClientUtils;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.dalrorel.common.application.ApplicationContext;
import org.dalrorel.common.gui.GridBagLayoutHelper;

public class TableHeaderPanel extends JPanel implements ITableHeaderPanel {

        protected Vector<ColumnHeader> columnHeaders = new Vector<ColumnHeader>();
        /**
         * Both tables are filled only by add. Hashtable rejects null keys, so identifier and
         * display text must be non-null, and a repeated key keeps the later header.
         */
        protected Hashtable<String, ColumnHeader> identifierColumnHeaderMap = new Hashtable<String, ColumnHeader>();
        protected Hashtable<String, ColumnHeader> displayTextColumnHeaderMap = new Hashtable<String, ColumnHeader>();
        protected ApplicationContext applicationContext = null;

        public Enumeration<String> getTitles() {
        	Vector<String> titleVector = new Vector<String>();
        	for(ColumnHeader columnHeader:columnHeaders) {
        		titleVector.addElement(columnHeader.getDisplayText());
        	}
            return titleVector.elements();
        }
        
        public Enumeration<String> getIdentifiers() {
        	Vector<String> identifierVector = new Vector<String>();
        	for(ColumnHeader columnHeader:columnHeaders) {
        		identifierVector.addElement(columnHeader.getIdentifier());
        	}
            return identifierVector.elements();
        }

        public String identifierAt(int index) {
        	return columnHeaders.elementAt(index).getIdentifier();
        }

        public int indexOfIdentifier(String identifier) {
        	// An unknown identifier gets null from the table and indexOf then returns -1; a null
        	// identifier throws from Hashtable.get.
        	return columnHeaders.indexOf(identifierColumnHeaderMap.get(identifier));
        }
        
        public int indexOfTitle(String displayText) {
        	return columnHeaders.indexOf(displayTextColumnHeaderMap.get(displayText));
        }

        /**
         * Only the header object changes: the display-text table still holds the old text, so
         * indexOfTitle finds this column by its original title.
         */
        public void setTitleAt(int index, String displayText) {
        	columnHeaders.get(index).setDisplayText(displayText);
        }

        public String getTitleAt(int index) {
        	return columnHeaders.elementAt(index).getDisplayText();
        }

        /**
         * The list keeps every header in order, while the two tables are overwritten on duplicate
         * keys.
         */
        public void add(ColumnHeader columnHeader) {
        	columnHeaders.add(columnHeader);
        	identifierColumnHeaderMap.put(columnHeader.getIdentifier(), columnHeader);
        	displayTextColumnHeaderMap.put(columnHeader.getDisplayText(), columnHeader);
        }

        public void add(String identifier, String displayText) {
        	ColumnHeader columnHeader = new ColumnHeader(identifier, displayText);
        	add(columnHeader);
        }
        
        /**
         * removeAll makes repeated calls rebuild rather than append. Hidden headers are skipped
         * without advancing count, so visible labels take consecutive grid columns with no gaps.
         */
        public JComponent getComponent() {

    		removeAll();
    		setLayout(GridBagLayoutHelper.getLayoutRef());
    		int count = 0;

    		for(ColumnHeader columnHeader:columnHeaders) { 
    			if(columnHeader.isVisible()==false) {
    				continue;
    			}

    			int width = columnHeader.getWidth();

    			JLabel label = new JLabel();
    			label.setName(columnHeader.getIdentifier());
    			label.setHorizontalAlignment(JLabel.CENTER);
    			label.setText(columnHeader.getDisplayText());	
				// mandatory labels are displayed in red
    			if("true".equals(columnHeader.getAttribute("mandatory")) && !"checkbox".equals(columnHeader.getAttribute("type"))){
    				label.setForeground(Color.red);
    			}
    				
    			RichClientUtils.setBorder(label, Color.black);

    			System.out.println("TableHeaderPanel.getComponent() - "+columnHeader.getIdentifier() + " width is "+width);
    			// Width comes from the header, 18 pixels tall; a header whose width was never set
    			// uses its default.
    			label.setPreferredSize(new Dimension(width, 18));

    			GridBagLayoutHelper.setConstraints(label,
    					count, 0,
    					1, 1,
    					0,
    					new Insets(0, 0, 0, 0), GridBagConstraints.CENTER,
    					0, 0,
    					0.0f, 0.0f);	
    			this.add(label);
    			count++;
    		}
            return this;
        }

        public int getTitleCount() {
                return columnHeaders.size();
        }

        public ColumnHeader getHeaderAt(int columnIndex) {
                return columnHeaders.elementAt(columnIndex);
        }

        public String toString() {
            return columnHeaders.toString();
        }

        public ApplicationContext getApplicationContext() {
                return applicationContext;
        }

        public void setApplicationContext(ApplicationContext applicationContext) {
                this.applicationContext = applicationContext;
        }

	@Override
	public void setVisible(String columnIdentifier, boolean visible) {
		Component[] components = getComponents();
		for(int i=0; i<components.length; i++) {
			if(columnIdentifier.equals(components[i].getName())) {
				components[i].setVisible(visible);
			}
		}
	}

	@Override
	public void setAttribute(String fieldName, String name, String value) {
		Component[] components = getComponents();
		for(int i=0; i<components.length; i++) {
			if(fieldName.equals(components[i].getName())) {
				if (name.equalsIgnoreCase("visible")) {
					components[i].setVisible(Boolean.parseBoolean(value));
				}
			}
		}


	}

}
