/*
 * Holds a list-of-values definition read from XML. The root element's attributes go into a sorted
 * attribute table. Each nested "column-definition" element becomes a ColumnDefinitions, kept both
 * in load order and in a table keyed by its "lcd-seq-no". `store` and `storeXML` write the
 * definition back as a "list-of-values" element. The getters return empty tables until `load` has
 * run.
 */
package com.taltalix.apps.tahoe.gui.thin.lov;

import com.taltalix.apps.tahoe.gui.thick.lov.ColumnDefinitions;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Vector;

import org.dalrorel.util.SortedHashtable;
import org.dalrorel.util.XUtils;
import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class ListOfValues {
    /**
     * Keeps load order; `storeColumnDefinitions` writes columns back in this order.
     */
    private Vector<ColumnDefinitions> columnDefinitions = new Vector<ColumnDefinitions>();
    /**
     * Keyed by the parsed Integer sequence number; LovPopulator reads it by keys 1 to n.
     */
    private SortedHashtable colDefTable = new SortedHashtable();

    protected SortedHashtable attributes = new SortedHashtable();

    protected void loadAttributes(Element element) {
        NamedNodeMap map = element.getAttributes();

        for (int i = 0; i < map.getLength(); i++) {
            Attr attr = (Attr) map.item(i);

            attributes.put(attr.getName(), attr.getValue());
        }
    }

    public Element load(Element e) {
        loadAttributes(e);
        // Attributes are read before columns; both come from the same root element.
        loadColumnDefinition(e);
        return e;
    }

    public Element load(InputStream in) {
        Element el = null;

        try {
            // Parse and I/O errors are printed and rethrown wrapped in RuntimeException, so
            // callers see no checked exception.
            el = load(XUtils.load(in).getDocumentElement());
        }
        catch (SAXException parseError) {
            parseError.printStackTrace();
        	throw new RuntimeException(parseError);
        }
        catch (IOException ioError) {
            ioError.printStackTrace();
        	throw new RuntimeException(ioError);
        }
        return el;
    }

    public void loadColumnDefinition(Element e) {
        // getElementsByTagName matches descendants at any depth, not only direct children.
        NodeList childNodes = e.getElementsByTagName("column-definition");

        for (int i = 0; i < childNodes.getLength(); i++) {
            Node node = childNodes.item(i);

            if (node instanceof Element) {
                Element columnDefElement = (Element) node;
                ColumnDefinitions columnDefinition = new ColumnDefinitions();

                columnDefinition.load(columnDefElement);
                addColumnDefinition(columnDefinition);
            }
        }
    }

    public void addColumnDefinition(ColumnDefinitions colDef) {
        columnDefinitions.add(colDef);

        // "lcd-seq-no" must hold an integer string, otherwise Integer.parseInt throws
        // NumberFormatException. That happens after the vector add, so the vector keeps that
        // column while the table lacks it.
        int colSeq = Integer.parseInt((String)colDef.getAttribute("lcd-seq-no"));
        
        colDefTable.put(colSeq, colDef);

    }

    /**
     * Debug entry point that loads one XML file and prints the root's child node names. Only
     * FileNotFoundException is caught here; `load` turns other failures into RuntimeException.
     */
    public static void main(String[] args) {
        try {
            File file = new File("C:/Documents and Settings/sampleuser/Desktop/current-work/LOV/lovOutPut/109.xml");
            InputStream in = new FileInputStream(file);
            System.out.println("Absolute path: " + file.getAbsolutePath());
            ListOfValues lov = new ListOfValues();
            Element el = lov.load(in);

            System.out.println("Parent Node " + el.getNodeName());

            NodeList list = el.getChildNodes();

            System.out.println("length :" + list.getLength());

            for (int i = 0; i < list.getLength(); i++) {
                System.out.println("ListOfValues.main() " + list.item(i).getNodeName());
            }
        }
        catch (FileNotFoundException ex) {
            ex.printStackTrace();
        }
    }

    public Element store(Element parent) {
        // The new element belongs to the parent's document but is not appended to the parent; the
        // caller must attach it.
        Element element = parent.getOwnerDocument().createElement("list-of-values");

        this.storeAttributes(element);
        element = this.storeColumnDefinitions(element);
        return element;
    }

    /**
     * Saves the whole owner document, not just the given element.
     */
    public void storeXML(OutputStream out, Element element) {
        Document document = element.getOwnerDocument();

        try {
            XUtils.save(document, out);
        }
        catch (FileNotFoundException ex) {
            ex.printStackTrace();
            throw new RuntimeException(ex);
        }
        catch (IOException ex) {
            ex.printStackTrace();
            throw new RuntimeException(ex);
        }
    }

    protected void storeAttributes(Element element) {
        Enumeration keys = attributes.keys();
        String key = null;

        while (keys.hasMoreElements()) {
            key = (String) keys.nextElement();
            // Each value is cast to String, so a non-String value stored via `setAttribute` throws
            // ClassCastException here.
            element.setAttribute(key, (String) this.getAttribute(key));
        }
    }

    public Element storeColumnDefinitions(Element parent) {
        Enumeration columnEnumeration = columnDefinitions.elements();
        ColumnDefinitions colDef;

        while (columnEnumeration.hasMoreElements()) {
            colDef = (ColumnDefinitions) columnEnumeration.nextElement();
            parent.appendChild(colDef.store(parent));
        }
        return parent;
    }

    public Object getAttribute(String name) {
        // A null name returns null without consulting the table.
        if (name == null) {
            return null;
        }

        return attributes.get(name);
    }

    public void setAttributes(SortedHashtable attributes) {
        // Replaces the table by reference; later changes by the caller show through here.
        this.attributes = attributes;
    }

    public void setAttribute(Object name, Object value) {
        attributes.put(name, value);
    }

    public Enumeration getAttributes() {
        return attributes.keys();
    }

	/**
	 * Returns the live vector, not a copy.
	 */
	public Vector<ColumnDefinitions> getColumnDefinitions() {
		return columnDefinitions;
	}

	/**
	 * Does not update `colDefTable`, so the vector and the sequence table can then disagree.
	 */
	public void setColDefinitions(Vector<ColumnDefinitions> colDefinitions) {
		this.columnDefinitions = colDefinitions;
	}

	public SortedHashtable getColumnDefinitionTable() {
		return colDefTable;
	}

}
