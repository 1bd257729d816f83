/*
 * Named, configurable field that reports its values as a string array, writes itself as XML and
 * keeps the element it was sourced from.
 */
package com.taltalix.apps.tahoe.gui;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public interface IField extends IConfigurable {
    
    public void setAttribute(String name, String value);
    
    public String[] getValues();
    
    public Element toXMLElement(Document document);
    
    public String getName();
    
    public Element getSource();
    
    public void source(Element source);
    
}
