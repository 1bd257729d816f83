/*
 * Contract for objects holding string attributes by name, read singly or as a whole table.
 */
package com.taltalix.apps.tahoe.gui;

import java.util.Hashtable;

public interface IConfigurable { 

    public Hashtable getAttributes();
    
    public String getAttribute(String name);
    
    public void setAttribute(String name, String value);
    
}
