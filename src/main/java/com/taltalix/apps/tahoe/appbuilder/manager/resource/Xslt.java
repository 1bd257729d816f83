/*
 * Resource for XSLT stylesheets whose name, stream and parent always come back null and whose
 * relative path always uses forward slashes.
 */
package com.taltalix.apps.tahoe.appbuilder.manager.resource;

import java.io.InputStream;

public class Xslt extends Resource
{
  public Xslt()
  {
  }

  @Override
  public String getName()
  {
    return null;
  }

  @Override
  public InputStream asStream()
  {
    return null;
  }

  @Override
  public Resource getParent()
  {
    return null;
  }

  @Override
  public String getRelativePath()
  {
    // Under the gui unit, where UIManager lays down misc/xslt.
    return "gui/misc/xslt";
  }
}
