/*
 * Fills a combo box with the column names of the database table named by the request's searchby
 * parameter. It reads them through JDBC metadata on a connection borrowed from the application's
 * default pool. Each column becomes one option, and both of the option's arguments are the column
 * name.
 */
package com.taltalix.apps.tahoe.ds;

import com.taltalix.apps.tahoe.common.IApplicationContext;
import com.taltalix.apps.tahoe.gui.ComboBox;
import com.taltalix.apps.tahoe.gui.TComponent;
import com.taltalix.apps.tahoe.gui.renderer.IRendererContext;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.servlet.http.HttpServletRequest;

import org.dalrorel.tools.db.ConnectionClient;
import org.dalrorel.tools.db.ConnectionPool;
import org.dalrorel.ui.Option;

public class ComboBoxDataSource extends DefaultFieldDataSource implements ConnectionClient
{

    DatabaseMetaData data = null;
    String tableName = "searchby";  // overwritten in prepare() by the searchby request parameter

    public ComboBoxDataSource()
    {
    }

    public void prepare(TComponent component, IRendererContext rendererContext)
    {
        System.out.println("called in ComboBoxDataSource ");
        IApplicationContext applicationContext = (IApplicationContext) rendererContext.lookup("IApplicationContext");
        HttpServletRequest request = (HttpServletRequest) rendererContext.lookup("request");

        ConnectionPool connectionPool = applicationContext.getConnectionPool();
        // The connection is returned in the finally block below. That block also runs when the
        // missing-parameter exception is thrown, so the pool gets the connection back on every
        // path.
        Connection connection = connectionPool.getConnection(this);

        try
        {
            tableName = request.getParameter("searchby");

            if (tableName == null)
            {
                throw new RuntimeException("[ComboBoxDataSource prepare()] No parameter by name searchby");
            }

            data = connection.getMetaData();
            // The name is upper-cased before the lookup, so searchby=orders reads the columns of
            // ORDERS; the null catalog, schema and column pattern do not narrow the search.
            ResultSet rs = data.getColumns(null, null, tableName.toUpperCase(), null);

            try
            {
                while (rs.next())
                {
                    Option option = new Option(
                            rs.getString("COLUMN_NAME"),
                            rs.getString("COLUMN_NAME"));
                    ((ComboBox) component).addOption(option);
                }
            }
            finally
            {
                rs.close();
            }

        }
        catch (SQLException e)
        {
            // SQL errors are only printed, and any options added before the failure stay on the
            // component.
            e.printStackTrace();
        }
        finally
        {
            connectionPool.returnConnection(connection, this);
        }
    }

    public void notify(int evt, Object caller)
    {
    }

    public long getId()
    {
        return System.currentTimeMillis();
    }
}
