package com.taltalix.apps.tahoe.appbuilder.manager.resource;

import java.io.InputStream;

/**
 * Resource type whose files go under the application classes directory; name, stream and parent
 * are always null.
 */
public class Clazz extends Resource
{
  public Clazz()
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
    // The path uses forward slashes, which resolve on every platform.
    return "gui/APP-INF/classes";
  }
}
