/*
 * Loads a component's editable properties from an XML stream into an ordered list of
 * ComponentProperty objects, one per property element, parsing eagerly in the constructor. Callers
 * read the list through an enumeration and extend it with add; PropertyPalette also clears and
 * refills it directly when the user saves.
 */
package com.taltalix.apps.tahoe.appbuilder.guidesigner;

import com.taltalix.apps.tahoe.gui.IComponent;

import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Vector;

import org.dalrorel.util.XUtils;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ComponentPropertySet {
    /**
     * Kept in document order, which the property palette relies on to match its table rows.
     */
    Vector components = null;
    Document dom = null;
    ComponentProperty comProperty = null;
    IComponent component = null;
    InputStream inComp = null;

    /**
     * Parses at once and then closes the stream, so the caller must pass an open stream positioned
     * at an XML document and not reuse it.
     */
    public ComponentPropertySet(InputStream in, IComponent component) {
        this.component = component;
        this.components = new Vector();
        this.inComp = in;
        parseDocument();
        try {
            inComp.close();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    public void parseDocument() {
        dom = XUtils.getDocumentFromStream(inComp);
        //get the root element
        Element docElement = dom.getDocumentElement();
        //get a nodelist of property elements
        NodeList nl = docElement.getElementsByTagName("property");
        // getElementsByTagName matches property elements at any depth under the root; with none,
        // the list stays empty.
        if (nl != null && nl.getLength() > 0) {
            for (int i = 0; i < nl.getLength(); i++) {
                //get the property element
                Element el = (Element) nl.item(i);
                //get the ComponentProperty object
                ComponentProperty prop = getProperties(el);
                //add it to list
                components.add(prop);
            }
        }
    }

    protected void add(ComponentProperty cp) {
        components.add(cp);
    }

    private ComponentProperty getProperties(Element prop) {
        // getAttribute returns an empty string for a missing attribute, so an absent color parses
        // as false; parseBoolean accepts only "true" in any case.
        String name = prop.getAttribute("name");
        boolean color = Boolean.parseBoolean(prop.getAttribute("color"));
        String defaultValue = prop.getAttribute("default_value");
        comProperty = new ComponentProperty(name, defaultValue, color);
        return comProperty;
    }

    public Enumeration getPropertyElements() {
        Enumeration elements = components.elements();
        return elements;
    }

    public void printVector() {
        Enumeration en = getPropertyElements();
        ComponentProperty property;
        while (en.hasMoreElements()) {
            property = (ComponentProperty) en.nextElement();
            System.out.println("Comp Name :> " + property.getName() + " Default_ Value :> " + property.getDefaultValue() + " Value :> " + property.getValue());
        }

    }

}
