/*
 * Base for rich-client field data sources: prepare stores the renderer context and pulls the
 * ApplicationContext out of it, which subclasses then use for alerts and attributes. prepare must
 * run before anything reads applicationContext unless the setter has filled it. toString turns an
 * element into XML text by saving its whole owner document, not just the element.
 */
package com.taltalix.apps.tahoe.gui.thick.ds;

import com.taltalix.apps.tahoe.ds.IFieldDataSource;
import com.taltalix.apps.tahoe.gui.TComponent;
import com.taltalix.apps.tahoe.gui.renderer.IRendererContext;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.dalrorel.common.application.ApplicationContext;
import org.dalrorel.util.XUtils;
import org.w3c.dom.Element;

public abstract class DefaultRichClientDataSource implements IFieldDataSource
{
  protected IRendererContext       rendererContext = null;
  protected ApplicationContext applicationContext = null;
   
  protected String businessWebServiceURL = null;


  public void prepare(TComponent component, IRendererContext rendererContext) 
  {
    this.rendererContext = rendererContext;
    // The looked-up entry is cast, so an entry of another type fails here with ClassCastException.
    this.applicationContext = (ApplicationContext)this.rendererContext.lookup("ApplicationContext");
  }

 
  public ApplicationContext getApplicationContext()
  {
    return applicationContext;
  }

  public void setApplicationContext(ApplicationContext applicationContext)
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

  public String toString(Element element)
  {
    ByteArrayOutputStream bout = new ByteArrayOutputStream();
    // On an IOException the stack trace is printed and this single-space default is returned
    // instead of null.
    String exml = " "; 

    try
    {
      XUtils.save(element.getOwnerDocument(), bout);
      // Bytes are decoded with the platform default charset.
      exml = new String(bout.toByteArray());
    }
    catch (IOException ioe)
    {
      ioe.printStackTrace();
    }
    return exml;
  }
}
