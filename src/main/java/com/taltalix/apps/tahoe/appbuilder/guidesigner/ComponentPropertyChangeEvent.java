/*
 * Event object that carries a ComponentPropertySet along with the AWT component it concerns, which
 * listeners read through getComponentPropertySet.
 */
package com.taltalix.apps.tahoe.appbuilder.guidesigner;

import java.awt.Component;
import java.util.EventObject;

public class ComponentPropertyChangeEvent extends EventObject {

    ComponentPropertySet propertySet=null;

    public ComponentPropertyChangeEvent(Component source,ComponentPropertySet propertySet) {
        super(source);
        this.propertySet=propertySet;
    }
    public ComponentPropertySet getComponentPropertySet()
    {
        return this.propertySet;
    }
    


    
}
