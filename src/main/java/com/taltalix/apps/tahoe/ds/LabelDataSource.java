/*
 * Ignores the renderer context and sets the component's title attribute to a fixed text, without
 * calling the base prepare.
 */
package com.taltalix.apps.tahoe.ds;

import com.taltalix.apps.tahoe.gui.TComponent;
import com.taltalix.apps.tahoe.gui.renderer.IRendererContext;

public class LabelDataSource extends DefaultFieldDataSource
{

    @Override
    public void prepare(TComponent component, IRendererContext rendererContext)
    {
        component.setAttribute("title", "LLLLLL");
    }
}
