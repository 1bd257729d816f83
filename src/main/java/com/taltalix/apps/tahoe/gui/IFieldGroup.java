/*
 * Typed group of fields that can be enumerated and written as one XML element.
 */
package com.taltalix.apps.tahoe.gui;

import java.util.Enumeration;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public interface IFieldGroup {
    public Enumeration getFields();
    public String getType();
    public Element toXMLElement(Document document);
}
