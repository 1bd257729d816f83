/*
 * Runs a stored procedure chosen by the request and prints its OUT values, comma-separated, as the
 * validation result. The procedure parameter is a key into the procedure-names configuration,
 * which yields the call string. Each comma-separated token of the parameters value is either OUT,
 * registered as a VARCHAR output, or a string input. SQL failures replace the output with
 * #ERR#|code|state|message.
 */
package com.taltalix.apps.tahoe.gui;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;

import org.dalrorel.tools.db.ConnectionPool;

public class JDBCValidator extends DefaultHttpValidator {

	public void verify(Hashtable inputs){
		super.verify(inputs);
		String procedureString=request.getParameter("procedure");
		StringBuffer outputBuffer = new StringBuffer(108);
		try {
			ConnectionPool pool=applicationContext.getConnectionPool(request.getParameter("CONNECTION_POOL"));
			Connection connection=pool.getConnection(this);
			CallableStatement statement = null;
			try {
			procedureString=applicationContext.getConfig("procedure-names").getProperty(procedureString);
			statement = connection.prepareCall(procedureString);
			String token=null;
			// JDBC indices start at 1, so parameters A,OUT,B bind A to 1, register 2 as output and
			// bind B to 3.
			int index=1;
			Vector outParameterIndices = new Vector(10,5);
			StringTokenizer parameterParser = new StringTokenizer(request.getParameter("parameters"),",");
			
			//Parameters used for calling the stored procedure
			while(parameterParser.hasMoreTokens()){
				token=parameterParser.nextToken();
				if("OUT".equalsIgnoreCase(token)){
					statement.registerOutParameter(index,Types.VARCHAR);
					outParameterIndices.addElement(new Integer(index));
				}else{
					statement.setString(index,token);
				}
				index++;
			}
			statement.execute();
			
			Iterator indexIterator = outParameterIndices.iterator();
			Integer indexObject = null;
			String output = null;
			
			while(indexIterator.hasNext()){
				indexObject = (Integer)indexIterator.next();
				output = statement.getString(indexObject.intValue());
				// A null output is written as the text NULL so positions stay aligned.
				outputBuffer.append(output==null ? "NULL" : output);
				outputBuffer.append(",");
			}
			
			if(outputBuffer.length()>0 && outputBuffer.charAt(outputBuffer.length()-1)==',')
			{
				outputBuffer.setLength(outputBuffer.length()-1);
			}
			
			} finally {
				// The nested finally returns the connection even if closing the statement throws.
				try {
					if(statement!=null) statement.close();
				} finally {
					pool.returnConnection(connection,this);
				}
			}
		} catch (SQLException sqlex) { 
			outputBuffer.setLength(0);
			String message = sqlex.getMessage();
			int errorEndIndex = 0;
			// Cuts the message at the first ERR1: marker, keeping only the text before it.
			if((errorEndIndex=message.indexOf("ERR1:"))!=-1)
			{
				message=message.substring(0,errorEndIndex);
			}
			outputBuffer.append("#ERR#|"+sqlex.getErrorCode()+"|"+sqlex.getSQLState()+"|"+message);
			System.err.println("An error occurred during query execution. Message : "+sqlex.getMessage());
			
		} 
		handleResults(outputBuffer.toString());
	}
	
	protected void handleResults(String output)
	{
		out.println(output);
	}


}
