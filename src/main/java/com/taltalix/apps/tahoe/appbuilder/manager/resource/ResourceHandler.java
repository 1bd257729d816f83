package com.taltalix.apps.tahoe.appbuilder.manager.resource;

import com.taltalix.apps.tahoe.appbuilder.manager.IProgram;

/**
 * <b>ResourceHandler</b> interface provides a contract for handling various kinds of resource
 * i.e. find and save.
 */
public interface ResourceHandler
{
  /**
   * Copies or creates the resource inside the given program.
   */
  public void save( IProgram businessComponent, Resource resource );

  /**
   * Looks a resource up by relative path; implementations may return null.
   */
  public Resource find( String relativePath, IProgram businessComponent );
}
