package com.taltalix.apps.tahoe.gui.thick;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Enumeration;

import org.apache.xerces.dom.DocumentImpl;
import org.dalrorel.util.XUtils;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Transparent grid-level data.
 */

public class GridData extends BlockData implements IGridData {
    
    /**
     * Returns the specified Row data component by identifier.
     * 
     * @param id identifier key.
     */    
    @Override
    public IRowData getRowByIdentifier(String id) {
        if (id != null && dataTable.containsKey(id)) {
            return (IRowData) dataTable.get(id);
        }
        return null;
    }

    /**
     * Returns the grid name.
     */
    @Override
    public String getName() {
        return "gridData";
    }
    
    /**
     * Every child element loads as a row, whatever its id.
     */
    @Override
    public Element load(Element e) {
    	loadAttributes(e);
        NodeList childNodes = e.getChildNodes();
        for (int i = 0 ;  i < childNodes.getLength() ; i++) {
            Node node = childNodes.item(i); 
            if (node instanceof Element) {
                Element child = (Element) node;
                RowData rData = new RowData(); 
                rData.load(child);
                add(rData);
            }
        }
        return e;
    }
    
    /**
     * Writes the grid's own attributes onto parent and each row as a child of parent, and
     * returns the parent.
     */
    @Override
    public Element store(Element parent) {
        storeAttributes(parent);
        Enumeration en = dataTable.elements();
        while (en.hasMoreElements()) {
        	IComponentData componentData = (IComponentData) en.nextElement();
        	Element element = parent.getOwnerDocument().createElement(componentData.getName());
        	parent.appendChild(componentData.store(element));
        }
        return parent;
    }
        
    /**
     * Returns the row data components from the grid data object.
     * 
     * @return an enumerated list of rows.
     */
    @Override
    public Enumeration getRows() {
        return dataTable.elements();
    }
    
    /**
     * Serializes the rows to XML through a new document. A failed save is printed and whatever
     * bytes were written are returned, decoded with the platform charset.
     */
    @Override
    public String toString() {
        Document doc = new DocumentImpl();
        Element element = doc.createElement("gridData");
        store(element);
        
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            XUtils.save(element, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return new String(out.toByteArray());
    }    
}
