package com.taltalix.apps.tahoe.gui;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;

/**
 * ComponentFactory is a factory for creating component instances.
 * Components are registered in a props file, mapping a component name
 * to the fully qualified name of its class.
 * 
 * The registered components are added to the component factory and the 
 * factory can respond to requests for new components.
 */
public class ComponentFactory
{
    /**
     * The first factory constructed becomes the default instance; later ones never replace it.
     */
    static ComponentFactory defaultInstance = null;
    
    Hashtable componentClasses = new Hashtable();
    
    /**
     * Maps each property key to the class named by its value. A class that cannot be found is
     * logged and skipped, so the rest still load.
     */
    public ComponentFactory(Properties componentDefs)
    {
        super();
        Enumeration eProps = componentDefs.propertyNames();
        while ( eProps.hasMoreElements() )
        {
            try
            {
                String key = (String) eProps.nextElement();
                this.componentClasses.put(key,
                    Class.forName(componentDefs.getProperty(key)));
            }
            catch (ClassNotFoundException classNotFound)
            {
                classNotFound.printStackTrace();             
            }
        }
        
        if ( ComponentFactory.defaultInstance == null )
            ComponentFactory.defaultInstance = this;
    }

    public static void initialize(Properties componentDefs)
    {
        new ComponentFactory(componentDefs);
    }
    
    /**
     * An unregistered type returns null. A registered class that cannot be instantiated is
     * rethrown as a RuntimeException.
     */
    public IComponent getComponent(String type)
    {
        try
        {
            if ( this.componentClasses.containsKey(type))
            {
                return (IComponent)this.getComponentClass(type).newInstance();
            }
            else
            {
                System.out.println("No matching class found for " + type);
                return null;
            }
        }
        catch (IllegalAccessException iae)
        {
            iae.printStackTrace();
            throw new RuntimeException(iae.getMessage());
        }
        catch (InstantiationException ie)
        {
            ie.printStackTrace();
            throw new RuntimeException(ie.getMessage());
        }
    }

    public Class getComponentClass(String type)
    {
        return (Class)this.componentClasses.get(type);
    }
    
    public static ComponentFactory getDefaultInstance()
    {
        return ComponentFactory.defaultInstance;
    }
}
