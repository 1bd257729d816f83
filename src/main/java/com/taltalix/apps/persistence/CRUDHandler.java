/*
 * Maps annotated beans to table rows through reflection and JDBC. The bean operations take the
 * table name from @Table, the row identity from the bean's getROWID, and column values from the
 * accessors of fields marked @Column, searching the class, its parent and its grandparent.
 * executeInsert looks the ROWID up with fetch and then either inserts a new row and stores the
 * generated ROWID on the bean, or hands the bean to executeUpdate. Inserts and updates stamp
 * columns ending in _CR_UID, _CR_DT, _UPD_UID and _UPD_DT from getUSER_ID and the database clock
 * before the values are read, and executeUpdate compares the bean's OLD_UPD_DT with the stored
 * update time to refuse a change made since the bean was loaded. The fetch methods go the other
 * way, building one bean per row, and the execute*Statement helpers run caller-written SQL; the
 * caller owns the Connection, which no method here commits or closes.
 */
package com.taltalix.apps.persistence;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import oracle.sql.ROWID;

/**
 * No connection or statement is kept between calls. The only state is methodPrefix, so one
 * instance can serve many bean classes as long as their accessors share that prefix.
 */
public class CRUDHandler {

     /**
      * Put between get or set and the capitalised field name when insert, update and batch update
      * build accessor names. With "TEST_", a field named name is read through getTEST_Name and
      * written through setTEST_Name. fetch builds its setter names without the prefix, so a bean
      * used both ways needs both spellings unless the prefix is empty.
      */
     String methodPrefix="";
    /**
     * Leaves the prefix empty, so accessors are plain getName and setName; getCurrentDateTime uses
     * this form for its throwaway handler.
     */
    public CRUDHandler() {
    }

    /**
     *
     * @param string String
     */
    public CRUDHandler( String string) {
        // Stored as given; a null here would be joined into every accessor name as the text null.
        methodPrefix=string;
    }

    /**
     *
     * @param args String[]
     * @throws Exception
     */
    public static void main(String[] args) throws Exception {
        // Opens a connection with the fixed settings in getConnection and does nothing further
        // with it; the connection is still open when main returns.
        CRUDHandler cr = new CRUDHandler("TEST_");
        Connection con = cr.getConnection();

    }

    /**
     *
     * @param obj Object
     * @param con Connection
     * @throws SQLException
     * @throws IllegalAccessException
     * @throws InvocationTargetException
     * @throws NoSuchMethodException
     * @throws InstantiationException
     * @throws ClassNotFoundException
     * @return int
     */
    public int executeInsert(Object obj, Connection con) throws SQLException,
         IllegalAccessException, InvocationTargetException, NoSuchMethodException,
         InstantiationException, ClassNotFoundException {
       // Decides between insert and update by first looking up the bean's ROWID. The result is the
       // driver's row count, either from the INSERT below or from executeUpdate.
       String tableName = null ;
       PreparedStatement stmt = null;

       String id = null;
       Object classValue = null;
       ArrayList hashMapValues = new ArrayList();
       HashMap columnNameHashMap = new HashMap();
       String selectQuery ="";
       String USERIDvalue=null;
       HashMap propertiesHashMap = new HashMap();
       List existingRows=null;
       ResultSet generatedKeys=null;
       try {
         Class c = obj.getClass();

         // @Table is read from the runtime class of the bean, so a subclass must carry the
         // annotation itself unless Table is declared inherited.
         if( c.isAnnotationPresent( Table.class ) ){
           Table table = obj.getClass().getAnnotation( Table.class );
           tableName = table.name();
         }
         // getMethod throws NoSuchMethodException when the bean has no public no-argument
         // getROWID, and the cast needs that getter to return a String.
         Method ROWIDmethod=c.getMethod("getROWID",null);
         String ROWIDvalue=(String)ROWIDmethod.invoke(obj,null);
         // The bean must also have getUSER_ID; its value is what every column ending in _CR_UID
         // receives below.
         Method USERIDmethod=c.getMethod("getUSER_ID",null);
         if(USERIDmethod!=null)
         {
           USERIDvalue=(String)USERIDmethod.invoke(obj,null);
         }
         // A null or whitespace-only ROWID becomes the empty string before it is bound in the
         // lookup.
         if (ROWIDvalue==null ||ROWIDvalue.trim().length()==0||ROWIDvalue.trim().equalsIgnoreCase(""))
          ROWIDvalue="";

        // The lookup goes through fetch, which builds full beans of the same class. Only whether
        // that list is empty is used, so any matching row sends this bean to executeUpdate
        // instead.
        selectQuery="select * from "+tableName+" where ROWID=?";
        System.out.println("\n\n The selectQuery executed to check whether this row exists is"+selectQuery);
        existingRows=fetch(selectQuery,obj.getClass().getName(),con,new Object[]{ROWIDvalue});
      // No row has this ROWID, so an INSERT is built and run; the else branch at the end handles
      // an existing row.
      if(existingRows==null || existingRows.size()==0)
         {  Field[] fields = getFieldsArray(c);
            for( Field f : fields ) {
                String methodName = null;
                f.setAccessible( true );
                if( f.isAnnotationPresent( Column.class ) ) {
                    Column column = f.getAnnotation( Column.class );
                    String columnName = column.name();

                    // Example: with prefix "" and field empName the getter is getEmpName.
                    // toUpperCase().charAt(0) upper-cases only the first letter, because the rest
                    // is taken from the original name.
                    methodName = "get"+methodPrefix+ f.getName().toUpperCase().charAt(0) + f.getName().substring(1);
                   // Audit columns are stamped on the bean before its getter is read below, so the
                   // INSERT carries the stamped values and the bean keeps them afterwards. Columns
                   // are matched by suffix, and the setters must take String for _CR_UID and Date
                   // for _CR_DT, or getMethod throws.
                   if(columnName.endsWith("_CR_UID"))
                   {  String CR_UIDmethodName= "set"+methodPrefix+ f.getName().toUpperCase().charAt(0) + f.getName().substring(1);
                      Method UPD_UIDsetmethod = c.getMethod(CR_UIDmethodName,String.class);
                      UPD_UIDsetmethod.invoke(obj,USERIDvalue);//Set the _CR_UID field with user details
                   }
                  else if(columnName.endsWith("_CR_DT"))
                   {  String CR_DTmethodName= "set"+methodPrefix+ f.getName().toUpperCase().charAt(0) + f.getName().substring(1);
                      Method UPD_DTsetmethod = c.getMethod(CR_DTmethodName,Date.class);
                      // The time comes from the database, not the JVM clock, so it agrees with
                      // other database-side times; this costs one extra query for each _CR_DT
                      // column.
                      UPD_DTsetmethod.invoke(obj,getCurrentDateTime(con));
                   }
                    Method method = c.getMethod( methodName, null );
                    classValue = method.invoke( obj, null );
                    // A field mapped to ROWID is still read through its getter but is left out of
                    // the column map, since the database assigns that value.
                    if(columnName.equalsIgnoreCase("ROWID"))//Do not include ROWID in the query
                    {
                        continue;
                    }
                    else
                    {  columnNameHashMap.put( columnName, classValue );
                    }



                }
            }
            // getInsertQuery fills hashMapValues in the same key order it uses for the column
            // list, which is why placeholder i can be bound to hashMapValues.get(i-1). At least
            // one non-ROWID column is needed, because an empty map makes the substring calls there
            // throw.
            String insertQuery = getInsertQuery( tableName, columnNameHashMap, hashMapValues );
           stmt = con.prepareStatement( insertQuery ,java.sql.Statement.RETURN_GENERATED_KEYS); // PreparedStatement with Returned generated keys
           for(int i=1; i<=hashMapValues.size();i++){
             // A null value yields an empty class name and is bound through setObject with null in
             // the last branch.
             String className=hashMapValues!=null && hashMapValues.get(i-1)!=null?hashMapValues.get(i-1).getClass().getName():"";
             // Both date classes are bound as Timestamp so the time of day is kept. The exact
             // class name is compared, so a java.sql.Timestamp value goes to setObject unchanged.
             if(className.equalsIgnoreCase("java.util.Date")){
               java.util.Date currentDate = (java.util.Date)hashMapValues.get(i-1);
                           java.sql.Timestamp date = new java.sql.Timestamp
                              (currentDate.getTime() );
                           stmt.setTimestamp(i, date);
             }
             else if(className.equalsIgnoreCase("java.sql.Date"))//sql date
             {
               java.util.Date currentDate = (java.util.Date)hashMapValues.get(i-1);
                           java.sql.Timestamp date = new java.sql.Timestamp
                              (currentDate.getTime() );
                           stmt.setTimestamp(i, date);
                     }
             else{
               stmt.setObject( i, hashMapValues.get( i - 1 ) );
             }
           }
           System.out.println("The INSERT query to execute is"+insertQuery);
           // The driver's row count for this single-row INSERT is what the method returns.
           int result=stmt.executeUpdate();

          // The driver returns the new row's ROWID as the generated key, read as its text.
          generatedKeys =stmt.getGeneratedKeys();
          generatedKeys.next();
          // The key is read as text from the first column of the first generated-key row.
          String generatedRowId= generatedKeys.getString(1);
          System.out.println("The ROWID generated for this insert operation is:  "+generatedRowId);
         // set the row id on the bean object
          Method ROWIDmethodsetter = c.getMethod("setROWID", String.class);
          // From here on the bean carries the new ROWID, so a second executeInsert with the same
          // bean finds the row and updates it instead.
          ROWIDmethodsetter.invoke(obj, generatedRowId);

         return result;
        }
         else
         {
          // For an existing row, the bean goes through executeUpdate, including its update-time
          // check, and that row count is returned.
          return executeUpdate(obj,con);
         }
       }
       catch( SQLException ex ) {
         // Each handler prints the stack trace and rethrows the same exception, so callers get the
         // original type after it has already been written to standard error.
         ex.printStackTrace();
         throw ex ;
       }catch( IllegalAccessException ex ) {
         ex.printStackTrace();
         throw ex ;
       }catch( InvocationTargetException ex ) {
         ex.printStackTrace();
         throw ex ;
      } catch( NoSuchMethodException ex ) {
        ex.printStackTrace();
        throw ex ;
      }finally{
         // The generated keys are closed before their statement. A SQLException while closing is
         // thrown from finally, which replaces whatever result or exception the try block
         // produced.
         try{
           if( generatedKeys != null ){
             generatedKeys.close();
           }
           if( stmt != null ){
             stmt.close();
           }
         } catch( SQLException ex ){
          ex.printStackTrace();
           throw ex;
         }
       }
     }


    /**
     *
     * @param obj Object
     * @param con Connection
     * @throws SQLException
     * @throws IllegalAccessException
     * @throws InvocationTargetException
     * @throws NoSuchMethodException
     * @return int
     */


 public int executeUpdate(Object obj, Connection con) throws SQLException,IllegalAccessException, InvocationTargetException, NoSuchMethodException{
   // Writes every @Column field except ROWID back to the row with the bean's ROWID, stamping
   // _UPD_UID and _UPD_DT first. It throws SQLException when the stored update time no longer
   // matches the bean's OLD_UPD_DT. The check is made twice: once by reading the stored value
   // before the UPDATE is built, and again in the UPDATE's WHERE clause, so a change between the
   // read and the write also ends as a conflict.
   String tableName = null ;
   String  whereClauseString="where ";
   PreparedStatement stmt = null;
   ArrayList key=null;
   HashMap hashMapColumnNames = new HashMap();
   HashMap propertiesHashMap = new HashMap();
   ArrayList hashMapValues = new ArrayList();
   HashMap primaryKeysHashMap = new HashMap();
   String selectQuery ="";
   ResultSet resultSet=null;
    // Holds the new database time written to the _UPD_DT column; on success it becomes the bean's
    // OLD_UPD_DT, so the next update compares against it.
    Date OLD_UPD_DTsetmethodvalue=null;
    // Name of the last column ending in _UPD_DT. It stays null when the bean has none, which turns
    // off the check in the WHERE clause.
    String UPD_DTcolumnName=null;
    // Set only when the pre-read finds the row. A zero-row result for a ROWID that matches nothing
    // is then returned as 0 instead of being reported as a conflict.
    boolean rowFound=false;
   try {
       Class c = obj.getClass();
       if( c.isAnnotationPresent( Table.class ) ){
         Table table = obj.getClass().getAnnotation( Table.class );
         tableName = table.name();
       }
       Method ROWIDmethod=c.getMethod("getROWID",null);
       String ROWIDvalue=(String)ROWIDmethod.invoke(obj,null);
       Method USERIDmethod=c.getMethod("getUSER_ID",null);
       // Here getUSER_ID is called without a guard; its value goes into each column ending in
       // _UPD_UID.
       String USERIDvalue=(String)USERIDmethod.invoke(obj,null);

       if (ROWIDvalue==null ||ROWIDvalue.trim().length()==0||ROWIDvalue.trim().equalsIgnoreCase(""))
          ROWIDvalue="";

       // The update time the bean last saw, as set by getObject when the row was fetched or by an
       // earlier successful update or batch update.
       Method OLD_UPD_DTmethod=c.getMethod("getOLD_UPD_DT",null);
       Date OLD_UPD_DTvalue=(Date)OLD_UPD_DTmethod.invoke(obj,null);

       Field[] fields = getFieldsArray(c);
       for( Field f : fields ) {
         String methodName = null;
         if( f.isAnnotationPresent( Column.class ) ) {
           Column column = f.getAnnotation( Column.class );
           String columnName = column.name();

           methodName = "get"+methodPrefix + f.getName().toUpperCase().charAt(0) + f.getName().substring(1);

           // Stamping happens before the getter call at the end of this iteration, so the new user
           // id and time are the values that get written.
           if(columnName.endsWith("_UPD_UID"))
           {  String UPD_UIDmethodName= "set"+methodPrefix + f.getName().toUpperCase().charAt(0) + f.getName().substring(1);
              Method UPD_UIDsetmethod = c.getMethod(UPD_UIDmethodName,String.class);
              UPD_UIDsetmethod.invoke(obj,USERIDvalue); //Set the _UPD_UID field with user details
           }
           else if(columnName.endsWith("_UPD_DT"))
           {
             String UPD_DTmethodName= "set"+methodPrefix + f.getName().toUpperCase().charAt(0) + f.getName().substring(1);
             Method UPD_DTsetmethod = c.getMethod(UPD_DTmethodName,Date.class);
             // The new time comes from the database and is kept in OLD_UPD_DTsetmethodvalue as
             // well as being set on the bean.
             OLD_UPD_DTsetmethodvalue=getCurrentDateTime(con);
             UPD_DTsetmethod.invoke(obj,OLD_UPD_DTsetmethodvalue );
             // optimistic concurrency check against the stored update timestamp
             UPD_DTcolumnName=columnName;
             // Reads the stored update time for this ROWID with a bound parameter. Its statement
             // stays open until the next _UPD_DT column or the finally block closes it.
             String _selectQuery="SELECT "+columnName+" FROM "+tableName +" WHERE ROWID=?";
             // When a bean has more than one _UPD_DT column, the previous column's result set and
             // statement are closed before the variable is reused.
             if(resultSet != null){
               resultSet.getStatement().close();
               resultSet=null;
             }
             resultSet=executeSelectStatement(_selectQuery, con, new Object[]{ROWIDvalue});
             // The continue inside this loop only moves on to the next result row, not to the next
             // field.
             while (resultSet.next())
             {
               rowFound=true;
          	   Date latestUpdatedValue=resultSet.getTimestamp(1);  
          	   // When either value is null the stored row is accepted without comparison.
          	   if (latestUpdatedValue!=null && OLD_UPD_DTvalue!=null){          		   
          		   // Values that are equal under Timestamp.equals let the update go on. A stored
          		   // 10:05:00 against a bean value of 10:00:00 throws before any UPDATE is sent.
          		   if (latestUpdatedValue.equals(OLD_UPD_DTvalue))
          			   continue; //continue with update
          		   else
          		     throw new SQLException("Data has been updated by another user. Re-query to see change");
          	   }
             }
          	           	  
           }
           Method method = c.getMethod( methodName, null );
           Object classValue = method.invoke( obj, null );
           
           if(columnName.equalsIgnoreCase("ROWID"))//Do not include ROWID in the query
           {
             continue;
           }
           else
           {   hashMapColumnNames.put( columnName, classValue );
           }
         }
       }
       // Returns "update T set A=?, B=? " with a trailing space, so the where clause appended next
       // stays separate; hashMapValues comes back in the order of the SET list.
       String updateQuery = getUpdateQuery( tableName, hashMapColumnNames, hashMapValues );

       updateQuery+="where ROWID=?";
       // The SQL-side check applies only when the bean has a _UPD_DT column and an OLD_UPD_DT
       // value. Rows whose stored time is NULL still match, so a row that was never stamped can be
       // updated.
       boolean checkUPD_DT = UPD_DTcolumnName!=null && OLD_UPD_DTvalue!=null;
       if(checkUPD_DT)
         updateQuery+=" AND ("+UPD_DTcolumnName+" IS NULL OR "+UPD_DTcolumnName+"=?)";
       System.out.println("\n\n The update Query to be executed is:   "+updateQuery);
       stmt = con.prepareStatement( updateQuery );
       // Parameters 1..n are the SET values in map order. The ROWID is bound at n+1, followed by
       // the expected update timestamp when it is checked.
       for(int i=1; i<=hashMapColumnNames.size();i++){
         String className=hashMapValues!=null && hashMapValues.get(i-1)!=null?hashMapValues.get(i-1).getClass().getName():"";
         // Only an exact java.util.Date becomes a Timestamp here. java.sql.Date and Timestamp
         // values go through setObject, whereas executeInsert also converts java.sql.Date.
         if(className.equalsIgnoreCase("java.util.Date")){
           java.util.Date currentDate = (java.util.Date)hashMapValues.get(i-1);
                                          java.sql.Timestamp date = new java.sql.Timestamp
                                             (currentDate.getTime() );
                                          stmt.setTimestamp(i, date);
         }
         else {
           stmt.setObject( i, hashMapValues.get( i - 1 ) );
         }
       }
       // Example: with three SET columns the ROWID is parameter 4 and, when checked, the expected
       // time is parameter 5.
       stmt.setObject( ( hashMapColumnNames.size() + 1 ), ROWIDvalue );
       // A plain Date is wrapped in a new Timestamp with the same milliseconds; an existing
       // Timestamp is bound as is, keeping its nanoseconds for the comparison in SQL.
       if(checkUPD_DT)
         stmt.setTimestamp( hashMapColumnNames.size() + 2, OLD_UPD_DTvalue instanceof java.sql.Timestamp ? (java.sql.Timestamp)OLD_UPD_DTvalue : new java.sql.Timestamp(OLD_UPD_DTvalue.getTime()) );
       int result=stmt.executeUpdate();
       // The pre-read saw the row, yet no row matched ROWID together with the expected time. This
       // means the stored time changed after the pre-read, so it is reported as the same conflict.
       if(checkUPD_DT && rowFound && result==0)
         throw new SQLException("Data has been updated by another user. Re-query to see change");
       // Only a written row moves the new time into OLD_UPD_DT, so a zero-row result leaves the
       // loaded value for a retry. For a bean without a _UPD_DT column, the value set is null.
       if(result>0)
       {
         // put the update value to the object field
         Method OLD_UPD_DTsetmethod = c.getMethod("setOLD_UPD_DT", Date.class);
         OLD_UPD_DTsetmethod.invoke(obj,OLD_UPD_DTsetmethodvalue);
       }

       return result;
         }catch( SQLException ex ) {
           ex.printStackTrace();
           throw ex ;
         }catch( IllegalAccessException ex ) {
           ex.printStackTrace();
           throw ex ;
         }catch( InvocationTargetException ex ) {
           ex.printStackTrace();
           throw ex ;
        } catch( NoSuchMethodException ex ) {
          ex.printStackTrace();
          throw ex ;
        }finally{
           try{
             // Closes the UPDATE statement and then the statement behind the last pre-read result
             // set.
             if( stmt != null ){
               stmt.close();
             }
             if(resultSet != null){
               resultSet.getStatement().close();
             }
           } catch( SQLException ex ){
             ex.printStackTrace();
             throw ex;
           }
         }
       }




    /**
     *
     * @param obj
     * @param con
     * @throws SQLException
     * @throws IllegalAccessException
     * @throws InvocationTargetException
     * @throws NoSuchMethodException
     * @return int
     */
    public int executeDelete(Object obj, Connection con) throws SQLException, IllegalAccessException, InvocationTargetException, NoSuchMethodException {
        // Deletes the row whose ROWID the bean holds. No @Column fields, audit columns or time
        // check are involved, and the bean is not changed. Returns the driver's count, which is 0
        // when no row has that ROWID.
        String tableName = null ;
      String  whereClauseString="where ";
      PreparedStatement stmt = null;
      ArrayList key=null;
      ArrayList hashMapValues1=new ArrayList();
      HashMap hashMapColumnNames = new HashMap();
      HashMap propertiesHashMap = new HashMap();
      HashMap primaryKeysHashMap = new HashMap();

        try {
          Class c = obj.getClass();
          if( c.isAnnotationPresent( Table.class ) ){
            Table table = obj.getClass().getAnnotation( Table.class );
            tableName = table.name();
          }
          Method ROWIDmethod=c.getMethod("getROWID",null);
          String ROWIDvalue=(String)ROWIDmethod.invoke(obj,null);
          if (ROWIDvalue==null ||ROWIDvalue.trim().length()==0||ROWIDvalue.trim().equalsIgnoreCase(""))
            ROWIDvalue="";

          String  deleteQuery = "delete from " + tableName + " WHERE ROWID=?";
         System.out.println("\n\n The delete Query to be executed is:   "+deleteQuery);
          stmt = con.prepareStatement( deleteQuery );
          // The ROWID is bound as a parameter, not written into the SQL text.
          stmt.setObject(1,ROWIDvalue);
          int result=stmt.executeUpdate();
          return result;

        }catch( SQLException ex ) {
          ex.printStackTrace();
          throw ex ;
        }catch( IllegalAccessException ex ) {
          ex.printStackTrace();
          throw ex ;
        }catch( InvocationTargetException ex ) {
          ex.printStackTrace();
          throw ex ;
       } catch( NoSuchMethodException ex ) {
         ex.printStackTrace();
         throw ex ;
       }finally{
          try{
            if( stmt != null ){
              stmt.close();
            }
          } catch( SQLException ex ){
            ex.printStackTrace();
            throw ex;
          }
        }
      }


    /**
     *
     * @param tableName String
     * @param hashMapColumnNames HashMap
     * @param hashMapValues ArrayList
     * @return String
     */
    private String getInsertQuery( String tableName, HashMap hashMapColumnNames, ArrayList hashMapValues ) {

      // Example: keys iterated as NAME, AGE with values "x" and 5 give "Insert into
      // T(NAME,AGE)values(?, ?)" and hashMapValues ["x", 5]. Column order follows HashMap
      // iteration, not field declaration, but both outputs come from the same pass and so stay
      // aligned.
      String query = "";
      String columnNames = "";
      String values = "";
      int i = 0;

      Iterator it = hashMapColumnNames.keySet().iterator();

      while( it.hasNext() ) {
        String next = ( String ) it.next();
        columnNames += next + "," ;
        values += "?, " ;
        // add(i, ...) with i counting up from 0 appends, as long as the caller passes an empty
        // list, which every caller here does.
        hashMapValues.add( i, hashMapColumnNames.get( next ) );
        i++;
      }
      // Trims the last comma from the names and the last ", " from the placeholders. With an empty
      // map these substring calls get a negative end index and throw
      // StringIndexOutOfBoundsException.
      columnNames = columnNames.substring( 0, columnNames.length() - 1 );
      values = values.substring( 0, values.length() - 2 );
      query = "Insert into "+tableName+"("+columnNames+")"+"values("+values+")";
      return query;
    }


    /**
     *
     * @param tableName String
     * @param hashMapColumnNames HashMap
     * @param hashMapValues ArrayList
     * @return String
     */
    private String getUpdateQuery( String tableName, HashMap hashMapColumnNames, ArrayList hashMapValues ) {
      // Builds only the SET part. The caller appends its WHERE clause, binds the values at
      // positions 1..n in the order added to hashMapValues, and then binds its own parameters
      // after them.
      String query = "";
      String columnNames = "";
      String values = "";

      int i = 0;

      Iterator it = hashMapColumnNames.keySet().iterator();

      while( it.hasNext() ) {
        String next = ( String ) it.next();
        columnNames += next + "=" +  "?, ";
        hashMapValues.add( i, hashMapColumnNames.get( next ) );
        i++;
      }

      // Removes the final ", ". Example: NAME and AGE give "update T set NAME=?, AGE=? ", where
      // the trailing space keeps the caller's "where" apart.
      columnNames = columnNames.substring( 0, columnNames.length() - 2 );
      query = "update " +tableName+ " set " + columnNames + " ";
      return query;
    }



    /**
     *
     * @param query String
     * @param con Connection
     * @param values Object[]
     * @throws SQLException
     * @return ResultSet
     */
    public ResultSet executeSelectStatement( String  query, Connection con, Object[] values ) throws SQLException {


      // Returns an open ResultSet whose PreparedStatement is not closed here. Callers release both
      // through resultSet.getStatement().close(), as executeUpdate and the four-argument fetch do.
      // values must not be null; pass an empty array for a query with no placeholders.
      PreparedStatement stmt = null;
      ResultSet resultSet=null;
      try {
        stmt = con.prepareStatement( query );
      for(int i=1; i<=values.length;i++){
          if(values[i-1]!=null)
          {
            String className=values[i-1].getClass().getName();

            // Only an exact java.util.Date is turned into a java.sql.Date and bound with setDate;
            // subclasses such as Timestamp go to setObject unchanged, and null is bound as null.
            if(className.equalsIgnoreCase("java.util.Date")){

              java.util.Date currentDate = (java.util.Date)values[i-1];
              java.sql.Date date = new java.sql.Date(currentDate.getTime());
              stmt.setDate(i, date);
            }
            else
            {
              stmt.setObject(i, values[i-1]);
            }
          }
          else
            stmt.setObject(i, null);
          }
         resultSet=stmt.executeQuery();
         return resultSet;
      }catch(SQLException e){
        e.printStackTrace();
        throw e;
      }

    }


    /**
     *
     * @param query String
     * @param con Connection
     * @param values Object[]
     * @throws SQLException
     * @return int
     */
    public int executeInsertStatement( String  query, Connection con, Object[] values  ) throws SQLException {
      // Runs caller-written SQL with the same binding rules as executeSelectStatement and closes
      // its statement before returning. The -1 start value is never returned, because any failure
      // is rethrown.
      PreparedStatement stmt = null;
      int result=-1;
      try{
        stmt = con.prepareStatement( query );
        for(int i=1; i<=values.length;i++){
         if(values[i-1]!=null)
         {
           String className=values[i-1].getClass().getName();

           if(className.equalsIgnoreCase("java.util.Date")){

             java.util.Date currentDate = (java.util.Date)values[i-1];
             java.sql.Date date = new java.sql.Date(currentDate.getTime());
             stmt.setDate(i, date);
           }
           else
           {
                  stmt.setObject(i, values[i-1]);
           }
         }
         else
           stmt.setObject(i, null);
        }
        result=stmt.executeUpdate();
        return result;
      }catch(SQLException e){
        e.printStackTrace();
        throw e;
       }finally{
          try{
            if( stmt != null ){
              stmt.close();
            }
          } catch( SQLException ex ){
            ex.printStackTrace();
            throw ex;
          }
        }
      }


    /**
     *
     * @param query String
     * @param con Connection
     * @param values Object[]
     * @throws SQLException
     * @return int
     */
    public int executeUpdateStatement( String  query, Connection con, Object[] values ) throws SQLException {
      // Binds and runs exactly as executeInsertStatement does; nothing here checks what kind of
      // statement the SQL is.
      PreparedStatement stmt = null;
      int result=-1;
      try {
        stmt = con.prepareStatement( query );
        for(int i=1; i<=values.length;i++){
          if(values[i-1]!=null)
          {
            String className=values[i-1].getClass().getName();

            if(className.equalsIgnoreCase("java.util.Date")){

              java.util.Date currentDate = (java.util.Date)values[i-1];
              java.sql.Date date = new java.sql.Date(currentDate.getTime());
              stmt.setDate(i, date);
            }
            else
            {
              stmt.setObject(i, values[i-1]);
            }
          }
          else
            stmt.setObject(i, null);
         }
         result=stmt.executeUpdate();
         return result;
      }catch(SQLException e){
        e.printStackTrace();
        throw e;
       }finally{
          try{
            if( stmt != null ){
              stmt.close();
            }
          } catch( SQLException ex ){
            ex.printStackTrace();
            throw ex;
          }
        }
      }

    /**
     *
     * @param query String
     * @param con Connection
     * @param values Object[]
     * @throws SQLException
     * @return int
     */
    public int executeDeleteStatement( String  query, Connection con, Object[] values  ) throws SQLException {
      // Same binding and cleanup as the other bound helpers; returns the row count reported by the
      // driver.
      PreparedStatement stmt = null;
      int result=-1;
      try {
         stmt = con.prepareStatement( query );
         for(int i=1; i<=values.length;i++){
          if(values[i-1]!=null)
          {
                String className=values[i-1].getClass().getName();

                if(className.equalsIgnoreCase("java.util.Date")){

                  java.util.Date currentDate = (java.util.Date)values[i-1];
                  java.sql.Date date = new java.sql.Date(currentDate.getTime());
                  stmt.setDate(i, date);
                }
                else
                {
                  stmt.setObject(i, values[i-1]);
                }
          }
          else
            stmt.setObject(i, null);
         }
         result=stmt.executeUpdate();
         return result;
      }catch(SQLException e){
        e.printStackTrace();
        throw e;
       }finally{
          try{
            if( stmt != null ){
              stmt.close();
            }
          } catch( SQLException ex ){
            ex.printStackTrace();
            throw ex;
          }
        }
      }


    /**
     *
     * @param value Object
     * @param object Object
     * @param objectDataType Object
     * @param methodParameterType String
     * @param method Method
     * @throws IllegalAccessException
     * @throws InvocationTargetException
     * @throws SecurityException
     * @throws NoSuchMethodException
     * @return Object
     */
    private Object getObject(Object value,Object object,Object objectDataType, String methodParameterType,Method method)throws IllegalAccessException, InvocationTargetException,SecurityException, NoSuchMethodException{

        // Calls the setter with a value converted from the column's raw JDBC object and returns
        // the same bean. objectDataType decides the branch, while value is used only for dates and
        // ROWIDs, where fetch passes getTimestamp so the time of day survives.
        if(objectDataType instanceof java.sql.Date){

            method.invoke( object, value);
            // When the setter's name ends in _UPD_DT, the loaded time is also copied into
            // OLD_UPD_DT, which is the value executeUpdate later compares with the stored time.
            if(method.getName().endsWith("_UPD_DT"))
            {
              Method OLD_UPD_DTMethod = object.getClass().getMethod("setOLD_UPD_DT", Date.class);
              OLD_UPD_DTMethod.invoke(object,value);
            }
        }else if(objectDataType instanceof BigDecimal && (methodParameterType.equalsIgnoreCase("int")||methodParameterType.equalsIgnoreCase("Integer") )){
            int _value=((BigDecimal)objectDataType).intValue();
            method.invoke( object, _value);
        }else if(objectDataType instanceof BigDecimal && (methodParameterType.equalsIgnoreCase("float")|| methodParameterType.equalsIgnoreCase("Float"))){
            float _value=((BigDecimal)objectDataType).floatValue();
            method.invoke( object, _value);
        }else if(objectDataType instanceof BigDecimal && (methodParameterType.equalsIgnoreCase("double")||methodParameterType.equalsIgnoreCase("Double"))){
            double _value=((BigDecimal)objectDataType).doubleValue();
            method.invoke( object, _value);
        }else if(objectDataType instanceof BigDecimal && (methodParameterType.equalsIgnoreCase("long")||methodParameterType.equalsIgnoreCase("Long"))){
           long _value=((BigDecimal)objectDataType).longValue();
           method.invoke( object, _value);
        }else if(objectDataType instanceof BigDecimal && (methodParameterType.equalsIgnoreCase("short")||methodParameterType.equalsIgnoreCase("Short"))){
           short _value=((BigDecimal)objectDataType).shortValue();
           method.invoke( object, _value);

        }else if (objectDataType.getClass().getSimpleName().equalsIgnoreCase("ROWID"))
        {  ROWID r=(ROWID)value;
           String ROWIDvalue=r.stringValue();
           method.invoke( object, ROWIDvalue);
        }
        else{
            // Any other type, including a BigDecimal for a setter of another type, is passed
            // unchanged, so the setter's parameter must accept the driver's object or invoke
            // throws IllegalArgumentException.
            method.invoke( object, objectDataType);
        }

        return object;
    }



    public List fetch( String query,String className, Connection con,Object[] values ) throws SQLException, InstantiationException, IllegalAccessException, ClassNotFoundException, NoSuchMethodException, InvocationTargetException {
      Statement stmt = null;
      ResultSet rs = null;
      List results;
      try {
              stmt = con.createStatement();
              results = new ArrayList();
              // Rows come from executeSelectStatement, whose statement is closed in finally
              // through rs.getStatement().
              rs =executeSelectStatement( query, con, values );

               while( rs.next() ) {
                   Object object =( Class.forName( className ) ).newInstance();
                   // For each column, every field is scanned without stopping, so several fields
                   // mapped to the same column name all receive its value.
                   for( int i = 1; i <= rs.getMetaData().getColumnCount(); i++ ){;//incorporating datatype check.

                       for(Field f : getFieldsArray(object.getClass())){
                                       String methodName = null;
                                       if( f.isAnnotationPresent( Column.class ) ) {
                                           Column column = f.getAnnotation( Column.class );
                                           String columnName = column.name();
                                               if( rs.getMetaData().getColumnName( i ).equalsIgnoreCase( columnName ) ){
                                                   methodName="set"+ f.getName().toUpperCase().charAt(0)+f.getName().substring(1);
                                                   Object objectDataType=rs.getObject(i);
                                                   // getMethod with f.getType() needs a setter whose
                                                   // parameter is exactly the field's type; if it is
                                                   // missing, NoSuchMethodException leaves fetch.
                                                   Method method = object.getClass().getMethod( methodName, f.getType() );
                                                   Class p[]=method.getParameterTypes();
                                                   String methodParameterType=p[0].getSimpleName();
                                                   // A null column value skips the setter, leaving the
                                                   // field as the constructor set it.
                                                   if(objectDataType!=null){
                                                       // For a java.sql.Date value the timestamp is read
                                                       // instead, so getObject receives the time of day as
                                                       // well as the date.
                                                       if (objectDataType instanceof java.sql.Date)
                                                         object=getObject(rs.getTimestamp(i),object,objectDataType,methodParameterType,method );
                                                       else
                                                         object=getObject(rs.getObject(i),object,objectDataType,methodParameterType,method );
                                                   }
                                               }
                                       }
                               }
                       //setting ROWID attribute if present
                       String ROWIDmethodName="setROWID";
                       // This runs once per column, not once per row. The setter is looked up each
                       // time but invoked only for a column whose value is a ROWID, so the query
                       // must select the ROWID explicitly for the bean to get one.
                       Method ROWIDmethod = object.getClass().getMethod( ROWIDmethodName, String.class );
                       Object objectDataType=rs.getObject(i);
                       if(objectDataType!=null && objectDataType.getClass().getSimpleName().equalsIgnoreCase("ROWID"))
                       {ROWID r=(ROWID)rs.getObject(i);
                       String ROWIDvalue=r.stringValue();
                       ROWIDmethod.invoke( object, ROWIDvalue );
                       }

                    }
                   // Each bean is added only after all of its columns have been applied.
                   results.add( object );
               }

         return results;
      }catch( SQLException e ) {
           e.printStackTrace();
           throw e;
       } catch( InstantiationException e ) {
           e.printStackTrace();
           throw e;
       } catch( IllegalAccessException e ) {
           e.printStackTrace();
           throw e;
       } catch( ClassNotFoundException e ) {
           e.printStackTrace();
           throw e;
       } catch( IllegalArgumentException e ) {
           e.printStackTrace();
           throw e;
       } catch( InvocationTargetException e ) {
           e.printStackTrace();
           throw e;
       }finally{
          try{
            if( rs != null ){
              // Closing the PreparedStatement behind rs also closes rs, since closing a JDBC
              // statement closes its current result set.
              rs.getStatement().close();
            }
            if( stmt != null ){
              stmt.close();
            }
          } catch( SQLException e ){
            e.printStackTrace();
            throw e;
          }
        }
      }



    /**
     * @param query String
     * @param className String
     * @param con Connection
     * @throws SQLException
     * @throws InstantiationException
     * @throws IllegalAccessException
     * @throws ClassNotFoundException
     * @throws NoSuchMethodException
     * @throws InvocationTargetException
     * @return List
     */
    public List fetch( String query,String className, Connection con ) throws SQLException, InstantiationException, IllegalAccessException, ClassNotFoundException, NoSuchMethodException, InvocationTargetException {
       // Same row-to-bean mapping as the four-argument fetch, but the query text runs as is on a
       // plain Statement with nothing bound.
       Statement stmt = null;
       ResultSet rs = null;
       List results;
       try {
          stmt = con.createStatement();
          results = new ArrayList();
          rs =stmt.executeQuery(query);

          while( rs.next() ) {
            Object object =( Class.forName( className ) ).newInstance();

            for( int i = 1; i <= rs.getMetaData().getColumnCount(); i++ ){;
                for(Field f : getFieldsArray(object.getClass())){
                                  String methodName = null;
                                  if( f.isAnnotationPresent( Column.class ) ) {
                                      Column column = f.getAnnotation( Column.class );
                                      String columnName = column.name();
                                          if( rs.getMetaData().getColumnName( i ).equalsIgnoreCase( columnName ) ){
                                            methodName="set"+ f.getName().toUpperCase().charAt(0)+f.getName().substring(1);
                                            Object objectDataType=rs.getObject(i);
                                            Method method = object.getClass().getMethod( methodName, f.getType() );
                                            Class p[]=method.getParameterTypes();
                                            String methodParameterType=p[0].getSimpleName();
                                            if(objectDataType!=null){
                                              if (objectDataType instanceof java.sql.Date)
                                                {

                                                object=getObject(rs.getTimestamp(i),object,objectDataType,methodParameterType,method );
                                              }
                                              else
                                                object=getObject(rs.getObject(i),object,objectDataType,methodParameterType,method );
                                          }
                                     }
                              }
                     }
               // As in the other fetch, this ROWID step runs per column and needs setROWID(String)
               // on the class.
               String ROWIDmethodName="setROWID";
               Method ROWIDmethod = object.getClass().getMethod( ROWIDmethodName, String.class );
               Object objectDataType=rs.getObject(i);
               if(objectDataType!=null && objectDataType.getClass().getSimpleName().equalsIgnoreCase("ROWID"))
               {ROWID r=(ROWID)rs.getObject(i);
               String ROWIDvalue=r.stringValue();
               ROWIDmethod.invoke( object, ROWIDvalue );
               }

             }
            results.add( object );
            }

          return results;
         }catch( SQLException e ) {
          e.printStackTrace();
          throw e;
         } catch( InstantiationException e ) {
           e.printStackTrace();
           throw e;
         } catch( IllegalAccessException e ) {
           e.printStackTrace();
           throw e;
         } catch( ClassNotFoundException e ) {
           e.printStackTrace();
           throw e;
         } catch( IllegalArgumentException e ) {
          e.printStackTrace();
          throw e;
        } catch( InvocationTargetException e ) {
           e.printStackTrace();
           throw e;
         }finally{
           try{
            if( rs != null ){
              // Here stmt is the statement that produced rs, so closing each directly releases
              // both.
              rs.close();
            }
            if( stmt != null ){
              stmt.close();
            }
          } catch( SQLException e ){
          e.printStackTrace();
          throw e;
          }
        }
      }


    /**
     *
     * @param query String
     * @param con Connection
     * @throws SQLException
     * @return ResultSet
     */
    public  ResultSet executeSelectStatement( String query, Connection con) throws SQLException {

      // Returns an open ResultSet on a plain Statement that this method does not close; the caller
      // closes it through resultSet.getStatement(), as getCurrentDateTime does.
      Statement stmt = null;
       ResultSet resultSet=null;
       try
       {
             stmt = con.createStatement();
             resultSet=stmt.executeQuery( query );
             return resultSet;
       }catch(SQLException e){
         e.printStackTrace();
         throw e;
       }
    }


    /**
     *
     * @param query String
     * @param con Connection
     * @throws SQLException
     * @return int
     */
    public  int executeInsertStatement( String query, Connection con ) throws SQLException {
      // Executes the SQL text unchanged with a plain Statement and returns the driver's row count;
      // the statement is closed whenever it was created.
      Statement stmt = null;
              int result=-1;
              try {
             stmt = con.createStatement();
              result=stmt.executeUpdate( query );
            return result;
            } catch(SQLException e){
              e.printStackTrace();
              throw e;
             }finally{
               try{
                if( stmt != null ){
                  stmt.close();
                }
              } catch( SQLException ex ){
                ex.printStackTrace();
                throw ex;
              }
            }
    }


    /**
     *
     * @param query String
     * @param con Connection
     * @throws SQLException
     * @return int
     */
    public int executeUpdateStatement( String query, Connection con ) throws SQLException {
      // Same behaviour as the plain executeInsertStatement; nothing here checks what kind of
      // statement the SQL is.
      Statement stmt = null;
              int result=-1;
              try {
             stmt = con.createStatement();
             result=stmt.executeUpdate( query );
             return result;
            } catch(SQLException e){
              e.printStackTrace();
              throw e;
             }finally{
               try{
                if( stmt != null ){
                  stmt.close();
                }
              } catch( SQLException ex ){
                ex.printStackTrace();
                throw ex;
              }
            }

    }


    /**
     *
     * @param query String
     * @param con Connection
     * @throws SQLException
     * @return int
     */
    public int executeDeleteStatement( String query, Connection con ) throws SQLException {

      // Same behaviour as the other plain helpers: the text runs unchanged, the row count is
      // returned, and the statement is closed.
      Statement stmt = null;
        int result=-1;
        try{
          stmt = con.createStatement();
          result=stmt.executeUpdate( query );
          return result;
        } catch(SQLException e){
          e.printStackTrace();
          throw e;
         }finally{
           try{
            if( stmt != null ){
              stmt.close();
            }
          } catch( SQLException ex ){
            ex.printStackTrace();
            throw ex;
          }
        }
      }



    /**
     *
     * @param con Connection
     * @throws SQLException
     * @return Date
     */
    private Date getCurrentDateTime(Connection con)throws SQLException {
      // Returns the database server's current date and time, read as a Timestamp so the time of
      // day is kept. It is null if the query returns no row, and with several rows the last one
      // wins.
      ResultSet rs = null;
      java.util.Date jDate=null;
      try
      {  String query = "select sysdate from dual";
         // The result set comes from a new handler; it and its statement are closed below.
         rs=( new CRUDHandler() ).executeSelectStatement(query,con);
         while ( rs.next() ){
             jDate = rs.getTimestamp(1);
         }
      }catch(SQLException e){
        // Rethrown without printing, unlike the other methods; the finally block still closes the
        // statement when a result set was obtained.
        throw e;
      }finally{
        if( rs != null ){
          rs.getStatement().close();
        }
      }
      return jDate;
    }



    /**
     *
     * @throws ClassNotFoundException
     * @throws SQLException
     * @return Connection
     */
    private Connection getConnection() throws ClassNotFoundException, SQLException{
           // Used only by main. It loads the Oracle thin driver class by name and opens a new
           // connection with the URL and account written into the call; the caller must close it.
           java.sql.Connection con = null;
           try {
               Class.forName("oracle.jdbc.driver.OracleDriver");
               con = java.sql.DriverManager.getConnection("jdbc:oracle:thin:@203.0.113.10:1521:orcl",
                                             "DB_USER","DB_PASSWORD");

           return con;
           } catch( ClassNotFoundException ex ) {
               ex.printStackTrace();
               throw ex ;
           } catch( java.sql.SQLException ex ) {
               ex.printStackTrace();
               throw ex ;
           }
    }

    /**
     *
     * @param clazz Class
     * @return Field[]
     */
    private Field[] getFieldsArray(Class clazz)
    {
        // Collects the declared fields, private ones included, of the class, its parent and its
        // grandparent, in that order; levels above the grandparent are not searched. Example: 2
        // own, 3 parent and 1 grandparent fields give a 6-element array with the parent's fields
        // at indexes 2 to 4 and the grandparent's at 5.
        Field[] ownFields = clazz.getDeclaredFields();
        Class superClazz = clazz.getSuperclass();
        // For a class with no parent, or whose parent has none, the missing levels become empty
        // arrays, so the copy below needs no special case.
        Field[] superFields = superClazz != null ? superClazz.getDeclaredFields() : new Field[0];
        Class grandClazz = superClazz != null ? superClazz.getSuperclass() : null;
        Field[] grandFields = grandClazz != null ? grandClazz.getDeclaredFields() : new Field[0];

            Field[] allFields = new Field[ownFields.length +superFields.length + grandFields.length];

            System.arraycopy(ownFields      , 0, allFields, 0,                   ownFields.length);
            System.arraycopy(superFields    , 0, allFields, ownFields.length,    superFields.length);
            System.arraycopy(grandFields, 0, allFields, ownFields.length+superFields.length, grandFields.length);


            return allFields ;
    }


    /**
     *
     * @param obj Object
     * @param con Connection
     * @throws SQLException
     * @throws IllegalAccessException
     * @throws InvocationTargetException
     * @throws NoSuchMethodException
     * @throws ParseException
     * @return int
     */
    public int executeBatchUpdate(Object obj, Connection con) throws SQLException,IllegalAccessException, InvocationTargetException, NoSuchMethodException, ParseException {
      // Updates the bean's row like executeUpdate and stamps _UPD_UID and _UPD_DT, but makes no
      // pre-read and puts only the ROWID in the WHERE clause. The mapped columns are therefore
      // overwritten whatever update time the row holds. On success the new time becomes the bean's
      // OLD_UPD_DT.
      String tableName = null ;
      String  whereClauseString="where ";
      PreparedStatement stmt = null;
      ArrayList key=null;
      HashMap hashMapColumnNames = new HashMap();
      HashMap propertiesHashMap = new HashMap();
      ArrayList hashMapValues = new ArrayList();
      HashMap primaryKeysHashMap = new HashMap();
      String selectQuery ="";  
      ResultSet resultSet=null;
      Date OLD_UPD_DTsetmethodvalue=null;
      java.util.Date date=null;
      try {
        Class c = obj.getClass();
        if( c.isAnnotationPresent( Table.class ) ){
          Table table = obj.getClass().getAnnotation( Table.class );
          tableName = table.name();
        }
        Method ROWIDmethod=c.getMethod("getROWID",null);
        String ROWIDvalue=(String)ROWIDmethod.invoke(obj,null);
        Method USERIDmethod=c.getMethod("getUSER_ID",null);
        String USERIDvalue=(String)USERIDmethod.invoke(obj,null);
        if (ROWIDvalue==null ||ROWIDvalue.trim().length()==0||ROWIDvalue.trim().equalsIgnoreCase(""))
             ROWIDvalue="";
        Method OLD_UPD_DTmethod=c.getMethod("getOLD_UPD_DT",null);
        Date OLD_UPD_DTvalue=(Date)OLD_UPD_DTmethod.invoke(obj,null);
        Field[] fields = getFieldsArray(c);
        for( Field f : fields ) {
          String methodName = null;
          if( f.isAnnotationPresent( Column.class ) ) {
            Column column = f.getAnnotation( Column.class );
            String columnName = column.name();
            methodName = "get"+methodPrefix + f.getName().toUpperCase().charAt(0) + f.getName().substring(1);

            if(columnName.endsWith("_UPD_UID"))
            {  String UPD_UIDmethodName= "set"+methodPrefix + f.getName().toUpperCase().charAt(0) + f.getName().substring(1);
               Method UPD_UIDsetmethod = c.getMethod(UPD_UIDmethodName,String.class);
               UPD_UIDsetmethod.invoke(obj,USERIDvalue );//Set the _UPD_UID field with user details
            }
            else if(columnName.endsWith("_UPD_DT"))
            {  String UPD_DTmethodName= "set"+methodPrefix + f.getName().toUpperCase().charAt(0) + f.getName().substring(1);
               Method UPD_DTsetmethod = c.getMethod(UPD_DTmethodName,Date.class);
               // The database clock is used here, as in executeUpdate.
               date=getCurrentDateTime(con);
               System.out.println("final date is..........."+date);
               // Kept so that, after a successful write, the same database time can be copied into
               // OLD_UPD_DT.
               OLD_UPD_DTsetmethodvalue=date;
               UPD_DTsetmethod.invoke(obj,OLD_UPD_DTsetmethodvalue );
            }
            Method method = c.getMethod( methodName, null );
            Object classValue = method.invoke( obj, null );
            if(columnName.equalsIgnoreCase("ROWID"))//Do not include ROWID in the query
            {
              continue;
            }
            else
            {  hashMapColumnNames.put( columnName, classValue );
            }
          }
        }
        // Same SET builder and parameter order as executeUpdate: values at positions 1..n and the
        // ROWID at n+1.
        String updateQuery = getUpdateQuery( tableName, hashMapColumnNames, hashMapValues );
        updateQuery+="where ROWID=?";
        System.out.println("\n\n The update Query to be executed is:   "+updateQuery);
        stmt = con.prepareStatement( updateQuery );
        for(int i=1; i<=hashMapColumnNames.size();i++){
          String className=hashMapValues!=null && hashMapValues.get(i-1)!=null?hashMapValues.get(i-1).getClass().getName():"";
          // Only an exact java.util.Date is converted to Timestamp; any other value, including
          // null, goes through setObject.
          if(className.equalsIgnoreCase("java.util.Date")){
            java.util.Date currentDate = (java.util.Date)hashMapValues.get(i-1);
            java.sql.Timestamp dateobj = new java.sql.Timestamp
               (currentDate.getTime() );
            stmt.setTimestamp(i, dateobj);
          }
          else {
            stmt.setObject( i, hashMapValues.get( i - 1 ) );
          }
        }
        stmt.setObject( ( hashMapColumnNames.size() + 1 ), ROWIDvalue );
        int result=stmt.executeUpdate();
        // Only a written row moves the new time into OLD_UPD_DT. For a bean without a _UPD_DT
        // column, the value set is null.
        if(result>0)
        {
          // put the update value to the object field
          Method OLD_UPD_DTsetmethod = c.getMethod("setOLD_UPD_DT", Date.class);
          OLD_UPD_DTsetmethod.invoke(obj,OLD_UPD_DTsetmethodvalue );          
        }
        return result;
      }catch( SQLException ex ) {
        ex.printStackTrace();
        throw ex ;
      }catch( IllegalAccessException ex ) {
        ex.printStackTrace();
        throw ex ;
      }catch( InvocationTargetException ex ) {
        ex.printStackTrace();
        throw ex ;
      } catch( NoSuchMethodException ex ) {
        ex.printStackTrace();
        throw ex ;
      }finally{
        try{
          if( stmt != null ){
            stmt.close();
          }
          if(resultSet != null){
            resultSet.close();
          }
        } catch( SQLException ex ){
          ex.printStackTrace();
          throw ex;
        }
      }
    }



}
