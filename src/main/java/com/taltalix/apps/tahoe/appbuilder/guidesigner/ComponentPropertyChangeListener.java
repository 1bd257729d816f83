/*
 * Listener contract for property-change events on components, which also lets one listener
 * register further listeners with it.
 */
package com.taltalix.apps.tahoe.appbuilder.guidesigner;

import java.util.EventListener;

public interface ComponentPropertyChangeListener extends EventListener {
    public void componentPropertyChanged(ComponentPropertyChangeEvent componentPropertyChangeEvent);

    public void addComponentPropertyChangeListener(ComponentPropertyChangeListener componentPropertyChangeListener);
}
