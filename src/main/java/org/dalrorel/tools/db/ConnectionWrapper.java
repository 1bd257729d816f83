/*
 * Opens JDBC connections from a Properties set. It checks that the driver class and URL keys are
 * present, loads the driver class by name, and then asks DriverManager for a connection with the
 * user and password, which may be absent. One instance is built in the static initializer and is
 * reached through the instance field or getDefaultConnection.
 */
package org.dalrorel.tools.db;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Properties;

public class ConnectionWrapper {

	static final String DRIVER_CLASS="driver.class";
	
	static final String DATABASE_URL="database.url";
	
	static final String DATABASE_USER="database.user";
	
	static final String DATABASE_PASSWORD="database.password";
	
	static ConnectionWrapper instance=null;

	static {
		instance=new ConnectionWrapper();
	}
	private ConnectionWrapper() {
	}
	
	public Connection getConnection(Properties props) throws SQLException {
		
		// A missing required key fails with an unchecked exception rather than an SQLException. A
		// missing user or password is passed on as null.
		if(props.getProperty(DRIVER_CLASS)==null) {
			throw new RuntimeException("[ConnectionWrapper getConnection()] Missing Property {"+DRIVER_CLASS+"} in given property set. Unable to establish connection to database." ); 
		}
		if(props.getProperty(DATABASE_URL)==null) {
			throw new RuntimeException("[ConnectionWrapper getConnection()] Missing Property {"+DATABASE_URL+"} in given property set. Unable to establish connection to database." ); 
		}
		String driverClass=props.getProperty(DRIVER_CLASS);
		String databaseUrl=props.getProperty(DATABASE_URL);
		String databaseUser=props.getProperty(DATABASE_USER);
		String databasePassword=props.getProperty(DATABASE_PASSWORD);
		try {
			// Loading the class lets pre-JDBC-4 drivers register themselves with DriverManager. A
			// missing class becomes a RuntimeException.
			Class.forName(driverClass);
		} catch (ClassNotFoundException cnfe) {
			throw new RuntimeException ("[ConnectionWrapper getConnection()] Unable to load class {"+props.getProperty(DRIVER_CLASS)+"}");
		}
		System.out.println("ConnectionWrapper.getConnection()"+" "+"-- Connecting with database ["+databaseUrl+"] with user ["+databaseUser+"]");
		return DriverManager.getConnection(databaseUrl, databaseUser, databasePassword);
	}
	
	/**
	 * Returns a connection through the shared singleton instance.
	 */
	public static Connection getDefaultConnection(Properties props) throws SQLException {
		return instance.getConnection(props);
	}
}
