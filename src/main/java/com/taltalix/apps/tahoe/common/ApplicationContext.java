package com.taltalix.apps.tahoe.common;

import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Properties;

import org.dalrorel.common.config.ConfigTable;
import org.dalrorel.common.config.DiskConfigTable;
import org.dalrorel.tools.db.ConnectionPool;
import org.dalrorel.tools.db.SimpleConnectionPool;

/**
This class implements a simple name based registry. The application
using this class can register objects and later on retreive them using
the <code>lookup(String)</code> method.

@see #lookup
@see #register
 */
public class ApplicationContext implements IApplicationContext
{

    /** This hashtable holds the registered objects. */
    protected Hashtable lookupTable = new Hashtable();

    /** This holds all the configuration files. */
    protected ConfigTable configTable = null;

    /** This is the connection-pool. */
    protected SimpleConnectionPool connectionPool = null;

    /** This is the connection-pool table. */
    protected Hashtable connectionPoolTable = new Hashtable();

    /**
    Constructor.
     */
    public ApplicationContext(String configPath)
    {
        // The default pool reads its settings from the "database" config section. It is kept
        // outside connectionPoolTable.
        configTable = new DiskConfigTable(configPath);
        connectionPool = new SimpleConnectionPool(configTable.getProperties("database"));
        String poolName = null;
        Properties connectionProps = null;
        // Named pools are read from "connection-pool-defs/1", "/2", and so on. Reading stops at
        // the first missing index, so with 1, 2 and 4 defined, 4 is never loaded.
        int i = 1;
        for (;; i++)
        {
            System.out.println("Adding connection-pool " + i);
            connectionProps = configTable.getProperties("connection-pool-defs/" + i);
            if (connectionProps == null)
            {
                System.out.println("Done creating connection pools.");
                break;
            }
            poolName = connectionProps.getProperty("connection.pool.name");
            // A definition without "connection.pool.name" is registered under its index, for
            // example "3".
            if (poolName == null)
            {
                poolName = Integer.toString(i);
            }
            // A later definition with the same name replaces the earlier one in the table.
            connectionPoolTable.put(poolName, new SimpleConnectionPool(connectionProps));
        }
    }

    /**
    Retrieves the object by name from the underlying hashtable.
    @param the object name
    @returns the object instance if found or null.
     */
    public Object lookup(String name)
    {
        // Returns null for an unknown name. A null name makes Hashtable throw
        // NullPointerException.
        return lookupTable.get(name);
    }

    /**
    Registers the name object pair in the underlying hashtable.
    @param the object name
    @param the object instance
     */
    public void register(String name, Object value)
    {
        // Hashtable rejects a null name or value with NullPointerException. Registering an
        // existing name replaces its object.
        lookupTable.put(name, value);
    }

    /**
    Returns the application props.

    The Config file determines what this file contains.

    @return Properties A properties object containing the application specific props.
     */
    public Properties getApplicationConfig()
    {
        return configTable.getProperties("application");
    }

    /**
    Returns the default connectionPool.
    @return ConnectionPool This is the generic connection-pool.
    @see org.dalrorel.tools.db.ConnectionPool
    @see org.dalrorel.tools.db.SimpleConnectionPool
     */
    public ConnectionPool getConnectionPool()
    {
        return connectionPool;
    }

    /**
    Returns a pool by a specified name, or the default pool if the name is null.
     */
    public ConnectionPool getConnectionPool(String name)
    {
        if (name != null)
        {
            // Returns null when no pool has that name. There is no fallback to the default pool
            // here.
            return (ConnectionPool) connectionPoolTable.get(name);
        }
        else
        {
            return getConnectionPool();
        }
    }

    /**
    Returns a config file by specified path.
    @param name
    @see org.dalrorel.common.config.ConfigTable
     */
    public Properties getConfig(String name)
    {
        return configTable.getProperties(name);
    }

    /**
    Destroys this context
     */
    public void destroy()
    {
        // Named pools are closed first, then the default pool, which is not in the table.
        Collection cpt = (Collection) connectionPoolTable.values();
        Iterator it = cpt.iterator();
        ConnectionPool cp;
        while (it.hasNext())
        {
            cp = (ConnectionPool) it.next();
            cp.closeAll();
        }
        connectionPool.closeAll();
    }
}
