/*
 * Reads the list-of-values rows stored in IM_LOV_DTL for one program and block, groups them by
 * column name, and then reduces that grouping to an enabled or disabled flag per column. Callers
 * set the instance and program codes first. getLOVFieldNStatus passes the stored program code to
 * createLovTable, which reads the query results twice and builds a table mapping each column to
 * its numbered LOV rows. Rows for the current instance take precedence: generic rows, those with
 * no instance code, are used only for columns that have no instance-specific rows. Query execution
 * is handed to CanvasConvertor through getResultData.
 */
package com.taltalix.apps.tahoe.appbuilder.manager.migrator;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import org.dalrorel.util.SortedHashtable;

public class LovInfo
{

    /**
     * Connection on which createLovTable prepares both of its statements, so it must hold an open
     * connection before that method runs.
     */
    Connection  con  = null;
    /**
     * Instance code compared with LD_INST_CODE in the first pass. If it stays null,
     * String.equals(null) is false, so no row counts as instance-specific and only generic rows
     * are returned.
     */
    String      instCode = null;
    /**
     * Program code that getLOVFieldNStatus hands to createLovTable as the first query value.
     */
    String      progCode = null;
    String lovCode = null;
    
    public LovInfo()
    {

    }

    public void setInstanceCode(String instanceCode)
    {
        this.instCode = instanceCode;
    }
    
    public void setProgramCode(String programCode)
    {
        this.progCode = programCode;
    }
    
    /**
     * Returns a table mapping each column name to "enabled" or "disabled". Example: a column whose
     * LOV rows carry ld-frz-yn values "1" and "0" maps to enabled. A column with "1" and "" maps
     * to disabled, because a null LD_FRZ_YN was stored as the empty string and only the exact
     * string "0" matches.
     */
    public SortedHashtable getLOVFieldNStatus(String canvasName)
    {
        
        SortedHashtable lovFieldNStatus = new SortedHashtable();
        SortedHashtable lovDetailTable = null;
        try
        {
            // Uses the progCode field, so setProgramCode must be called before this method. The
            // SQLException is caught here and only printed.
            lovDetailTable = createLovTable(canvasName, progCode);
        } catch (SQLException ex)
        {
            ex.printStackTrace();
        }

        // Names and detail tables are walked in lockstep. This relies on keys() and elements() of
        // the same unmodified table yielding their entries in matching order.
        Enumeration lovFieldNames = lovDetailTable.keys();
        Enumeration lovFieldDetails = lovDetailTable.elements();
        
        while(lovFieldNames.hasMoreElements())
        {
            String fieldName = (String)lovFieldNames.nextElement();
            SortedHashtable details = (SortedHashtable)lovFieldDetails.nextElement();
            // Walks the numbered LOV row maps that createLovTable stored for this column.
            Enumeration lovDetails = details.elements();
            // A field is enabled as soon as one of its LOVs is not frozen
            while(lovDetails.hasMoreElements())
            {
                SortedHashtable lovDetail = (SortedHashtable)lovDetails.nextElement();
                String frz_yn = (String)lovDetail.get("ld-frz-yn");
                if(frz_yn.equals("0"))
                {
                    lovFieldNStatus.put(fieldName,"enabled");
                    break;
                }
            }
            // No entry exists here only when the inner loop found no "0", so every column ends
            // with exactly one of the two flags.
            if(lovFieldNStatus.get(fieldName) == null)
            {
                lovFieldNStatus.put(fieldName,"disabled");
            }
        }
        return lovFieldNStatus;
    }

    /**
     * Builds a table from column name to a SortedHashtable whose Integer keys 0, 1, 2 and so on
     * each hold one map per LOV row, in the order the result set returns the rows. The progCode
     * parameter, not the field, feeds the query. Each row map copies the LD_* columns under
     * lowercase hyphenated keys, with SQL NULL stored as the empty string, so readers of the maps
     * never get null values.
     */
    public SortedHashtable createLovTable(String canvasName, String progCode) throws SQLException
    {
        
       
        String queryField = "SELECT * FROM IM_LOV_DTL WHERE LD_PROG_CODE =? AND LD_BLK_NAME =?";
        System.out.println("progCode : "+progCode+" canvasName "+canvasName);
        // Values are listed in the order of the two placeholders: program code, then block name.
        String input[] = {progCode,canvasName};
        System.out.println("LovInfo.setConnection()" + (con == null));
        // Scroll-insensitive, read-only cursor; the loop below reads it forward only.
        PreparedStatement psField = con.prepareStatement(queryField, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
        ResultSet rsFld = getResultData(psField, input);
        // A second statement is run so the generic pass has its own cursor instead
        // of rewinding the first one.
        PreparedStatement psField1 = con.prepareStatement(queryField, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
        ResultSet rsFld1 = getResultData(psField1, input);

        // Columns that received at least one instance-specific row. The second pass checks this
        // list to skip generic rows for those columns.
        ArrayList instanceSpecificFields = new ArrayList();
        // Result table, keyed by column name, that is filled by both passes and returned.
        SortedHashtable fieldXml = new SortedHashtable();
        // Reassigned to a fresh table whenever a row starts a new column, and stored into fieldXml
        // in that same iteration. Later rows for that column reach their table through fieldXml
        // instead.
        SortedHashtable fieldLovCount = null;
        // Columns already present in fieldXml, across both passes. It decides whether a row starts
        // a new group or is appended to an existing one.
        List fields = new ArrayList();
        // Never read below.
        int fieldCounter = 1;
        // Reset to 0 when a column is first seen and used as that first row's key. Appended rows
        // are keyed by the group's current size instead, so the keys stay 0 to n-1 for each
        // column.
        int lovCounter = 0;
        
            // First pass: rows specific to the current instance
            while (rsFld.next())
            {
                 SortedHashtable lovInfo = new SortedHashtable();

                String instanceCode = rsFld.getString("LD_INST_CODE");
                // Rows with a null instance code are left for the second pass; rows belonging to
                // other instances are dropped.
                if (instanceCode != null)
                {
                    if(instanceCode.equals(instCode))
                        {
                        // A null column name becomes the empty string, so such rows are grouped
                        // under the key "".
                        String fieldName = rsFld.getString("LD_COLUMN_NAME") == null ? "" : rsFld.getString("LD_COLUMN_NAME");
                        if (!(fields.contains(fieldName)))
                        {
                           fieldLovCount = new SortedHashtable();

                        }
                         
                         
                            lovInfo.put("ld-sys-id", rsFld.getString("LD_SYS_ID") == null ? "" : rsFld.getString("LD_SYS_ID"));
                            lovInfo.put("ld-prog-code", rsFld.getString("LD_PROG_CODE") == null ? "" : rsFld.getString("LD_PROG_CODE"));
                            lovInfo.put("ld-inst-code", rsFld.getString("LD_INST_CODE") == null ? "" : rsFld.getString("LD_INST_CODE"));
                            lovInfo.put("ld-lov-sgmt-01", rsFld.getString("LD_LOV_SGMT_01") == null ? "" : rsFld.getString("LD_LOV_SGMT_01"));
                            lovInfo.put("ld-lov-sgmt-02", rsFld.getString("LD_LOV_SGMT_02") == null ? "" : rsFld.getString("LD_LOV_SGMT_02"));
                            lovInfo.put("ld-lov-sgmt-03", rsFld.getString("LD_LOV_SGMT_03") == null ? "" : rsFld.getString("LD_LOV_SGMT_03"));
                            lovInfo.put("ld-lov-sgmt-04", rsFld.getString("LD_LOV_SGMT_04") == null ? "" : rsFld.getString("LD_LOV_SGMT_04"));
                            lovInfo.put("ld-lov-sgmt-05", rsFld.getString("LD_LOV_SGMT_05") == null ? "" : rsFld.getString("LD_LOV_SGMT_05"));
                            lovInfo.put("ld-lov-sgmt-06", rsFld.getString("LD_LOV_SGMT_06") == null ? "" : rsFld.getString("LD_LOV_SGMT_06"));
                            lovInfo.put("ld-blk-name", rsFld.getString("LD_BLK_NAME") == null ? "" : rsFld.getString("LD_BLK_NAME"));
                            lovInfo.put("ld-column-name", fieldName);
                            lovInfo.put("ld-seq-no", rsFld.getString("LD_SEQ_NO") == null ? "" : rsFld.getString("LD_SEQ_NO"));
                            lovInfo.put("ld-lov-code", rsFld.getString("LD_LOV_CODE") == null ? "" : rsFld.getString("LD_LOV_CODE"));
                            lovInfo.put("ld-cond-yn", rsFld.getString("LD_COND_YN") == null ? "" : rsFld.getString("LD_COND_YN"));
                            lovInfo.put("ld-cond-stmt", rsFld.getString("LD_COND_STMT") == null ? "" : rsFld.getString("LD_COND_STMT"));
                            lovInfo.put("ld-lov-mode", rsFld.getString("LD_LOV_MODE") == null ? "" : rsFld.getString("LD_LOV_MODE"));
                            lovInfo.put("ld-lov-type", rsFld.getString("LD_LOV_TYPE") == null ? "" : rsFld.getString("LD_LOV_TYPE"));
                            lovInfo.put("ld-frz-yn", rsFld.getString("LD_FRZ_YN") == null ? "" : rsFld.getString("LD_FRZ_YN"));
                            lovInfo.put("ld-initial-sort-col", rsFld.getString("LD_INITIAL_SORT_COL") == null ? "" : rsFld.getString("LD_INITIAL_SORT_COL"));
                            lovInfo.put("ld-para-col-01", rsFld.getString("LD_PARA_COL_01") == null ? "" : rsFld.getString("LD_PARA_COL_01"));
                            lovInfo.put("ld-para-col-02", rsFld.getString("LD_PARA_COL_02") == null ? "" : rsFld.getString("LD_PARA_COL_02"));
                            lovInfo.put("ld-para-col-03", rsFld.getString("LD_PARA_COL_03") == null ? "" : rsFld.getString("LD_PARA_COL_03"));
                            lovInfo.put("ld-para-col-04", rsFld.getString("LD_PARA_COL_04") == null ? "" : rsFld.getString("LD_PARA_COL_04"));
                            lovInfo.put("ld-para-col-05", rsFld.getString("LD_PARA_COL_05") == null ? "" : rsFld.getString("LD_PARA_COL_05"));
                            lovInfo.put("ld-para-col-06", rsFld.getString("LD_PARA_COL_06") == null ? "" : rsFld.getString("LD_PARA_COL_06"));
                            lovInfo.put("ld-para-col-07", rsFld.getString("LD_PARA_COL_07") == null ? "" : rsFld.getString("LD_PARA_COL_07"));
                            lovInfo.put("ld-para-col-08", rsFld.getString("LD_PARA_COL_08") == null ? "" : rsFld.getString("LD_PARA_COL_08"));
                            lovInfo.put("ld-para-col-09", rsFld.getString("LD_PARA_COL_09") == null ? "" : rsFld.getString("LD_PARA_COL_09"));
                            lovInfo.put("ld-para-col-10", rsFld.getString("LD_PARA_COL_10") == null ? "" : rsFld.getString("LD_PARA_COL_10"));
                            lovInfo.put("ld-ret-item-01", rsFld.getString("LD_RET_ITEM_01") == null ? "" : rsFld.getString("LD_RET_ITEM_01"));
                            lovInfo.put("ld-ret-item-02", rsFld.getString("LD_RET_ITEM_02") == null ? "" : rsFld.getString("LD_RET_ITEM_02"));
                            lovInfo.put("ld-ret-item-03", rsFld.getString("LD_RET_ITEM_03") == null ? "" : rsFld.getString("LD_RET_ITEM_03"));
                            lovInfo.put("ld-ret-item-04", rsFld.getString("LD_RET_ITEM_04") == null ? "" : rsFld.getString("LD_RET_ITEM_04"));
                            lovInfo.put("ld-ret-item-05", rsFld.getString("LD_RET_ITEM_05") == null ? "" : rsFld.getString("LD_RET_ITEM_05"));
                            lovInfo.put("ld-ret-item-06", rsFld.getString("LD_RET_ITEM_06") == null ? "" : rsFld.getString("LD_RET_ITEM_06"));
                            lovInfo.put("ld-ret-item-07", rsFld.getString("LD_RET_ITEM_07") == null ? "" : rsFld.getString("LD_RET_ITEM_07"));
                            lovInfo.put("ld-ret-item-08", rsFld.getString("LD_RET_ITEM_08") == null ? "" : rsFld.getString("LD_RET_ITEM_08"));
                            lovInfo.put("ld-ret-item-09", rsFld.getString("LD_RET_ITEM_09") == null ? "" : rsFld.getString("LD_RET_ITEM_09"));
                            lovInfo.put("ld-ret-item-10", rsFld.getString("LD_RET_ITEM_10") == null ? "" : rsFld.getString("LD_RET_ITEM_10"));

                                // Example: instance rows for columns A, A, B give A mapped to {0,
                                // 1} and B mapped to {0}. The second A row is keyed by size() of
                                // A's table, which is 1 at that moment.
                                if (fields.contains(fieldName))
                                {
                                    lovCounter++;
                                    SortedHashtable existingFieldCount = (SortedHashtable) fieldXml.get(fieldName);
                                    existingFieldCount.put(existingFieldCount.size(), lovInfo);
                                } else
                                {
                                    lovCounter = 0;
                                    fields.add(fieldName);
                                    fieldLovCount.put(lovCounter, lovInfo);
                                    fieldXml.put(fieldName, fieldLovCount);
                                    instanceSpecificFields.add(fieldName);
                                }
                        
                    }
                


                }
                
            }
            // Closed before the generic pass. The second result set comes from its own statement,
            // so it stays readable.
            rsFld.close();
            // Second pass: generic rows, only for fields without instance-specific rows
            while (rsFld1.next())
            {
                
                 SortedHashtable lovInfo = new SortedHashtable();

                String instanceCode = rsFld1.getString("LD_INST_CODE");
                // Only generic rows are handled here; instance rows were handled by the first
                // pass.
                if (instanceCode == null)
                {
                    String fieldName = rsFld1.getString("LD_COLUMN_NAME") == null ? "" : rsFld1.getString("LD_COLUMN_NAME");
                    // Instance rows override generic ones per column. Example: column X with one
                    // instance row and two generic rows keeps only the instance row, while column
                    // Y with only generic rows keeps both.
                    if (instanceSpecificFields.contains(fieldName))
                    {
                        continue;
                    }
                    // After the first pass, fields holds exactly the instance-specific columns,
                    // which this loop has already skipped. So here it matches only columns first
                    // seen during this pass.
                    if (!(fields.contains(fieldName)))
                    {
                        fieldLovCount = new SortedHashtable();

                    }
                        lovInfo.put("ld-sys-id", rsFld1.getString("LD_SYS_ID") == null ? "" : rsFld1.getString("LD_SYS_ID"));
                        lovInfo.put("ld-prog-code", rsFld1.getString("LD_PROG_CODE") == null ? "" : rsFld1.getString("LD_PROG_CODE"));
                        lovInfo.put("ld-inst-code", rsFld1.getString("LD_INST_CODE") == null ? "" : rsFld1.getString("LD_INST_CODE"));
                        lovInfo.put("ld-lov-sgmt-01", rsFld1.getString("LD_LOV_SGMT_01") == null ? "" : rsFld1.getString("LD_LOV_SGMT_01"));
                        lovInfo.put("ld-lov-sgmt-02", rsFld1.getString("LD_LOV_SGMT_02") == null ? "" : rsFld1.getString("LD_LOV_SGMT_02"));
                        lovInfo.put("ld-lov-sgmt-03", rsFld1.getString("LD_LOV_SGMT_03") == null ? "" : rsFld1.getString("LD_LOV_SGMT_03"));
                        lovInfo.put("ld-lov-sgmt-04", rsFld1.getString("LD_LOV_SGMT_04") == null ? "" : rsFld1.getString("LD_LOV_SGMT_04"));
                        lovInfo.put("ld-lov-sgmt-05", rsFld1.getString("LD_LOV_SGMT_05") == null ? "" : rsFld1.getString("LD_LOV_SGMT_05"));
                        lovInfo.put("ld-lov-sgmt-06", rsFld1.getString("LD_LOV_SGMT_06") == null ? "" : rsFld1.getString("LD_LOV_SGMT_06"));
                        lovInfo.put("ld-blk-name", rsFld1.getString("LD_BLK_NAME") == null ? "" : rsFld1.getString("LD_BLK_NAME"));
                        lovInfo.put("ld-column-name", fieldName);
                        lovInfo.put("ld-seq-no", rsFld1.getString("LD_SEQ_NO") == null ? "" : rsFld1.getString("LD_SEQ_NO"));
                        lovInfo.put("ld-lov-code", rsFld1.getString("LD_LOV_CODE") == null ? "" : rsFld1.getString("LD_LOV_CODE"));
                        lovInfo.put("ld-cond-yn", rsFld1.getString("LD_COND_YN") == null ? "" : rsFld1.getString("LD_COND_YN"));
                        lovInfo.put("ld-cond-stmt", rsFld1.getString("LD_COND_STMT") == null ? "" : rsFld1.getString("LD_COND_STMT"));
                        lovInfo.put("ld-lov-mode", rsFld1.getString("LD_LOV_MODE") == null ? "" : rsFld1.getString("LD_LOV_MODE"));
                        lovInfo.put("ld-lov-type", rsFld1.getString("LD_LOV_TYPE") == null ? "" : rsFld1.getString("LD_LOV_TYPE"));
                        lovInfo.put("ld-frz-yn", rsFld1.getString("LD_FRZ_YN") == null ? "" : rsFld1.getString("LD_FRZ_YN"));
                        lovInfo.put("ld-initial-sort-col", rsFld1.getString("LD_INITIAL_SORT_COL") == null ? "" : rsFld1.getString("LD_INITIAL_SORT_COL"));
                        lovInfo.put("ld-para-col-01", rsFld1.getString("LD_PARA_COL_01") == null ? "" : rsFld1.getString("LD_PARA_COL_01"));
                        lovInfo.put("ld-para-col-02", rsFld1.getString("LD_PARA_COL_02") == null ? "" : rsFld1.getString("LD_PARA_COL_02"));
                        lovInfo.put("ld-para-col-03", rsFld1.getString("LD_PARA_COL_03") == null ? "" : rsFld1.getString("LD_PARA_COL_03"));
                        lovInfo.put("ld-para-col-04", rsFld1.getString("LD_PARA_COL_04") == null ? "" : rsFld1.getString("LD_PARA_COL_04"));
                        lovInfo.put("ld-para-col-05", rsFld1.getString("LD_PARA_COL_05") == null ? "" : rsFld1.getString("LD_PARA_COL_05"));
                        lovInfo.put("ld-para-col-06", rsFld1.getString("LD_PARA_COL_06") == null ? "" : rsFld1.getString("LD_PARA_COL_06"));
                        lovInfo.put("ld-para-col-07", rsFld1.getString("LD_PARA_COL_07") == null ? "" : rsFld1.getString("LD_PARA_COL_07"));
                        lovInfo.put("ld-para-col-08", rsFld1.getString("LD_PARA_COL_08") == null ? "" : rsFld1.getString("LD_PARA_COL_08"));
                        lovInfo.put("ld-para-col-09", rsFld1.getString("LD_PARA_COL_09") == null ? "" : rsFld1.getString("LD_PARA_COL_09"));
                        lovInfo.put("ld-para-col-10", rsFld1.getString("LD_PARA_COL_10") == null ? "" : rsFld1.getString("LD_PARA_COL_10"));
                        lovInfo.put("ld-ret-item-01", rsFld1.getString("LD_RET_ITEM_01") == null ? "" : rsFld1.getString("LD_RET_ITEM_01"));
                        lovInfo.put("ld-ret-item-02", rsFld1.getString("LD_RET_ITEM_02") == null ? "" : rsFld1.getString("LD_RET_ITEM_02"));
                        lovInfo.put("ld-ret-item-03", rsFld1.getString("LD_RET_ITEM_03") == null ? "" : rsFld1.getString("LD_RET_ITEM_03"));
                        lovInfo.put("ld-ret-item-04", rsFld1.getString("LD_RET_ITEM_04") == null ? "" : rsFld1.getString("LD_RET_ITEM_04"));
                        lovInfo.put("ld-ret-item-05", rsFld1.getString("LD_RET_ITEM_05") == null ? "" : rsFld1.getString("LD_RET_ITEM_05"));
                        lovInfo.put("ld-ret-item-06", rsFld1.getString("LD_RET_ITEM_06") == null ? "" : rsFld1.getString("LD_RET_ITEM_06"));
                        lovInfo.put("ld-ret-item-07", rsFld1.getString("LD_RET_ITEM_07") == null ? "" : rsFld1.getString("LD_RET_ITEM_07"));
                        lovInfo.put("ld-ret-item-08", rsFld1.getString("LD_RET_ITEM_08") == null ? "" : rsFld1.getString("LD_RET_ITEM_08"));
                        lovInfo.put("ld-ret-item-09", rsFld1.getString("LD_RET_ITEM_09") == null ? "" : rsFld1.getString("LD_RET_ITEM_09"));
                        lovInfo.put("ld-ret-item-10", rsFld1.getString("LD_RET_ITEM_10") == null ? "" : rsFld1.getString("LD_RET_ITEM_10"));

                        // Same grouping as the first pass. Generic columns are not added to
                        // instanceSpecificFields, which nothing reads after this loop.
                        if (fields.contains(fieldName))
                        {
                            lovCounter++;
                            SortedHashtable existingFieldCount = (SortedHashtable) fieldXml.get(fieldName);
                            existingFieldCount.put(existingFieldCount.size(), lovInfo);

                        } else
                        {
                            lovCounter = 0;
                            fields.add(fieldName);
                            fieldLovCount.put(lovCounter, lovInfo);
                            fieldXml.put(fieldName, fieldLovCount);
                        }
                   

                }
            }
            rsFld1.close();
            // The statements are closed only after both result sets have been read and closed.
            psField.close();
            psField1.close();
        // Empty when no row matches the program and block, and getLOVFieldNStatus then returns an
        // empty table.
        return fieldXml;
    }
    
    /**
     * Hands the statement and the placeholder values, in placeholder order, to
     * CanvasConvertor.getResultData and returns its result set unchanged.
     */
    public ResultSet getResultData(PreparedStatement pstmt, String[] input)
    {
        return (CanvasConvertor.getResultData(pstmt, input));
    }
}
