/*
 * Resource for libraries whose name, stream and parent always come back null and whose relative
 * path is always gui/APP-INF/lib.
 */
package com.taltalix.apps.tahoe.appbuilder.manager.resource;

import java.io.InputStream;

public class Library extends Resource
{
  public Library()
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
    return "gui/APP-INF/lib";
  }
}
