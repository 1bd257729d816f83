/*
 * Creates a Resource by loading the named class and calling its no-argument constructor. A null
 * name, a missing class and a failed instantiation each end in a RuntimeException, and the last
 * three share one message.
 */
package com.taltalix.apps.tahoe.appbuilder.manager.resource;

/**
 * <b>ResourceFactory</b> class is a factory for creating resources of various kind.
 */
public class ResourceFactory
{
  public static Resource getInstance( String typeClass )
  {
    if( typeClass == null )
      throw new RuntimeException( "Type class is null" );
    try
    {
      Object resourceObject = ( Object ) Class.forName( typeClass ).newInstance();
      // A loaded class that is not a Resource fails this cast with a ClassCastException, which
      // none of the catch blocks below handles.
      return ( Resource ) resourceObject;
    }
    catch( ClassNotFoundException classNotFound )
    {
    }
    catch( java.lang.InstantiationException unableToInstantiate )
    {
    }
    catch( java.lang.IllegalAccessException accessDenied )
    {
    }
    throw new RuntimeException( "Unable to find resource for type-class " + typeClass );
  }
}
