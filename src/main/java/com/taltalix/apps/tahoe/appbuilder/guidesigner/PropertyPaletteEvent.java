package com.taltalix.apps.tahoe.appbuilder.guidesigner;

import java.util.EventObject;

/**
 * Carries the palette and the property set the palette held when the event was built.
 */
public class PropertyPaletteEvent extends EventObject {
    ComponentPropertySet propertySet = null;

    /**
     * Constructs a prototypical Event.
     *
     * @param source The object on which the Event initially occurred.
     * @throws IllegalArgumentException if source is null.
     */
    public PropertyPaletteEvent(PropertyPalette source) {
        super(source);
        propertySet = source.getPropertySet();
    }

    public ComponentPropertySet getPropertySet() {
        return propertySet;
    }
}
