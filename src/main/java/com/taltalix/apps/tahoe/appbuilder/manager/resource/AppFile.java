/*
 * A Resource backed by a file on disk. It returns the relative path given to its constructor, and
 * asStream opens the File held in the "resource.path" attribute, rethrowing any IOException as an
 * unchecked RuntimeException. The caller closes the stream.
 */
package com.taltalix.apps.tahoe.appbuilder.manager.resource;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class AppFile extends Resource
{
  public AppFile()
  {
  }

  public AppFile( String relativePath )
  {
    this.relativePath = relativePath;
  }

  @Override
  public String getRelativePath()
  {
    return this.relativePath;
  }

  @Override
  public InputStream asStream()
  {
    try
    {
      File file = ( File ) getAttribute( "resource.path" );
      FileInputStream in = new FileInputStream( file );
      return in;
    }
    catch( IOException ioex )
    {
      throw new RuntimeException( ioex );
    }
  }
}
