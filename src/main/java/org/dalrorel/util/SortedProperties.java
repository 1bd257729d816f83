/*
 * Keeps a Vector of names beside the Properties table, so names, values and the two-row array come
 * back in the order names were first set. Only setProperty, removeProperty and clear update that
 * Vector, so entries added through put stay out of the ordered views.
 */
package org.dalrorel.util;

import java.util.Enumeration;
import java.util.Iterator;
import java.util.Properties;
import java.util.Vector;

/**
 * Properties that return their names and values in the order in which the names
 * were first set.
 */
public class SortedProperties extends Properties {
    protected Vector<String> propertyNames = new Vector<String>();

    public String setProperty(String name, String value) {
        String out = (String) super.setProperty(name, value);
        // Setting an existing name again replaces its value but keeps its first position.
        if (!propertyNames.contains(name)) propertyNames.addElement(name);
        return out;
    }

    public Enumeration<String> propertyNames() {
        return propertyNames.elements();
    }

    public Enumeration<String> propertyValues() {
        Vector<String> values = new Vector<String>();
        for (String name : propertyNames) {
            values.addElement(getProperty(name));
        }
        return values.elements();
    }

    public String removeProperty(String name) {
        String out = (String) super.remove(name);
        propertyNames.remove(name);
        return out;
    }

    public void clear() {
        super.clear();
        propertyNames.clear();
    }

    public String[][] toArray() {
        String[][] all = new String[2][size()];

        Iterator keys = propertyNames.iterator();
        int count = 0;

        while (keys.hasNext()) {
            all[0][count] = keys.next().toString();
            // Row 0 holds names and row 1 their values: after setting b and then a, the result is
            // {{"b","a"},{value of b, value of a}}.
            all[1][count] = get(all[0][count]).toString();

            count++;
        }

        return all;
    }
}
