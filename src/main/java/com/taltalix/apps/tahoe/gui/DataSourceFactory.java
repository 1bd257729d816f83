/*
 * Creates field data sources by type name from a properties table that maps each type to a class
 * name. The first factory constructed becomes the default instance returned by getDefaultInstance.
 */
package com.taltalix.apps.tahoe.gui;

import com.taltalix.apps.tahoe.ds.IFieldDataSource;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;

public class DataSourceFactory
{
    static DataSourceFactory defaultInstance = null;

    Hashtable dataSourceClasses = new Hashtable();

    public DataSourceFactory(Properties dataSourceDefs)
    {
        super();
        // A class name that can't be resolved is printed and skipped, so that type later yields
        // null.
        Enumeration eProps = dataSourceDefs.propertyNames();

        while (eProps.hasMoreElements())
        {
            try
            {
                String key = (String)eProps.nextElement();
                dataSourceClasses.put(key,
                    Class.forName(dataSourceDefs.getProperty(key)));
            }
            catch (ClassNotFoundException classNotFound)
            {
                classNotFound.printStackTrace();
            }
        }

        // Later factories never replace an existing default.
        if (DataSourceFactory.defaultInstance == null)
        {
            DataSourceFactory.defaultInstance = this;
        }
    }

    /**
     * Only registers a default if none exists yet; otherwise the new factory can't be reached
     * through this class.
     */
    public static void initialize(Properties dataSourceDefs)
    {
        new DataSourceFactory(dataSourceDefs);
    }

    /**
     * Returns null for an unregistered type, and otherwise a new instance built with the
     * no-argument constructor. Access or instantiation failures are rethrown as RuntimeException
     * carrying the original message.
     */
    public IFieldDataSource getDataSourceComponent(String type)
    {
        try
        {
            if (dataSourceClasses.containsKey(type))
            {
                return (IFieldDataSource)this.getDataSourceClass(type)
                    .newInstance();
            }

            return null;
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

    public Class getDataSourceClass(String type)
    {
        return (Class)dataSourceClasses.get(type);
    }

    public static DataSourceFactory getDefaultInstance()
    {
        return DataSourceFactory.defaultInstance;
    }
}
