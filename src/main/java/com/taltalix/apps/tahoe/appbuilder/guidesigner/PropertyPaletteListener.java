/*
 * Callbacks for when a property edit is saved or cancelled.
 */
package com.taltalix.apps.tahoe.appbuilder.guidesigner;

public interface PropertyPaletteListener {
    public void saved(PropertyPaletteEvent event);

    public void cancelled(PropertyPaletteEvent event);
}
