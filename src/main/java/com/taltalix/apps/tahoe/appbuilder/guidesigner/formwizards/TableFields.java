/*
 * Reads table and column metadata through JDBC DatabaseMetaData. The constructor registers the
 * Oracle driver with DriverManager, and a failure is shown through applicationContext.alert rather
 * than thrown. After that, each lookup opens a fresh connection from the datasource.properties
 * file next to the current program's root directory and closes it before returning.
 */
package com.taltalix.apps.tahoe.appbuilder.guidesigner.formwizards;

import com.taltalix.apps.tahoe.appbuilder.manager.IProgram;

import java.io.File;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Vector;

import oracle.jdbc.driver.OracleDriver;

import org.dalrorel.common.application.ApplicationContext;
import org.dalrorel.util.JDBCDataSource;

/**
 * This class is used to get Table names from database;
 */

public class TableFields
{
	IProgram currentProgram=null;
	
	File currentApplicationDirectory=null;
	
	/**
	 * Holds the metadata of the latest lookup and is overwritten on each call.
	 */
	DatabaseMetaData data=null;
	
	String dataSourceFilePath=null;
	
	ApplicationContext applicationContext=null;
	
	/**
	 * Holds the latest connection from getConnection(), which each lookup closes before returning.
	 */
	Connection connection = null;
	
	public TableFields(ApplicationContext applicationContext) throws SQLException
	{
		this.applicationContext=applicationContext;
		createDBConnection();
	}

	void createDBConnection()
	{

		try
		{
			// A registration error is caught here, so the constructor goes on without throwing.
			DriverManager.registerDriver(new OracleDriver());
		}
		catch(SQLException se)
		{
			applicationContext.alert("Check Driver");
			System.out.println("[TableFields : Check Driver whether it is connected]");
		}
		
	}

	public Connection getConnection()
	{
		currentProgram=(IProgram)applicationContext.getAttribute("current.program");
		currentApplicationDirectory=new File(currentProgram.getRootDirectory().getAbsolutePath());
		// This is the same path LayoutManager checks before offering the table panels.
		dataSourceFilePath=currentApplicationDirectory.getParent()+"/datasource/datasource.properties";
		System.out.println("dataSourceFilePath >>>> "+dataSourceFilePath);	
		
		JDBCDataSource ds=new JDBCDataSource(dataSourceFilePath);
		ds.connect();
		connection=ds.getConnection();
		return connection;		
	}
	/**
	 * Method for populating the table name from the schema.
	 */

	Vector getTableList(String tableName) throws SQLException
	{
		Connection connection=getConnection();
		
		data=connection.getMetaData();
		
		// "%" is appended to the name, so "%" matches every table and "EMP" matches EMP_DEPT.
		// Catalog and schema are null, so the search is not narrowed by either, and only the TABLE
		// type is returned.
		ResultSet rs=data.getTables(null,null,tableName +"%",new String[]{"TABLE"});
		
		Vector al = null;
		try
		{
			int i=0;
			al=new Vector();
			
			while(rs.next())
			{
				al.add(rs.getString("TABLE_NAME"));
				i++;
			}
		}
		catch(Exception e)
		{
			// Errors while reading rows are printed, and the names read so far are returned.
			e.printStackTrace();
		}
		finally
		{
			// Auto-commit is set back to true before the connection is closed.
			connection.setAutoCommit(true);
			connection.close();
		}
		return al;
	}

	/**
	 * Method for populating colomn, datatype, and size to JTable.
	 */		
	String[][] getColumnForTable(String tableName) throws SQLException
	{
		Connection connection=getConnection();
		try
		{
		this.data=connection.getMetaData();
		// Exact table name with no prefix pattern; this connection is closed in the finally block.
		ResultSet rs=this.data.getColumns(null,null,tableName,null);
		int i = 0;
		Vector columnData = new Vector();
		while(rs.next())
		{
		
			ArrayList al = new ArrayList();
			al.add(rs.getString("COLUMN_NAME"));
			al.add(rs.getString("TYPE_NAME"));
			al.add(rs.getString("COLUMN_SIZE"));
			columnData.add(al);
			i++;
		}
		rs.close();
		// The rows become a fixed array for callers; a table with 3 columns gives a 3x3 array of
		// name, type and size strings.
		String data[][]=new String[columnData.size()][3];
		for(int k=0;k<columnData.size();k++)
		{
			ArrayList al = (ArrayList)columnData.get(k);
			for(int j=0;j<al.size();j++)
			data[k][j]= (String)al.get(j);
		}
		return data ;
		}
		finally
		{
			connection.close();
		}
	
	}
	
}
