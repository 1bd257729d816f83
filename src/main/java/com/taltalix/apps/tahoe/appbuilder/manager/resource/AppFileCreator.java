/*
 * Saves a resource into a program by first creating rootDirectory/relativePath and then copying
 * the resource's asStream content into a file named by getName inside that directory. Unlike its
 * parent class, it reads the content through asStream instead of copying the "resource.path" File
 * itself.
 */
package com.taltalix.apps.tahoe.appbuilder.manager.resource;

import com.taltalix.apps.tahoe.appbuilder.manager.IProgram;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.dalrorel.common.FileSystem;

/**
 * <b>AppFileCreator</b> class is a resource handler that saves app files
 * into the application.
 */
public class AppFileCreator extends DefaultResourceHandler
{
  public void save( IProgram application, Resource resource )
  {
    String relativePath = resource.getRelativePath();
    FileSystem.mkdir( application.getRootDirectory() + File.separator + relativePath );
    try
    {
      FileOutputStream out = new FileOutputStream( application.getRootDirectory() + File.separator + relativePath + File.separator + resource.getName() );
      InputStream in = resource.asStream();
      FileSystem.copy( in, out );
      in.close();
      out.flush();
      out.close();
    }
    catch( IOException ioex )
    {
      // Any IOException from opening, copying or closing becomes a RuntimeException whose message
      // carries the relative path, the name and the cause's message.
      throw new RuntimeException( "Unable to save resource " + resource.getRelativePath() + ", " + resource.getName() + ". Reason : " + ioex.getMessage() );
    }
  }
}
