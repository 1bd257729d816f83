package com.taltalix.apps.tahoe.appbuilder.manager.resource;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * <b>Resource</b> class is the base of every kind of resource a program holds
 * (class, form, image, library, xslt, misc file or folder). The upload handlers
 * fill its attributes, e.g. "resource.path" (the File chosen) or
 * "programFolder.path" (a folder path), and the program's resource handler
 * saves it under its relative path.
 */
public abstract class Resource
{
  protected String name = null;

  protected String relativePath = null;

  /**
   * Untyped map, so each reader casts the value it expects. FolderCreator casts
   * "programFolder.path" to String, so any other value type stored there throws
   * ClassCastException.
   */
  protected Map attributes = new HashMap();

  public String getName()
  {
    return name;
  }

  public void setName( String name )
  {
    this.name = name;
  }

  /**
   * The content of the resource.
   */
  public abstract InputStream asStream();

  /**
   * Every subclass shown returns null as well, so no parent chain is built.
   */
  public Resource getParent()
  {
    return null;
  }

  /**
   * Where the resource goes, relative to the program's root directory.
   */
  public String getRelativePath()
  {
    return relativePath;
  }

  public void setRelativePath( String relativePath )
  {
    this.relativePath = relativePath;
  }

  /**
   * Returns null for a key that was never set.
   */
  public Object getAttribute( String key )
  {
    return attributes.get( key );
  }

  public void setAttribute( String key, Object value )
  {
    attributes.put( key, value );
  }
}
