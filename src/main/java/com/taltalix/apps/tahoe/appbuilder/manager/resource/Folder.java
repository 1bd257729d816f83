package com.taltalix.apps.tahoe.appbuilder.manager.resource;

import java.io.File;
import java.io.InputStream;

public class Folder extends Resource
{
  @Override
  public String getRelativePath()
  {
    // Joins the parts with File.separator for the current platform.
    return "gui" + File.separator + "misc" + File.separator + getName();
  }

  @Override
  public InputStream asStream()
  {
    // A folder has no content, so asking for a stream always throws.
    throw new UnsupportedOperationException( "I'm a programFolder named " + getName() );
  }
}
