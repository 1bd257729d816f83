/*
 * Copies a resource's source File, taken from the "resource.path" attribute, under the program's
 * root directory at the resource's relative path. A directory is copied whole to that path, a
 * regular file is placed inside it under its own name, and anything else is not copied. find
 * always returns null.
 */
package com.taltalix.apps.tahoe.appbuilder.manager.resource;

import com.taltalix.apps.tahoe.appbuilder.manager.IProgram;

import java.io.File;

import org.dalrorel.common.FileSystem;

/**
 * <b>DefaultResourceHandler</b> class is a resource handler that copies resources
 * into the program's root directory.
 */
public class DefaultResourceHandler implements ResourceHandler
{
  @Override
  public void save( IProgram businessComponent, Resource resource )
  {
    File file = ( File ) resource.getAttribute( "resource.path" );
    if( file.isDirectory() )
      FileSystem.copyDirectory( file.getAbsolutePath(), businessComponent.getRootDirectory() + File.separator + resource.getRelativePath() );
    else if( file.isFile() )
      FileSystem.copy( file.getAbsolutePath(), businessComponent.getRootDirectory() + File.separator + resource.getRelativePath() + File.separator + file.getName() );
  }

  @Override
  public Resource find( String relativePath, IProgram businessComponent )
  {
    return null;
  }

}
