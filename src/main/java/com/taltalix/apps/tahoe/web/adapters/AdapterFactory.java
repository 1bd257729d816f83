package com.taltalix.apps.tahoe.web.adapters;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;

/**
 * Maps adapter names to adapter classes loaded from properties.
 */
public class AdapterFactory {
  static AdapterFactory defaultInstance = null;
  Hashtable  adapterClasses = new Hashtable();
  
  public static void initialize(Properties props) {
    // The new factory is not kept here. It only takes effect if no default exists yet, so later
    // calls never replace the default.
    new AdapterFactory(props);
  }
  
  /**
   * Loads the adapter classes named in the given properties; the first factory
   * created becomes the default instance.
   *
   * @param props adapter name to class name mappings
   */
  public AdapterFactory(Properties props) {
    Enumeration names = props.propertyNames();
    
    while(names.hasMoreElements()) {
      try {
        String name = (String) names.nextElement();
        // A class that cannot be loaded is printed and skipped, and its name stays unmapped.
        adapterClasses.put(name, Class.forName(props.getProperty(name)));
      }
      catch(ClassNotFoundException cnfe) {
        cnfe.printStackTrace();
      }
    }
    
    if(defaultInstance == null) {
      defaultInstance = this;
    }
  }
  
  /**
   * @param action the adapter name
   */
  public BusinessAdapter getAdapter(String action) {
    try {
      if(adapterClasses.containsKey(action)) {
        // Returns a new instance on every call, so the class needs an accessible no-argument
        // constructor. Reflection failures are rethrown unchecked.
        BusinessAdapter bizAdpt = (BusinessAdapter) getAdapterClass(action).newInstance();
        
        return bizAdpt;
      }
      else {
        System.out.println("No matching class found for " + action);
        return null;
      }
    }
    catch(IllegalAccessException iae) {
      iae.printStackTrace();
      throw new RuntimeException(iae.getMessage());
    }
    catch(InstantiationException ie) {
      ie.printStackTrace();
      throw new RuntimeException(ie.getMessage());
    }
  }
  
  /**
   * @param action the adapter name
   */
  public Class getAdapterClass(String action) {
    return (Class) adapterClasses.get(action);
  }
  
  public static AdapterFactory getDefaultInstance() {
    return defaultInstance;
  }
  
  
}
