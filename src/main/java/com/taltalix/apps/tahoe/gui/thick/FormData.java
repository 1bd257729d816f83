/*
 * Holds a form's blocks in the inherited data table and converts them to and from a DOM tree. load
 * copies the form element's attributes, then turns each child element into a GridData when its id
 * ends in "-grid" or a BlockData otherwise, loading each child before adding it. store writes the
 * form back as a new formData element under a given parent, with one child element per block.
 * toString joins the blocks' own string forms.
 */
package com.taltalix.apps.tahoe.gui.thick;

import java.util.Enumeration;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Transparent form-level data.
 */

public class FormData extends ContainerData implements IFormData {
    
	/*
	 * Returns the blocks within the form as an enumerated list.
	 */
    @Override
    public Enumeration getBlocks() {
        // Blocks come back in whatever order the inherited table enumerates them, and grids are
        // included alongside plain blocks.
        return dataTable.elements();
    }
    
    /*
     * Return the name of this data component.
     */
    @Override
    public String getName() {
        return "formData";
    }
    
    /**
     * Returns the specified block by identifier.
     * 
     * @param id block identifier.
     */
    @Override
    public IBlockData getBlockByIdentifier(String id) {
        // A null id, or an id with no entry, gives null rather than an exception.
        if (id != null && dataTable.containsKey(id)) {
            return (IBlockData) dataTable.get(id);
        }
        return null;
    }
    
    /**
     * Only element children are read, so text and comment nodes between blocks are skipped. A
     * child with no id attribute reads as the empty string and becomes a BlockData.
     */
    @Override
    public Element load(Element e) {
    	loadAttributes(e);
        NodeList childNodes = e.getChildNodes();
        for (int i=0; i < childNodes.getLength() ; i++) {
            Node node = childNodes.item(i);  
            if (node instanceof Element) {
                Element child = (Element) node;
                if (child.getAttribute("id").endsWith("-grid")) {
                    GridData gData = new GridData();
                    gData.load(child);
                    add(gData);
                } else {
                    BlockData bData = new BlockData(); 
                    bData.load(child);
                    add(bData);
                }
            }
        }
        return e;
    }
    
    @Override
    public Element store(Element parent) { 
        // The form element is named after getName, so it is always "formData".
        Element formElement = parent.getOwnerDocument().createElement(getName());
        // Expects both recordposition and recordcount in the attributes, because toString is
        // called on each value.
        formElement.setAttribute("recordposition",attributes.get("recordposition").toString());
    	formElement.setAttribute("recordcount",attributes.get("recordcount").toString());
        Enumeration en = dataTable.elements();
        while (en.hasMoreElements()) {
        	IComponentData componentData = (IComponentData) en.nextElement();
        	// Every entry is cast to BlockData, which also covers GridData because it extends
        	// BlockData. Each child element is named after that component's getName.
        	Element  compElement = formElement.getOwnerDocument().createElement(componentData.getName());
        	((BlockData)componentData).storeAttributes(compElement);	
        	((BlockData)componentData).store(compElement);
        	formElement.appendChild(compElement);
        }
        parent.appendChild(formElement);
        // Returns the parent rather than the new formData element, so callers that chain must look
        // inside it.
        return parent;
    }
    
    @Override
    public String toString() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("<form-data>\n\t");
        Enumeration blocks = this.getBlocks();
        while (blocks.hasMoreElements()) {
            buffer.append(blocks.nextElement());
        }
        buffer.append("\n</form-data>");
        return buffer.toString();
    }    
}
