/*
 * Opens a JDBC connection described by a properties file: it reads database.url,
 * database.username, database.password and driver.class, loads the driver class by name and then
 * asks DriverManager to connect.
 */
package com.taltalix.apps.tahoe.appbuilder.manager.migrator;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Properties;

public class DatabaseUtil {

	public static Connection getConnection(File propertyFile) throws FileNotFoundException, IOException, ClassNotFoundException, SQLException {
		Connection con = null;
		Properties dbProperties = new Properties();
		FileInputStream fis = new FileInputStream(propertyFile);
		dbProperties.load(fis);
		String password = dbProperties.getProperty("database.password");
		String userName = dbProperties.getProperty("database.username");
		System.out.println(userName);
		String url = dbProperties.getProperty("database.url");
		System.out.println(url);
		String driver = dbProperties.getProperty("driver.class");
		System.out.println(driver);
		try {
			// Any failure while loading the driver or connecting is printed and swallowed, so the
			// method then returns null rather than throwing, and callers must check for null.
			Class.forName(driver);
			con = DriverManager.getConnection(url, userName, password);
		}catch (ClassNotFoundException e) {
			e.printStackTrace();
		}catch (SQLException e) {
			e.printStackTrace();
		}catch (Exception e) {
			e.printStackTrace();
		}
		return con;
	}
	
}
