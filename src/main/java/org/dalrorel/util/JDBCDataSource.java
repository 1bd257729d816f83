package org.dalrorel.util;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * A property file that also configures a JDBC connection: driver.class, database.url,
 * database.username and database.password.
 */
public class JDBCDataSource extends DProperties {
    protected Connection connection = null;

    protected Statement statement = null;

    protected ResultSet resultSet = null;

    public JDBCDataSource(String propertyFilePath) {
        super(propertyFilePath);

        // Setting display=true prints all loaded properties to standard out, including the
        // password.
        if (getProperty("display", "false").equals("true")) list(System.out);

        // register the JDBC driver.
        try {
            // load the driver class and register an instance of it.
            Class driverClass = Class.forName(getProperty("driver.class"));
            // Registers an instance directly so the driver is available to DriverManager even if
            // loading the class alone does not register it.
            DriverManager.registerDriver((Driver) driverClass.newInstance());
        } catch (InstantiationException iex) {
            // These messages read database.driver.class, while the class was loaded from
            // driver.class.
            throw new RuntimeException("[JDBCDataSource JDBCDataSource()] Unable to instantiate class by name <"
                    + getProperty("database.driver.class") + ">." + "Reason : " + iex.getMessage());
        } catch (IllegalAccessException iaex) {
            throw new RuntimeException("[JDBCDataSource JDBCDataSource()] Unable to instantiate class by name <"
                    + getProperty("database.driver.class") + ">." + "Reason : " + iaex.getMessage());
        } catch (ClassNotFoundException cnfex) {
            throw new RuntimeException("[JDBCDataSource JDBCDataSource()] Class not found by name <"
                    + getProperty("database.driver.class") + ">");
        } catch (SQLException sqlex) {
            throw new RuntimeException("[JDBCDataSource JDBCDataSource()] Unable to connect to database."
                    + "Reason : " + sqlex.getMessage());
        }
    }

    /**
     * Closes the current connection, if any, and opens a new connection with the
     * database.
     **/
    public boolean connect() {
        // close currently open connection if any
        try {
            if (connection != null) connection.close();
        } catch (SQLException sqlex) {
            sqlex.printStackTrace();
        }

        // open a new connection.
        try {
            connection = DriverManager.getConnection(getProperty("database.url"), getProperty("database.username"),
                    getProperty("database.password"));
            return true;
        } catch (SQLException sqlex) {
            sqlex.printStackTrace();
            return false;
        }
    }

    /**
     * Closes the underlying connection with the datasource.
     **/
    public void disconnect() throws SQLException {
        // Statements and result sets are closed before their connection.
        close();
        if (connection != null) {
            connection.close();
            connection = null;
        }
    }

    /**
     * Queries the database for data. If a database statement or query is already in
     * progress, that access will be closed prior to preparing the underlying query.
     **/
    public ResultSet read(String query) throws SQLException {
        // open a fresh connection.
        connect();
        // connect's result is ignored; a failed connect leaves connection null and createStatement
        // throws.
        close();

        statement = connection.createStatement();
        resultSet = statement.executeQuery(query);
        // The result set stays open and owned by this object until the next read, write or close.
        return resultSet;
    }

    /**
     * Executes an insert/update/delete query on the underlying datasource and
     * returns an int indicating the number of rows affected.
     **/
    public int write(String sqlStatement) throws SQLException {
        // open a fresh connection.
        connect();
        close();

        statement = connection.createStatement();
        // Every write opens a new connection, which is kept open after the statement is closed.
        int affectedRowCount = statement.executeUpdate(sqlStatement);
        close();
        return affectedRowCount;
    }

    public Connection getConnection() {
        return connection;
    }

    /**
     * Close any open statements/result sets.
     **/
    public void close() throws SQLException {
        if (resultSet != null) {
            resultSet.close();
            resultSet = null;
        }

        if (statement != null) {
            statement.close();
            statement = null;
        }
    }
}
