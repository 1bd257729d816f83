/*
 * Registry and resource access for the application: named objects, default and named connection
 * pools, configuration properties by path, and teardown through destroy.
 */
package com.taltalix.apps.tahoe.common;

import java.util.Properties;

import org.dalrorel.tools.db.ConnectionPool;

public interface IApplicationContext
{

    public Object lookup(String name);

    public void register(String name, Object value);

    public ConnectionPool getConnectionPool();

    public ConnectionPool getConnectionPool(String name);

    public Properties getApplicationConfig();

    public Properties getConfig(String name);

    public void destroy();
}
