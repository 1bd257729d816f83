/*
 * Hashtable of SQL statements keyed by name; DatabaseTable.addStatements stores the text and
 * create, update and select read it back through getStatement. getStatement casts each value it
 * reads to String, so entries read through it must be strings, and an unknown name returns null.
 */
package org.dalrorel.sql;

import java.sql.PreparedStatement;
import java.util.Hashtable;

import org.dalrorel.log.Logger;

/**
 * Holds SQL statements by key.
 */
public class StatementPool extends Hashtable 
{
    public void addStatement(String name, String statement)
    {
    	addStatement(name, statement, false);
    }

    public void addStatement(String name, String statement, boolean isPreparedStatement)
    {
        if (isPreparedStatement)
        {
        	try
        	{
                put(name,  statement);
        	}
        	catch (RuntimeException e)
        	{
        		Logger.log(e);
        	}
        }
        else
        	put(name, statement);
    }
    
    public String getStatement(String name)
    {
        return (String)get(name);
    }


    public PreparedStatement getPreparedStatement(String name)
    {
        return (PreparedStatement)get(name);
    }

}
