/*
 * Maps one database table onto the public fields of a subclass through reflection. Static name
 * lists for select, insert, update and where columns drive both the SQL text and the copying of
 * values into fields, so they must be set before addStatements, toString or any fill method runs.
 * addStatements stores the generated SQL in a StatementPool. create, update and select later fetch
 * that SQL by the same key, prepare it and let the prepare methods bind parameters. They then
 * execute it and close the statement in a finally block, logging any SQLException and returning
 * ERROR instead of throwing.
 */
package org.dalrorel.sql;

import java.lang.reflect.Field;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Hashtable;

import org.dalrorel.log.Logger;

/**
 * This is the base class for all DatabaseTable extensions.
 */
public abstract class DatabaseTable implements DatabaseConstants 
{
    protected Hashtable dataTypes             = new Hashtable();
    
    /**
     * These lists are static, so one set is shared by every subclass; assigning them for one table
     * replaces them for all others.
     */
    protected static String[] selectFieldList        = null;
    protected static String[] insertFieldList        = null;
    protected static String[] updateFieldList        = null;
    protected static String[] whereFieldList         = null;
    /**
     * Lined up by index with insertFieldList; the array may be null or shorter than the field
     * list, and a non-null entry is written literally in place of a ? placeholder.
     */
    protected static String[] insertDefaultValueList = null;
    
    /** Flag constants */
    public static final int MODE_INSERT = 100;
    public static final int MODE_UPDATE = 101;
    public static final int MODE_DELETE = 102;
    
    
    /** 
     * Generate statements and store them in the statement pool
     */
    public static void addStatements(String tableName, StatementPool stmtPool)
    {
    	// Keys are the table name plus a suffix, e.g. table ship gives ship.insert, so the
    	// stmtName later passed to create, update or select must equal this tableName.
    	stmtPool.addStatement(tableName+".insert", getInsertStatement(tableName));
    	stmtPool.addStatement(tableName+".update", getUpdateStatement(tableName));
    	stmtPool.addStatement(tableName+".select", getSelectStatement(tableName));
    }
    
    /**
     * Issues a insert statement and return the result
     */
    public int create(String stmtName, Connection dbcon, StatementPool statementPool)
    {
    	// Starts as null so closeStatement can skip closing when prepareStatement itself throws.
    	PreparedStatement prep = null;
    	try 
    	{
    		prep = dbcon.prepareStatement(statementPool.getStatement(stmtName+".insert"));
    		prepareInsert(prep);
    		return prep.executeUpdate();
    	}
    	catch (SQLException sqlex)
    	{
    		Logger.log(sqlex);
    	}
    	finally
    	{
    		closeStatement(prep);
    	}
		// Reached only after a logged SQLException; ERROR is -1, which no row count from
		// executeUpdate can equal.
		return ERROR;
    }
    
    /**
     * Issues an update statement and returns the result
     */
    public int update(String stmtName, Connection dbcon, StatementPool statementPool)
    {
    	PreparedStatement prep = null;
    	try 
    	{
    		// Where parameters follow set parameters in this SQL, so with two update fields and
    		// one where field, prepareUpdate binds positions 1-2 for the new values and 3 for the
    		// key.
    		prep = dbcon.prepareStatement(statementPool.getStatement(stmtName+".update"));
    		prepareUpdate(prep);
    		return prep.executeUpdate();
    	}
    	catch (SQLException sqlex)
    	{
    		Logger.log(sqlex);
    	}
    	finally
    	{
    		closeStatement(prep);
    	}
		return ERROR;
    }
    
    /**
     * Issues an select statement and fills the class with the resultset
     */
    public int select(String stmtName, Connection dbcon, StatementPool statementPool)
    {
    	ResultSet rset;
    	// Stays ERROR when the query fails; otherwise 1 when a row was read and 0 when none.
    	int ret = ERROR;
    	PreparedStatement prep = null;
    	try 
    	{
    		// addStatements stores SQL strings under ".select" keys, so a new PreparedStatement
    		// is built on every call.
    		prep = dbcon.prepareStatement(statementPool.getStatement(stmtName+".select"));
    		prepareSelect(prep);
    		rset = prep.executeQuery();
    		// Only the first matching row is read; any further rows are ignored.
    		if (rset.next())
    		{
    			fillFromResultSet(rset);
    			ret = 1;
    		}
    		else
    			ret = 0;
    	}
    	catch (SQLException sqlex)
    	{
    		Logger.log(sqlex);
    	}
    	finally
    	{
    		closeStatement(prep);
    	}
		return ret;
    }

    /**
     * Close failures are logged and swallowed so they never replace the result the caller is
     * returning.
     */
    private static void closeStatement(PreparedStatement prep)
    {
    	if (prep == null)
    		return;
    	try
    	{
    		prep.close();
    	}
    	catch (SQLException sqlex)
    	{
    		Logger.log(sqlex);
    	}
    }

	/**
	 * Example: table ship, insertFieldList {id,name} and defaults {null,"0"} give "insert into
	 * ship(id, name)  values (?,0)".
	 */
	public static String getInsertStatement(String tabName)
	{
        StringBuffer insertBuffer = new StringBuffer(1024);
        insertBuffer.append("insert into ");
        insertBuffer.append(tabName);
        insertBuffer.append("(");
        for (int i=0; i<insertFieldList.length; i++)
        {
            insertBuffer.append(insertFieldList[i]);
            if (i < insertFieldList.length -1)
                insertBuffer.append(", ");
        }
        insertBuffer.append(") ");
        insertBuffer.append(" values ");
        insertBuffer.append("(");
        for (int i=0; i<insertFieldList.length; i++)
        {
            // The three tests cover a null default array, an array shorter than the field list and
            // a null entry; each falls back to ?.
            if (insertDefaultValueList != null && insertDefaultValueList.length > i && insertDefaultValueList[i] != null)
                insertBuffer.append(insertDefaultValueList[i]);
            else
                insertBuffer.append("?");
            if (i < insertFieldList.length -1)
                insertBuffer.append(",");
        }
        insertBuffer.append(")");
        return insertBuffer.toString();
	}

	/**
	 * Example: updateFieldList {name,speed} and whereFieldList {id} give "update ship set
	 * name=?,speed=? where id=?".
	 */
	public static String getUpdateStatement(String tabName)
	{
        StringBuffer updateBuffer = new StringBuffer(512);
		updateBuffer.append("update ");
	    updateBuffer.append(tabName);
        updateBuffer.append(" set ");
        for (int i=0; i<updateFieldList.length; i++)
        {
            updateBuffer.append(updateFieldList[i]);
            updateBuffer.append("=");
            updateBuffer.append("?");
            if (i < updateFieldList.length -1)
                updateBuffer.append(",");
        }
        updateBuffer.append(" where ");
        for (int i=0; i<whereFieldList.length; i++)
        {
            updateBuffer.append(whereFieldList[i]);
            updateBuffer.append("=");
            updateBuffer.append("?");
            if (i < whereFieldList.length -1)
                updateBuffer.append(" and ");
        }
		return updateBuffer.toString();
	}


	/**
	 * Example: selectFieldList {id,name} and whereFieldList {id} give "select id, name from ship
	 * where id=?".
	 */
	public static String getSelectStatement(String tabName)
	{
        StringBuffer selectBuffer = new StringBuffer(1024);
        selectBuffer.append("select ");
        for (int i=0; i<selectFieldList.length; i++)
        {
            selectBuffer.append(selectFieldList[i]);
            if (i < selectFieldList.length -1)
                selectBuffer.append(", ");
        }
        selectBuffer.append(" from ");
        selectBuffer.append(tabName);
        selectBuffer.append(" where ");
        for (int i=0; i<whereFieldList.length; i++)
        {
            selectBuffer.append(whereFieldList[i]);
            selectBuffer.append("=");
            selectBuffer.append("?");
            if (i < whereFieldList.length -1)
                selectBuffer.append(" and ");
        }
		return selectBuffer.toString();
	}


  String getSQLValue(String name, Object value)
    {
    try
      {
      // Looks up the public field called name on this object's class but reads it from value; any
      // failure, including a non-String result, is logged and a single space is returned.
      return (String)getClass().getField(name).get(value);
      }
    catch (Exception ex)
      {
    		Logger.log(ex);
      }
    return " ";
    }

    /**
     * Binds nothing here and is package-private, so unless a subclass in this package overrides
     * it, select runs with no parameters bound.
     */
    void prepareSelect(PreparedStatement stmt)
    {
    }
    
  void fillFromResultSet(ResultSet rset)
    {
    // Each select column is copied into the public field of the same name; a failure on one column
    // is logged and the loop goes on, so later fields still fill.
    for (int i=0; i<selectFieldList.length; i++)
    {
        try
        {
      	  Field field = getClass().getField(selectFieldList[i]);
      	  // With the default getObjectValue the value is a String, so each target field must
      	  // accept a String.
      	  field.set(this, getObjectValue(selectFieldList[i], rset));
        }
        catch (NoSuchFieldException e)
        {
            Logger.log(e);
        }
        catch (IllegalAccessException e)
        {
            Logger.log(e);
        }
        catch (SQLException e)
        {
            Logger.log(e);
        }
    }
    }
    
  /**
   * Copies hashtable entries into the public fields of the same names; a key absent from tab
   * yields null from Hashtable.get, which is then assigned.
   */
  public void fillFromHashtable(Hashtable tab, int mode)
  {
      switch (mode)
      {
          case MODE_INSERT:
          {
              for (int i=0; i<insertFieldList.length; i++)
              {
                  try
                  {
                	  Field field = getClass().getField(insertFieldList[i]);
                	  field.set(this, tab.get(insertFieldList[i]));
                  }
                  catch (NoSuchFieldException e)
                  {
                      Logger.log(e);
                  }
                  catch (IllegalAccessException e)
                  {
                      Logger.log(e);
                  }
              }
              break;
          }
          case MODE_UPDATE:
          {
          	for (int i=0; i<updateFieldList.length; i++)
          	{
                try
                {
                	Field field = getClass().getField(updateFieldList[i]);
                	field.set(this, tab.get(updateFieldList[i]));
                }
                catch (NoSuchFieldException e)
                {
                    Logger.log(e);
                }
                catch (IllegalAccessException e)
                {
                    Logger.log(e);
                }
          	}
          	// Update mode also fills the where fields, so the object holds both the new values and
          	// the key that update binds after them.
          	for (int i=0; i<whereFieldList.length; i++)
          	{
                try
                {
                	Field field = getClass().getField(whereFieldList[i]);
                	field.set(this, tab.get(whereFieldList[i]));
                }
                catch (NoSuchFieldException e)
                {
                    Logger.log(e);
                }
                catch (IllegalAccessException e)
                {
                    Logger.log(e);
                }
          	}
          	break;
          }
          // Delete mode, like any mode value not listed, leaves every field unchanged.
          case MODE_DELETE:
      }
  }

    /**
     * Binds nothing here; an override binds only columns that got a ? placeholder, so with fields
     * {id,name} and defaults {null,"0"} only position 1, for id, exists.
     */
    public void prepareInsert(PreparedStatement stmt)
    	throws SQLException
    {
    }
    
    public void prepareUpdate(PreparedStatement stmt)
    	throws SQLException
    {
    }
    
    public void prepareDelete(PreparedStatement stmt)
    	throws SQLException
    {
    }
    
    /**
     * Reads every column as a String; an override can convert per column, for instance with
     * getLong or getTimestamp.
     */
    public Object getObjectValue(String colName, ResultSet rset) 
    	throws SQLException
    {
    	return (Object)rset.getString(colName);
    }

    /**
     * Lists the insert fields in braces as name=value pairs, e.g. {id=7,name=x}; a field that
     * cannot be found is logged and left out.
     */
    public String toString()
    {
        StringBuffer buffer = new StringBuffer();
		buffer.append("{");
		for (int i=0; i<insertFieldList.length; i++)
		{
			try
			{
				Field field = getClass().getField(insertFieldList[i]);
				buffer.append(insertFieldList[i]);
				buffer.append("=");
				buffer.append(field.get(this));
				if (i < insertFieldList.length -1)
					buffer.append(",");
			}
			catch (NoSuchFieldException e)
			{
				Logger.log(e);
			}
			catch (IllegalAccessException e)
			{
				Logger.log(e);
			}
		}
		buffer.append("}");
		return buffer.toString();
    }

    /**
     * Return name of table
     */
    static String getName()
	{
		return null;
	}
	

	public static Timestamp getTimestamp(String dT,Timestamp def)
    {
        try
        {
            // Timestamp.valueOf accepts only the JDBC escape form yyyy-[m]m-[d]d hh:mm:ss[.f...];
            // null or any other text throws, and def is returned instead.
            return Timestamp.valueOf(dT);
        }
        catch(Exception ex)
        {
			return def;
        }
    }

    public static Timestamp getTimestamp(String dT)
    {
        // The fallback is the current time at the moment of the call.
        return getTimestamp(dT,new Timestamp(System.currentTimeMillis()));
    }
    
	public static Long getLong(String dT,Long def)
    {
        try
        {
            // Null or non-numeric text such as "12x" throws NumberFormatException, so def is
            // returned.
            return Long.valueOf(dT);
        }
        catch(Exception ex)
        {
			return def;
        }
    }

    public static Long getLong(String dT)
    {
        // Unparseable input gives -1, which cannot be told apart from a stored value of -1.
        return getLong(dT,new Long(-1));
    }
}
