/*
 * Leaves text fields unchanged: prepare does nothing and skips the base prepare, so no context
 * fields get set.
 */
package com.taltalix.apps.tahoe.ds;

import com.taltalix.apps.tahoe.gui.TComponent;
import com.taltalix.apps.tahoe.gui.renderer.IRendererContext;

public class TextFieldDataSource extends DefaultFieldDataSource
{

    @Override
    public void prepare(TComponent component, IRendererContext rendererContext)
    {
    }
}
