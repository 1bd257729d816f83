package com.taltalix.apps.tahoe.appbuilder.manager.resource;

import com.taltalix.apps.tahoe.appbuilder.manager.IProgram;

import java.io.File;

import org.dalrorel.common.FileSystem;

/**
 * <b>FolderCreator</b> class is a resource handler that creates program folders
 * under the application's misc directory.
 */
public class FolderCreator extends DefaultResourceHandler
{
  public void save( IProgram application, Resource resource )
  {
    // The folder path comes from the programFolder.path attribute, relative to the misc directory.
    String relativePath = ( String ) resource.getAttribute( "programFolder.path" );
    System.out.println( getClass().getName() + " save() " + relativePath );
    // The path is built under root/misc, not the gui\misc path that Folder reports.
    FileSystem.mkdir( application.getRootDirectory() + File.separator + "misc" + File.separator + relativePath );
  }
}
