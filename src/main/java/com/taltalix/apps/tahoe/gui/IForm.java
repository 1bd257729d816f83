/*
 * Configurable form holding positionally indexed fields and child forms, with lookup of either by
 * name and conversion to an XML element.
 */
package com.taltalix.apps.tahoe.gui;

import java.util.Enumeration;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public interface IForm extends IConfigurable {
    
    public void addField(IField field);
    
    public void removeFieldAt(int index);
    
    public IField getFieldAt(int index);
    
    public void addChildForm(IForm form);
    
    public Enumeration fields();
    
    public Enumeration getChildForms();
    
    public Element toXMLElement(Document document);
    
    public String getName();

    public String getIdentifier();
    
    public IField getFieldByName(String name);
    
    public IForm getChildFormByName(String name);
    
}
