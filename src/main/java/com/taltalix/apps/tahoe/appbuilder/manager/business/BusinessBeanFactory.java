/*
 * Maps component names to classes from a Properties table and creates beans from those classes by
 * reflection. The first factory constructed becomes the shared default instance, reached through
 * getDefaultInstance; initialize builds one for that purpose.
 */
package com.taltalix.apps.tahoe.appbuilder.manager.business;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;

public class BusinessBeanFactory {
	static BusinessBeanFactory defaultInstance = null;
	/**
	 * Each key is a property name and each value the Class loaded from that property's value.
	 */
	Hashtable componentClasses = new Hashtable( );
	
	public static void initialize( Properties componentDefs ) {
		new BusinessBeanFactory( componentDefs );
	}
	
	public BusinessBeanFactory( Properties componentDefs ) {
		Enumeration componentNames = componentDefs.propertyNames( );
		
		while( componentNames.hasMoreElements( ) ) {
			try { 
				String componentName = (String)componentNames.nextElement( );
				// A class that cannot be loaded is printed and left out, so later getComponent
				// calls for that name return null.
				componentClasses.put( componentName, Class.forName( componentDefs.getProperty( componentName )));
			} catch( ClassNotFoundException classNotFound ) { 
				classNotFound.printStackTrace( );
			}	
		}
		
		// Later factories keep their own mapping but do not replace the default.
		if( defaultInstance == null ) { 
			defaultInstance = this;
		}
	}
    
  public AbstractBusinessBean getComponent( String name ) { 
  	try { 
  		// Unknown names print a message and return null rather than throwing.
  		if( !componentClasses.containsKey( name )) { 
  			System.out.println( "No matching class found for " + name );
  			return null;
  		}
	  		
  		Class businessComponentClass = getComponentClass( name );

      if( businessComponentClass == null ) {
        return (AbstractBusinessBean)getComponentClass( name ).newInstance( );
      } else {
        try {
          // Looks up a one-argument constructor and calls it with a single null argument.
          Constructor constructor = businessComponentClass.getConstructor( new Class[] { AbstractBusinessBean.class });
          // A missing constructor, or one that throws, yields null after printing; access and
          // instantiation errors become RuntimeException with the original message.
          return (AbstractBusinessBean) constructor.newInstance( new Object[] { null } );
        } catch( NoSuchMethodException ex ) {
          ex.printStackTrace();
          return null;
        } catch( InvocationTargetException ex ) {
          ex.printStackTrace();
          return null;
        }
        
      }
        
  	} catch( IllegalAccessException illegalAccess ) { 
  		illegalAccess.printStackTrace( );	
  		throw new RuntimeException( illegalAccess.getMessage( ) );	
  	} catch( InstantiationException instantiationError ) { 
  		instantiationError.printStackTrace( );	
  		throw new RuntimeException( instantiationError.getMessage( ) );	
  	}
  }	
    
  public Class getComponentClass( String name ) { 
  	return (Class)componentClasses.get( name );
  }
    
  public static BusinessBeanFactory getDefaultInstance( ) { 
  	return defaultInstance;
  }
}
