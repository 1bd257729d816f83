/*
 * Contract for filling a single component from the renderer context before rendering.
 */
package com.taltalix.apps.tahoe.ds;

import com.taltalix.apps.tahoe.gui.TComponent;
import com.taltalix.apps.tahoe.gui.renderer.IRendererContext;

public interface IFieldDataSource
{

    public void prepare(TComponent component, IRendererContext rendererContext);
}
