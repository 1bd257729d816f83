/*
 * Reads stored-procedure names and their arguments from Oracle's USER_PROCEDURES and
 * USER_ARGUMENTS dictionary views. Each query opens its own connection through getConnection(),
 * which builds a JDBCDataSource from the datasource.properties file in the "datasource" folder
 * next to the current program's root directory. The query closes that connection after reading.
 */
package com.taltalix.apps.tahoe.appbuilder.guidesigner.formwizards;

import com.taltalix.apps.tahoe.appbuilder.manager.IProgram;

import java.io.File;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Vector;

import org.dalrorel.common.application.ApplicationContext;
import org.dalrorel.util.JDBCDataSource;

/**
 * This class is used to get the Procedure Name from the database
 */


public class ProcedureMetaDataFetcher
{
	
	ApplicationContext applicationContext=null;
	
	public ProcedureMetaDataFetcher(ApplicationContext applicationContext)
	{
		this.applicationContext=applicationContext;
		
	}

	//for Procedure List
	public Vector getProcedureList(String procedureName)
	{
		Vector procedureData=new Vector();
		String query="";
		Connection con=getConnection();
		
		try
		{	
			// The concatenation yields names of the form object.procedure, such as
			// PKG_EMP.ADD_EMP. LIKE matches on PROCEDURE_NAME alone, and the "%" added below makes
			// the argument a prefix, so "ADD" finds ADD_EMP.
			query="SELECT OBJECT_NAME || '." + "' || PROCEDURE_NAME AS PROCEDURE_NAME FROM USER_PROCEDURES WHERE PROCEDURE_NAME LIKE ?";
			PreparedStatement stat=con.prepareStatement(query);
			stat.setString(1, procedureName+"%");
			ResultSet resultSet=stat.executeQuery();
			while(resultSet.next())
			{
				procedureData.addElement(resultSet.getString("PROCEDURE_NAME"));
				System.out.println("Name:>"+resultSet.getString("PROCEDURE_NAME"));
			}
			resultSet.close();
			stat.close();	
		
	
		}
		catch(SQLException e)
		{
			// On a SQL error the names read so far, possibly none, are returned.
			e.printStackTrace();
		}
		finally
		{
			try
			{
				con.close();
			}
			catch(SQLException e)
			{
				e.printStackTrace();
			}
		}
		return procedureData;
	
	}

	
	//for connection
	public Connection getConnection()
	{
		IProgram currentProgram=(IProgram)applicationContext.getAttribute("current.program");
		File currentApplicationDirectory=new File(currentProgram.getRootDirectory().getAbsolutePath());
		 		
		// The parent of the root directory is used, so the file is shared by sibling program
		// directories.
		String dataSourceFilePath=currentApplicationDirectory.getParent()+"/datasource/datasource.properties";
		System.out.println("dataSourceFilePath >>>> "+dataSourceFilePath);
		Connection con=null;
		JDBCDataSource ds=new JDBCDataSource(dataSourceFilePath);
		ds.connect();
		con=	ds.getConnection();
		
		return con;
	}
	
	//for Procedure Arguments
	public String[][] getProcedureParamList(String procedureName) throws SQLException
	{
		Connection con=getConnection();
		// Arguments are matched on the exact object name and come back in their declared position
		// order.
		PreparedStatement stat=con.prepareStatement("select argument_name,in_out,pls_type from user_arguments where objecT_name= ? order by position");
		stat.setString(1, procedureName);
		ResultSet resultSet=stat.executeQuery();
		int i=0;
		Vector columnData = new Vector();
		while(resultSet.next())
		{
			ArrayList al=new ArrayList();
			al.add(resultSet.getString("argument_name"));
			al.add(resultSet.getString("in_out"));
			al.add(resultSet.getString("pls_type"));
			columnData.add(al);
			i++;
		}
		try{
			con.close();
		}
		catch(SQLException e)
		{
			e.printStackTrace();
		}

		System.out.println("!!!!!!!!!!!!!! Parameter Size :>>>>>"+columnData.size());
		// Each row becomes [argument_name, in_out, pls_type], so a procedure with two arguments
		// gives a 2x3 array, and one with none gives an empty array.
		String data[][]=new String[columnData.size()][3];
		for(int k=0;k<columnData.size();k++)
		{
			ArrayList al=(ArrayList)columnData.get(k);
			for(int j=0;j<al.size();j++)
				data[k][j]=(String)al.get(j);
		}
		
		return data;
	}

}
