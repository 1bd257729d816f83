/*
 * Resource for images whose name, stream and parent always come back null and whose relative path
 * is always gui/resources/images.
 */
package com.taltalix.apps.tahoe.appbuilder.manager.resource;

import java.io.InputStream;

public class Image extends Resource
{
  public Image()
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
    return "gui/resources/images";
  }
}
