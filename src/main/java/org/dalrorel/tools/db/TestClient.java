/*
 * Sample client that loads properties from a fixed file path, builds a SimpleConnectionPool with
 * its defaults, takes one connection and prints a row count from tab. notify ignores events, and
 * getId returns the current time in milliseconds, so successive calls can yield different ids.
 */
package org.dalrorel.tools.db;

import java.io.File;
import java.io.FileInputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Properties;

public class TestClient implements ConnectionClient {

	static Connection con= null;

	public static void main(String[] args) throws Exception {
		try {
			File prop = new File("workspace/Tahoe-Sample.new/1.0.0/module-1/1.0.0/datasource/datasource.properties");
			FileInputStream fis = new FileInputStream(prop);
			Properties props = new Properties();
			props.load(fis);
			SimpleConnectionPool scp = new SimpleConnectionPool(props);
			ConnectionClient client = new TestClient();
			con= scp.getConnection(client);
			// getConnection returns null when no connection can be had, and in that case nothing
			// is queried.
			if(con != null) {
				String query = "select count(*) NO_OF_TABLES from tab";
				PreparedStatement stmt = con.prepareStatement(query);
				ResultSet rs = stmt.executeQuery();
				rs.next();
				System.out.println("Total no of tables in the schema : "+rs.getInt("NO_OF_TABLES"));
				rs.close();
				stmt.close();
			}
		} catch(SQLException sqlError){ 
		sqlError.printStackTrace();
		} catch (Exception e){
		e.printStackTrace();
		}
	}

	@Override
	public void notify(int event, Object arguments) {
		
	}

	@Override
	public long getId() {
		long id=System.currentTimeMillis();
		return id;
	}
	

}
