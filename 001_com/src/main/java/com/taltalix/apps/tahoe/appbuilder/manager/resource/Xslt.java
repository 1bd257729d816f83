package com.taltalix.apps.tahoe.appbuilder.manager.resource;

import java.io.InputStream;

/**
 * Resource type for XSLT files; name, stream and parent are always null.
 */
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
    // Unlike the other types, this path uses a forward slash and has no gui prefix.
    return "misc/xslt";
  }
}
