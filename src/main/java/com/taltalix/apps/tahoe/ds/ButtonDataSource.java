/*
 * Does nothing for buttons; its empty prepare overrides the base one, so neither context field
 * gets stored.
 */
package com.taltalix.apps.tahoe.ds;

import com.taltalix.apps.tahoe.gui.TComponent;
import com.taltalix.apps.tahoe.gui.renderer.IRendererContext;

public class ButtonDataSource extends DefaultFieldDataSource
{

    public ButtonDataSource()
    {
    }

    public void prepare(TComponent component, IRendererContext rendererContext)
    {
    }
}
