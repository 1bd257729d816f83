/*
 * Caches one JDBC connection per numeric id, opening a new one through ConnectionWrapper when the
 * id is unknown or its connection is closed. Each stored connection's URL is kept in a second
 * table under the same id, and close removes both entries. The Properties given to the constructor
 * supply the connection settings and the autocommit flag.
 */
package org.dalrorel.tools.db;

import java.io.FileInputStream;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;

/**
 * Maps each id with a database connection.
 */

public class SimpleConnectionAgent extends Hashtable<Long, Connection> {

	Properties properties=null;
	
	Hashtable<Long, String> clientDetails = new Hashtable<Long, String>();
	
	public SimpleConnectionAgent() {
		super();
	}
	
	public SimpleConnectionAgent(Properties props) {
		super();
		this.properties=props;
	}
	
	private Connection createConnection(long id) throws SQLException {
		Connection con=null;
		con=ConnectionWrapper.instance.getConnection(properties);
		// Autocommit is on only when connection.autocommit is exactly "true"; if the key is absent
		// or holds any other value, it is off.
		con.setAutoCommit(
			"true".equals(properties.getProperty("connection.autocommit"))
		);
		try {
			// A failure while storing is printed and the connection is still returned. Because put
			// runs before the metadata read, the connection can be mapped while its URL is not.
			putMap(id,con);
		} catch(Exception e) {
			e.printStackTrace();
		}
		return con;
	}
	
	public Connection getConnection(long id) throws Exception {
		try {
			if(containsKey(id)) {
				Connection con= get(id);
				// A closed cached connection is replaced by a fresh one stored under the same id.
				if(!con.isClosed()) {
					return con;
				} else {
					con=createConnection(id);
					return con;
				}
			} else {
				Connection con=createConnection(id);
				System.out.println("SimpleConnectionAgent.main()"+" "+"-------- >>>>> "+toString());
				return con;
			}
		} catch(SQLException se) {
			se.printStackTrace();
			throw new SQLException("Connection could not be established. Reason: "+se.getMessage());
		} catch(Exception e) {
			e.printStackTrace();
			throw new Exception("Exception occured while connecting to database. Reason: "+ e.getMessage());
		}
	}
	
	public void close(long id) throws Exception {
		try {
			get(id).close();
			remove(id);
			clientDetails.remove(id);
		} catch(SQLException se) {
			se.printStackTrace();
			throw new Exception("Exception occured--The connection could not be closed");
		}
	}
	
	public void closeAll() throws Exception{
		// The first SQLException ends the loop before clear runs, so the connections after it stay
		// open and mapped.
		for(Enumeration e = elements();e.hasMoreElements(); ) {
			Connection con = (Connection) e.nextElement();
			try {
				con.close();
			} catch (SQLException se) {
				se.printStackTrace();
				throw new Exception("Exception occured-- One or more connection(s) could not be closed");
			}
		}
		clear();
	}

	public Enumeration getClientIds() {
		Enumeration e = clientDetails.keys();
		return e;
	}
	
	public String getAllClientDetails(String id) {
		return clientDetails.get(Long.valueOf(id)).toString();
	}
	
	public void putMap(long id, Connection con) throws Exception {
		put(id, con);
		System.out.println("SimpleConnectionAgent.putMap()"+" "+"----- "+toString());
		clientDetails.put(id,con.getMetaData().getURL());
	}
	
	public static void main(String[] args) throws Exception {
		Properties props = new Properties();
		FileInputStream fis = new FileInputStream(args[0]);
		props.load(fis);
		SimpleConnectionAgent sca = new SimpleConnectionAgent(props);
		// The current time serves as the id. The first argument names a properties file, and the
		// second is a query whose first-row presence is printed.
		Connection con = sca.getConnection(System.currentTimeMillis());
		ResultSet rs = con.createStatement().executeQuery(args[1]);
		System.out.println(rs.next());
		rs.close();
		con.close();
	}
}
