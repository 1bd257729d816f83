/*
 * Base for field data sources. Its prepare stores the renderer context and looks up the
 * application context under the key IApplicationContext, so subclasses that call super.prepare can
 * use both fields. It also offers accessors for both contexts and a business web service URL, plus
 * a helper that turns an element's document into text.
 */
package com.taltalix.apps.tahoe.ds;

import com.taltalix.apps.tahoe.common.IApplicationContext;
import com.taltalix.apps.tahoe.gui.TComponent;
import com.taltalix.apps.tahoe.gui.renderer.IRendererContext;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.dalrorel.util.XUtils;
import org.w3c.dom.Element;

public abstract class DefaultFieldDataSource implements IFieldDataSource
{

    protected IRendererContext rendererContext = null;
    protected IApplicationContext applicationContext = null;
    protected String businessWebServiceURL = null;

    public void prepare(TComponent component, IRendererContext rendererContext)
    {
        this.rendererContext = rendererContext;
        applicationContext = (IApplicationContext) rendererContext.lookup("IApplicationContext");
    }

    public IApplicationContext getApplicationContext()
    {
        return applicationContext;
    }

    public void setApplicationContext(IApplicationContext applicationContext)
    {
        this.applicationContext = applicationContext;
    }

    public String getBusinessWebServiceURL()
    {
        return businessWebServiceURL;
    }

    public void setBusinessWebServiceURL(String businessWebServiceURL)
    {
        this.businessWebServiceURL = businessWebServiceURL;
    }

    public IRendererContext getRendererContext()
    {
        return rendererContext;
    }

    public void setRendererContext(IRendererContext rendererContext)
    {
        this.rendererContext = rendererContext;
    }

    /**
     * Writes the element's whole owner document, not only the element, and decodes the bytes with
     * the platform default charset; if saving fails the result is a single space.
     */
    public String toString(Element el)
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        String output = " ";

        try
        {
            XUtils.save(el.getOwnerDocument(), out);
            output = new String(out.toByteArray());
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        return output;
    }
}
