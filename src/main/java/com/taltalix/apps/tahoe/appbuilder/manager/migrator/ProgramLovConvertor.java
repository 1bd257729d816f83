/*
 * Exports list-of-values detail rows from IM_LOV_DTL for one program code into XML files on disk.
 * Converter stores the program, instance and path in fields and queries the program's distinct
 * block names. For each block it creates Programs/<prog>/Lov/<block>, groups the block's rows by
 * column in createLovTable and writes them through storeLOVFiles. createLovTable selects only rows
 * whose LD_INST_CODE is null, so the instCode argument is carried along but not used in the query.
 * All queries run through getResultData on the constructor's connection, which no method here
 * closes.
 */
package com.taltalix.apps.tahoe.appbuilder.manager.migrator;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import org.apache.xerces.dom.DocumentImpl;
import org.dalrorel.util.DProperties;
import org.dalrorel.util.SortedHashtable;
import org.dalrorel.util.XUtils;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

public class ProgramLovConvertor{
	
	/**
	 * Supplied by the caller and used by every query.
	 */
	Connection con = null;	
	String instCode = null;
	String progCode = null;
	String lovCode = null;
	String path = null;
	
	public ProgramLovConvertor(Connection con){
		this.con = con;
	}
	
	
	/**
	 * Entry point. Fields set here are read by storeLOVFiles and createFolder, so they must be
	 * assigned before the loop. A failed block query is rethrown by getResultData.
	 */
	public void  Converter(String progCode,String instCode, String path) throws SQLException, IOException, SAXException{
		this.path = path;
		this.instCode = instCode;
		this.progCode = progCode;
		// Creates the Lov root first, so it exists even when the program has no LOV rows.
		File instFolder = new File(path + File.separator + "Programs" + File.separator + 
				progCode + File.separator + "Lov" );
		if (!instFolder.exists()) instFolder.mkdirs();
		 
		ResultSet rsTc = getCanvasList();
		
		while (rsTc.next()){
			String canvasName = rsTc.getString("LD_BLK_NAME");
		
			// A null block name stays null. The paths then contain the text null, and the detail
			// query compares LD_BLK_NAME = null, which SQL never matches, so no XML files are
			// written for it.
			if (canvasName != null)
				canvasName = canvasName.trim();
			
			createFolder(canvasName);
			SortedHashtable lovFields = createLovTable(canvasName,progCode, instCode);
			
			storeLOVFiles(lovFields,canvasName);
		}
		// Under JDBC, closing the statement also closes its result set, so the following close has
		// no further effect.
		rsTc.getStatement().close();
		rsTc.close();
	}

	/**
	 * Builds a map from column name to a map of sequence index to attribute map, one attribute map
	 * per row. Rows of one column get keys 0, 1, 2 in arrival order: three rows for column ITEM
	 * become ITEM → {0, 1, 2}. Null values become empty strings, a null column name is grouped
	 * under "", and a block with no instance-free rows yields an empty map.
	 */
	public SortedHashtable createLovTable(String canvasName, String progCode, String instCode) throws SQLException{
		SortedHashtable lovFieldCountTable = null; 
		String queryField = "SELECT * FROM IM_LOV_DTL WHERE LD_PROG_CODE =? AND LD_BLK_NAME =? AND LD_INST_CODE IS NULL ";
		String input[] = {progCode,canvasName};
		
		ResultSet rsFld = getResultData(queryField, input);
		int counter = 0;
		SortedHashtable<String,SortedHashtable<Integer, SortedHashtable<String,String>> > lovXML = new SortedHashtable<String,SortedHashtable<Integer, SortedHashtable<String,String>> >();
		List<String> fields = new ArrayList<String>();
		
		while (rsFld.next()){
			String fieldName = rsFld.getString("LD_COLUMN_NAME") == null? "" : rsFld.getString("LD_COLUMN_NAME").trim();
			// A fresh inner map is made only for a column seen for the first time; later rows of
			// that column reach their map through lovXML instead.
			if (!fields.contains(fieldName)) lovFieldCountTable = new SortedHashtable<Integer, SortedHashtable<String,String> >();
			SortedHashtable<String,String> lovAttributes = new SortedHashtable<String,String>(); 
			
			// Each key is a database column name lower-cased with hyphens, and storeLOVFiles
			// writes these keys out as XML attribute names.
			lovAttributes.put("ld-sys-id", (rsFld.getString("LD_SYS_ID") ==null? "" : rsFld.getString("LD_SYS_ID")));
			lovAttributes.put("ld-prog-code", (rsFld.getString("LD_PROG_CODE") ==null? "" : rsFld.getString("LD_PROG_CODE")));
			lovAttributes.put("ld-inst-code", (rsFld.getString("LD_INST_CODE") ==null? "" : rsFld.getString("LD_INST_CODE")));
			lovAttributes.put("ld-lov-sgmt-01", (rsFld.getString("LD_LOV_SGMT_01") ==null? "" : rsFld.getString("LD_LOV_SGMT_01")));
			lovAttributes.put("ld-lov-sgmt-02", (rsFld.getString("LD_LOV_SGMT_02") ==null? "" : rsFld.getString("LD_LOV_SGMT_02")));
			lovAttributes.put("ld-lov-sgmt-03", (rsFld.getString("LD_LOV_SGMT_03") ==null? "" : rsFld.getString("LD_LOV_SGMT_03")));
			lovAttributes.put("ld-lov-sgmt-04", (rsFld.getString("LD_LOV_SGMT_04") ==null? "" : rsFld.getString("LD_LOV_SGMT_04")));
			lovAttributes.put("ld-lov-sgmt-05", (rsFld.getString("LD_LOV_SGMT_05") ==null? "" : rsFld.getString("LD_LOV_SGMT_05")));
			lovAttributes.put("ld-lov-sgmt-06", (rsFld.getString("LD_LOV_SGMT_06") ==null? "" : rsFld.getString("LD_LOV_SGMT_06")));
			lovAttributes.put("ld-blk-name", (rsFld.getString("LD_BLK_NAME") ==null? "" : rsFld.getString("LD_BLK_NAME")));
			// The only value stored trimmed; all the others keep their padding.
			lovAttributes.put("ld-column-name", fieldName);
			lovAttributes.put("ld-seq-no", (rsFld.getString("LD_SEQ_NO") ==null? "" : rsFld.getString("LD_SEQ_NO")));
			lovAttributes.put("ld-lov-code", (rsFld.getString("LD_LOV_CODE") ==null? "" : rsFld.getString("LD_LOV_CODE")));
			lovAttributes.put("ld-cond-yn", (rsFld.getString("LD_COND_YN") ==null? "" : rsFld.getString("LD_COND_YN")));
			lovAttributes.put("ld-cond-stmt", (rsFld.getString("LD_COND_STMT") ==null? "" : rsFld.getString("LD_COND_STMT")));
			lovAttributes.put("ld-lov-mode", (rsFld.getString("LD_LOV_MODE") ==null? "" : rsFld.getString("LD_LOV_MODE")));
			lovAttributes.put("ld-lov-type", (rsFld.getString("LD_LOV_TYPE") ==null? "" : rsFld.getString("LD_LOV_TYPE")));
			lovAttributes.put("ld-frz-yn", (rsFld.getString("LD_FRZ_YN") ==null? "" : rsFld.getString("LD_FRZ_YN")));
			lovAttributes.put("ld-initial-sort-col", (rsFld.getString("LD_INITIAL_SORT_COL") ==null? "" : rsFld.getString("LD_INITIAL_SORT_COL")));
			lovAttributes.put("ld-para-col-01", (rsFld.getString("LD_PARA_COL_01") ==null? "" : rsFld.getString("LD_PARA_COL_01")));
			lovAttributes.put("ld-para-col-02", (rsFld.getString("LD_PARA_COL_02") ==null? "" : rsFld.getString("LD_PARA_COL_02")));
			lovAttributes.put("ld-para-col-03", (rsFld.getString("LD_PARA_COL_03") ==null? "" : rsFld.getString("LD_PARA_COL_03")));
			lovAttributes.put("ld-para-col-04", (rsFld.getString("LD_PARA_COL_04") ==null? "" : rsFld.getString("LD_PARA_COL_04")));
			lovAttributes.put("ld-para-col-05", (rsFld.getString("LD_PARA_COL_05") ==null? "" : rsFld.getString("LD_PARA_COL_05")));
			lovAttributes.put("ld-para-col-06", (rsFld.getString("LD_PARA_COL_06") ==null? "" : rsFld.getString("LD_PARA_COL_06")));
			lovAttributes.put("ld-para-col-07", (rsFld.getString("LD_PARA_COL_07") ==null? "" : rsFld.getString("LD_PARA_COL_07")));
			lovAttributes.put("ld-para-col-08", (rsFld.getString("LD_PARA_COL_08") ==null? "" : rsFld.getString("LD_PARA_COL_08")));
			lovAttributes.put("ld-para-col-09", (rsFld.getString("LD_PARA_COL_09") ==null? "" : rsFld.getString("LD_PARA_COL_09")));
			lovAttributes.put("ld-para-col-10", (rsFld.getString("LD_PARA_COL_10") ==null? "" : rsFld.getString("LD_PARA_COL_10")));
			lovAttributes.put("ld-ret-item-01", (rsFld.getString("LD_RET_ITEM_01") ==null? "" : rsFld.getString("LD_RET_ITEM_01")));
			lovAttributes.put("ld-ret-item-02", (rsFld.getString("LD_RET_ITEM_02") ==null? "" : rsFld.getString("LD_RET_ITEM_02")));
			lovAttributes.put("ld-ret-item-03", (rsFld.getString("LD_RET_ITEM_03") ==null? "" : rsFld.getString("LD_RET_ITEM_03")));
			lovAttributes.put("ld-ret-item-04", (rsFld.getString("LD_RET_ITEM_04") ==null? "" : rsFld.getString("LD_RET_ITEM_04")));
			lovAttributes.put("ld-ret-item-05", (rsFld.getString("LD_RET_ITEM_05") ==null? "" : rsFld.getString("LD_RET_ITEM_05")));
			lovAttributes.put("ld-ret-item-06", (rsFld.getString("LD_RET_ITEM_06") ==null? "" : rsFld.getString("LD_RET_ITEM_06")));
			lovAttributes.put("ld-ret-item-07", (rsFld.getString("LD_RET_ITEM_07") ==null? "" : rsFld.getString("LD_RET_ITEM_07")));
			lovAttributes.put("ld-ret-item-08", (rsFld.getString("LD_RET_ITEM_08") ==null? "" : rsFld.getString("LD_RET_ITEM_08")));
			lovAttributes.put("ld-ret-item-09", (rsFld.getString("LD_RET_ITEM_09") ==null? "" : rsFld.getString("LD_RET_ITEM_09")));
			lovAttributes.put("ld-ret-item-10", (rsFld.getString("LD_RET_ITEM_10") ==null? "" : rsFld.getString("LD_RET_ITEM_10")));
			
			if (fields.contains(fieldName)){
				SortedHashtable existingFieldCount = lovXML.get(fieldName);
				// size() yields the next free key because a column's keys are always 0..n-1
				// without gaps.
				int key = existingFieldCount.size();
	    	 	existingFieldCount.put(key,lovAttributes);
			}
			else{
				// Resetting counter makes the first row of every column key 0.
				counter = 0;
				fields.add(fieldName);
				lovFieldCountTable.put(counter,lovAttributes);
				lovXML.put(fieldName,lovFieldCountTable);
			}
		}	
		// Closing the statement also closes rsFld.
		rsFld.getStatement().close();
		return lovXML;
	}
	
	/**
	 * Writes one <column>.xml per column with a lov-detail element per row and records it in the
	 * index as 1=<column>, 2=<column>…; existing files are overwritten. The FileOutputStream is
	 * closed once each file is saved.
	 */
	public void storeLOVFiles(SortedHashtable fieldXml, String canvasName) throws IOException{
    	Enumeration xmlFiles = fieldXml.keys();
    	File lovOut = new File(path + File.separator + "Programs" + File.separator + 
				progCode + File.separator + "Lov//" +canvasName +File.separator+"lov-fields.properties");
    	
    	DProperties lovFieldInfo = new DProperties(lovOut.getAbsolutePath());
    	// Numbers the columns from 1 in the order the key enumeration yields them.
    	Integer counter = 1;
    	
    	while (xmlFiles.hasMoreElements()){
    		String fieldName = (String)xmlFiles.nextElement();
    		Document document = new DocumentImpl();
    		SortedHashtable fieldLov = (SortedHashtable)fieldXml.get(fieldName);
    		// The loop takes exactly size() elements from this enumeration, one lov-detail element
    		// per row, in the order fieldLov yields them.
    		Enumeration fieldLovEnum = fieldLov.elements();
    		Element lovDetails = document.createElement("lov-details");
    		for(int i=0 ; i<fieldLov.size() ; i++ ){
    			SortedHashtable lovDtl = (SortedHashtable)fieldLovEnum.nextElement();
    			Element lovDetail = document.createElement("lov-detail");
    			Enumeration attrNames = lovDtl.keys();
    			while(attrNames.hasMoreElements() ){
    				String name = (String)attrNames.nextElement();
    				// The cast holds because createLovTable stores only String values.
    				lovDetail.setAttribute(name, (String)lovDtl.get(name));
    			}
    			lovDetails.appendChild(lovDetail);
    		}
    		// lov-details is attached last and becomes the document's single root element.
    		document.appendChild(lovDetails);
    		lovFieldInfo.setProperty(counter.toString(), fieldName);
    		// The file name is the stored column name, so rows with an empty column name are
    		// written to a file named .xml.
    		FileOutputStream out =  new FileOutputStream(new File(this.path + File.separator + "Programs" + File.separator + 
    				progCode + File.separator + "Lov//" + canvasName +File.separator+ fieldName +".xml"));
    		XUtils.save(document, out);
    		out.close();
    		counter++;			
    	}
    }

	/**
	 * Same base path as the Lov root plus the block name; mkdirs also creates missing parents, and
	 * an existing folder is left alone.
	 */
	public void createFolder(String canvasName){
		File instFolder1 = new File(path + File.separator + "Programs" + File.separator + 
				progCode + File.separator + "Lov" +File.separator + canvasName);
		if (!instFolder1.exists()) instFolder1.mkdirs();
		
	}
	
	/**
	 * Lists each block of the program once, whatever the rows' instance codes. The per-block query
	 * then narrows to null instance codes, so a block with only instance-specific rows gets a
	 * folder but no XML files.
	 */
	ResultSet getCanvasList(){
		String queryForCanvas = "SELECT DISTINCT LD_BLK_NAME FROM IM_LOV_DTL WHERE LD_PROG_CODE=?";
		String input[] = {progCode};
		return getResultData(queryForCanvas, input);  
	}
	
	/**
	 * Binds input values as strings to parameters 1..n. Errors are rethrown unchecked with their
	 * original cause attached.
	 */
	public ResultSet getResultData(String query, String input[]){
		// The statement stays open for the caller, who closes it through getStatement(), as
		// Converter and createLovTable do.
		ResultSet rsTC = null;
		
		try{
			PreparedStatement stmtTC = con.prepareStatement(query);
			
			// JDBC parameter indexes start at 1, hence input[i-1]. The array length must match the
			// number of ? markers in the query.
			for(int i=1 ; i <= input.length; i++ ){
				stmtTC.setString(i, input[i-1]);
			}
			rsTC = stmtTC.executeQuery();
		}catch(Exception e){
			throw new RuntimeException(e);
		}
		return rsTC;
	}
}
