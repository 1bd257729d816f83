/*
 * Resource whose relative path joins gui and properties with the platform's File.separator, and
 * whose asStream always returns null.
 */
package com.taltalix.apps.tahoe.appbuilder.manager.resource;

import java.io.File;
import java.io.InputStream;

public class PropertyFile extends Resource
{
  public PropertyFile()
  {
  }

  @Override
  public String getRelativePath()
  {
    return "gui" + File.separator + "properties";
  }

  @Override
  public InputStream asStream()
  {
    return null;
  }
}
