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

/**
 * Writes per-instance LOV definitions from IM_LOV_DTL as one XML file per field under
 * path/Instances/<instCode>/Lov/<canvas>. The state fields are set by Converter and read by the
 * other methods, so those methods only work after Converter has run.
 */
public class InstanceLovConvertor {
	Connection con = null;
	String instCode = null;
	String progCode = null; 
	String lovCode = null;
	String path = null;

	/* Constructor*/
	public InstanceLovConvertor (Connection con){
		this.con = con;
	}
	
	/**
	 * @param progCode
	 * @param instCode
	 * @param path
	 * @throws SQLException
	 * @throws IOException
	 * @throws SAXException
	 * This method fetches the canvas and LOVs from the database
	 * and prepares the XML file for each field independently
	 */
	public void Converter(String progCode, String instCode, String path) throws SQLException, IOException, SAXException{
		ResultSet rsTc;

		// These fields must be assigned before getCanvasList, createFolder and storeLOVFiles run,
		// because those methods build their queries and paths from them.
		this.path = path;
		this.instCode = instCode;
		this.progCode = progCode;
		// Creates the Lov root up front; mkdirs also builds any missing Instances and instCode
		// parents.
		File instFolder = new File(path+File.separator+"Instances"+File.separator+instCode+File.separator+"Lov");
		if(!instFolder.exists()){
			instFolder.mkdirs();
		}
		// If the query fails, getResultData throws an unchecked exception wrapping the cause
		// instead of a SQLException.
		rsTc = getCanvasList();
		while (rsTc.next()) {
			String canvasName = rsTc.getString("LD_BLK_NAME");
			if(canvasName!=null){
				// A null canvas name is passed on unchanged and becomes the literal folder name
				// "null" in the paths built from it.
				canvasName = canvasName.trim();
			}
			
			createFolder(canvasName);
			// Canvas names are trimmed before being used as a bind value, so a stored name with
			// trailing spaces may match no detail rows unless the database ignores trailing
			// blanks.
			SortedHashtable lovFields = createLovTable(canvasName,progCode,instCode);
			storeLOVFiles(lovFields, canvasName);
		}
		rsTc.close();
	}
	/**
	 * @param canvasName
	 * @param progCode
	 * @param instCode
	 * @return lovXML
	 * @throws SQLException
	 * 
	 * Contains the algorithm to get the attributes from the 
	 * lov detail table which will be saved at the last in the XML
	 */
	public SortedHashtable createLovTable(String canvasName, String progCode, String instCode) throws SQLException{
		ResultSet rsFld;
		SortedHashtable<Integer, SortedHashtable<String, String>> lovFieldCountTable;
				
		// Rows come back in no stated order, so each field's sequence numbering follows the order
		// the database returns.
		String queryField = "SELECT * FROM IM_LOV_DTL WHERE LD_PROG_CODE =?" 
			+ " AND LD_INST_CODE=? AND LD_BLK_NAME =? ";
		String[] input = {progCode, instCode, canvasName };
		rsFld = getResultData(queryField, input);
		int counter = 0;
		List<String> fields = new ArrayList<String>();
		lovFieldCountTable = null;
		SortedHashtable<String, SortedHashtable<Integer, SortedHashtable<String, String>>> lovXML = new SortedHashtable<String, SortedHashtable<Integer, SortedHashtable<String, String>>>();
		while(rsFld.next()){
			// A null column name is mapped to "", so all such rows are grouped under one empty
			// field name and written to a file named ".xml".
			String fieldName = rsFld.getString("LD_COLUMN_NAME")==null?"":rsFld.getString("LD_COLUMN_NAME");
			// A new inner table is started only for a field seen for the first time; for a repeat
			// field, the existing table is looked up again in lovXML.
			if(!fields.contains(fieldName)){
				lovFieldCountTable = new SortedHashtable<Integer, SortedHashtable<String, String>>();
			}
			SortedHashtable<String,String> lovAttributes = new SortedHashtable<String, String>();
			// Every attribute is stored as a string, with SQL NULL mapped to "", so storeLOVFiles
			// can cast each value to String and always sets every attribute.
			lovAttributes.put("ld-sys-id",rsFld.getString("LD_SYS_ID")==null?"":rsFld.getString("LD_SYS_ID"));
			lovAttributes.put("ld-prog-code",rsFld.getString("LD_PROG_CODE")==null?"":rsFld.getString("LD_PROG_CODE"));				
			lovAttributes.put("ld-inst-code",rsFld.getString("LD_INST_CODE")==null?"":rsFld.getString("LD_INST_CODE"));				
			lovAttributes.put("ld-lov-sgmt-01",rsFld.getString("LD_LOV_SGMT_01")==null?"":rsFld.getString("LD_LOV_SGMT_01"));				
			lovAttributes.put("ld-lov-sgmt-02",rsFld.getString("LD_LOV_SGMT_02")==null?"":rsFld.getString("LD_LOV_SGMT_02"));				
			lovAttributes.put("ld-lov-sgmt-03",rsFld.getString("LD_LOV_SGMT_03")==null?"":rsFld.getString("LD_LOV_SGMT_03"));				
			lovAttributes.put("ld-lov-sgmt-04",rsFld.getString("LD_LOV_SGMT_04")==null?"":rsFld.getString("LD_LOV_SGMT_04"));				
			lovAttributes.put("ld-lov-sgmt-05",rsFld.getString("LD_LOV_SGMT_05")==null?"":rsFld.getString("LD_LOV_SGMT_05"));				
			lovAttributes.put("ld-lov-sgmt-06",rsFld.getString("LD_LOV_SGMT_06")==null?"":rsFld.getString("LD_LOV_SGMT_06"));				
			lovAttributes.put("ld-blk-name",rsFld.getString("LD_BLK_NAME")==null?"":rsFld.getString("LD_BLK_NAME"));				
			lovAttributes.put("ld-column-name",fieldName);				
			lovAttributes.put("ld-seq-no",rsFld.getString("LD_SEQ_NO")==null?"":rsFld.getString("LD_SEQ_NO"));				
			lovAttributes.put("ld-lov-code",rsFld.getString("LD_LOV_CODE")==null?"":rsFld.getString("LD_LOV_CODE"));				
			lovAttributes.put("ld-cond-yn",rsFld.getString("LD_COND_YN")==null?"":rsFld.getString("LD_COND_YN"));				
			lovAttributes.put("ld-cond-stmt",rsFld.getString("LD_COND_STMT")==null?"":rsFld.getString("LD_COND_STMT"));				
			lovAttributes.put("ld-lov-mode",rsFld.getString("LD_LOV_MODE")==null?"":rsFld.getString("LD_LOV_MODE"));				
			lovAttributes.put("ld-lov-type",rsFld.getString("LD_LOV_TYPE")==null?"":rsFld.getString("LD_LOV_TYPE"));				
			lovAttributes.put("ld-frz-yn",rsFld.getString("LD_FRZ_YN")==null?"":rsFld.getString("LD_FRZ_YN"));				
			lovAttributes.put("ld-initial-sort-col",rsFld.getString("LD_INITIAL_SORT_COL")==null?"":rsFld.getString("LD_INITIAL_SORT_COL"));				
			lovAttributes.put("ld-para-col-01",rsFld.getString("LD_PARA_COL_01")==null?"":rsFld.getString("LD_PARA_COL_01"));				
			lovAttributes.put("ld-para-col-02",rsFld.getString("LD_PARA_COL_02")==null?"":rsFld.getString("LD_PARA_COL_02"));				
			lovAttributes.put("ld-para-col-03",rsFld.getString("LD_PARA_COL_03")==null?"":rsFld.getString("LD_PARA_COL_03"));				
			lovAttributes.put("ld-para-col-04",rsFld.getString("LD_PARA_COL_04")==null?"":rsFld.getString("LD_PARA_COL_04"));				
			lovAttributes.put("ld-para-col-05",rsFld.getString("LD_PARA_COL_05")==null?"":rsFld.getString("LD_PARA_COL_05"));				
			lovAttributes.put("ld-para-col-06",rsFld.getString("LD_PARA_COL_06")==null?"":rsFld.getString("LD_PARA_COL_06"));				
			lovAttributes.put("ld-para-col-07",rsFld.getString("LD_PARA_COL_07")==null?"":rsFld.getString("LD_PARA_COL_07"));				
			lovAttributes.put("ld-para-col-08",rsFld.getString("LD_PARA_COL_08")==null?"":rsFld.getString("LD_PARA_COL_08"));				
			lovAttributes.put("ld-para-col-09",rsFld.getString("LD_PARA_COL_09")==null?"":rsFld.getString("LD_PARA_COL_09"));				
			lovAttributes.put("ld-para-col-10",rsFld.getString("LD_PARA_COL_10")==null?"":rsFld.getString("LD_PARA_COL_10"));				
			lovAttributes.put("ld-ret-item-01",rsFld.getString("LD_RET_ITEM_01")==null?"":rsFld.getString("LD_RET_ITEM_01"));				
			lovAttributes.put("ld-ret-item-02",rsFld.getString("LD_RET_ITEM_02")==null?"":rsFld.getString("LD_RET_ITEM_02"));				
			lovAttributes.put("ld-ret-item-03",rsFld.getString("LD_RET_ITEM_03")==null?"":rsFld.getString("LD_RET_ITEM_03"));				
			lovAttributes.put("ld-ret-item-04",rsFld.getString("LD_RET_ITEM_04")==null?"":rsFld.getString("LD_RET_ITEM_04"));				
			lovAttributes.put("ld-ret-item-05",rsFld.getString("LD_RET_ITEM_05")==null?"":rsFld.getString("LD_RET_ITEM_05"));				
			lovAttributes.put("ld-ret-item-06",rsFld.getString("LD_RET_ITEM_06")==null?"":rsFld.getString("LD_RET_ITEM_06"));				
			lovAttributes.put("ld-ret-item-07",rsFld.getString("LD_RET_ITEM_07")==null?"":rsFld.getString("LD_RET_ITEM_07"));				
			lovAttributes.put("ld-ret-item-08",rsFld.getString("LD_RET_ITEM_08")==null?"":rsFld.getString("LD_RET_ITEM_08"));				
			lovAttributes.put("ld-ret-item-09",rsFld.getString("LD_RET_ITEM_09")==null?"":rsFld.getString("LD_RET_ITEM_09"));				
			lovAttributes.put("ld-ret-item-10",rsFld.getString("LD_RET_ITEM_10")==null?"":rsFld.getString("LD_RET_ITEM_10"));
			// fields mirrors the keys of lovXML, so this lookup always finds the table that was
			// stored for this field earlier.
			if(fields.contains(fieldName)){
				SortedHashtable existingFieldCount = lovXML.get(fieldName);
				// Keys run 0, 1, 2 with no gaps, so size() is the next free key. Example: after
				// rows 0 and 1 for a field, the third row gets key 2.
				int key = existingFieldCount.size();
				existingFieldCount.put(key, lovAttributes);
			}else{
				// The first row of each field always gets key 0.
				counter = 0;
				fields.add(fieldName);
				lovFieldCountTable.put(counter, lovAttributes);
				lovXML.put(fieldName, lovFieldCountTable );
			}
		}
		return lovXML;
	}
	/**
	 * @param fieldXml
	 * @param canvasName
	 * @throws IOException 
	 * 
	 * Contains logic to save the 
	 * LOV xml with their specific 
	 * field values with parent and 
	 * child elements as the canvas 
	 * name being the common in one;
	 */
	public void storeLOVFiles(SortedHashtable fieldXml, String canvasName) throws IOException{
		
		Element lovDetails;
		Element lovDetail ;
		SortedHashtable lovDtl;
		Document document ;
		// Each key becomes one file, and counter numbers the fields from 1 in the order of this
		// enumeration.
		Enumeration xmlFiles = fieldXml.keys();
		// "Lov//" adds a doubled separator on the path, which file systems accept; this file must
		// sit in the folder made by createFolder.
		File lovOut = new File(path+File.separator+"Instances"+File.separator+instCode+File.separator+"Lov//"+canvasName+File.separator+"lov-fields.properties" );
		DProperties lovFieldInfo = new DProperties(lovOut.getAbsolutePath());
		Integer counter = 1;
		while(xmlFiles.hasMoreElements()) {
			String fieldName = (String) xmlFiles.nextElement();
			document = new DocumentImpl();
			SortedHashtable fieldLov = (SortedHashtable)fieldXml.get(fieldName);
			// Reading exactly size() elements relies on the enumeration holding one entry per key
			// 0..size-1, as createLovTable builds it.
			Enumeration fieldLovEnum = fieldLov.elements();
			lovDetails = document.createElement("lov-details");
			for(int i = 0 ; i < fieldLov.size(); i++){
				lovDtl = (SortedHashtable)fieldLovEnum.nextElement();
				lovDetail = document.createElement("lov-detail");
				Enumeration attrNames = lovDtl.keys();
				while (attrNames.hasMoreElements()) {
					String name = (String) attrNames.nextElement();
					lovDetail.setAttribute(name, (String) lovDtl.get(name));
				}
				lovDetails.appendChild(lovDetail);
			}
			document.appendChild(lovDetails);
			// Maps each 1-based index to a field name, for example 1 -> the first field written.
			// Nothing in this method saves the properties file.
			lovFieldInfo.setProperty(counter.toString(), fieldName);
			// Any earlier XML for the same field is overwritten. The stream is closed after the save,
			// and if the write fails, a partial file may remain.
			FileOutputStream out = new FileOutputStream(new File(path+File.separator+"Instances"+File.separator+instCode+File.separator+"Lov//"+canvasName+File.separator+fieldName+".xml" ));
			try {
				XUtils.save(document,out);
			} finally {
				out.close();
			}
			counter++;
		}
	}
	/**
	 * @param canvasName
	 * 
	 * Contains the logic to create the folder
	 * for the LOVs related to the instance and canvas
	 */	
	public void createFolder(String canvasName){
		// Must match the folder used in storeLOVFiles, otherwise the FileOutputStream there fails
		// because the directory is missing.
		File instFolder1 = new File(path+File.separator+"Instances"+File.separator+instCode+File.separator+"Lov"+File.separator+canvasName);
		if(!instFolder1.exists()){
			instFolder1.mkdirs();
		}	
	}
	
	/**
	 * @return
	 * 
	 * Contains query to get the canvas list
	 */
	ResultSet getCanvasList() {
		// DISTINCT yields each canvas once, so each canvas folder and its files are written only
		// once per run.
		String queryForCanvas = "SELECT DISTINCT LD_BLK_NAME FROM IM_LOV_DTL WHERE LD_PROG_CODE=? AND LD_INST_CODE=?";
		String[] input = { progCode, instCode };
		return getResultData(queryForCanvas, input);
	}
	
	/**
	 * @param query
	 * @param input
	 * @return
	 * 
	 * Contains logic to fetch the result from the database
	 */
	public ResultSet getResultData(String query, String[] input) {	
		// Any failure, including a null connection, is rethrown as an unchecked exception that
		// keeps the original cause. The statement is never closed, so it stays open until
		// the connection closes it.
		ResultSet rsTC = null;
		try {		
			PreparedStatement stmtTC = con.prepareStatement(query);
			// JDBC parameters are 1-based while the array is 0-based, and input must hold exactly
			// one value per ? in the query.
			for(int i=1; i<=input.length; i++){
			
				stmtTC.setString(i, input[i-1]);
			}
			rsTC = stmtTC.executeQuery();		
		}catch(Exception e) {
			throw new RuntimeException(e);
		}
		return rsTC;
	}
}
