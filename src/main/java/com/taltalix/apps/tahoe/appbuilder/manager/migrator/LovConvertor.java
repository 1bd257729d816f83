package com.taltalix.apps.tahoe.appbuilder.manager.migrator;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Enumeration;

import org.apache.xerces.dom.DocumentImpl;
import org.dalrorel.util.DProperties;
import org.dalrorel.util.SortedHashtable;
import org.dalrorel.util.XUtils;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

/**
 * Writes per-program LOV definitions as XML under path/Programs/<progCode>/Lov/<canvas>, listing
 * canvases across all instances of the program.
 */
public class LovConvertor {
	Connection con = null;
	String instCode = null;
	String progCode = null; 
	String lovCode = null;
	String path = null;

	/* Constructor*/
	public LovConvertor (Connection con){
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

		this.path = path;
		this.instCode = instCode;
		this.progCode = progCode;
		
		// Unlike the instance variant, the Lov root is not created first here; createFolder's
		// mkdirs builds the full path instead.
		rsTc = getCanvasList();
		while (rsTc.next()) {
			String canvasName = rsTc.getString("LD_BLK_NAME");
			if(canvasName!=null){
				canvasName = canvasName.trim();
			}
			
			createFolder(canvasName);
			LovInfo lovInfo = new LovInfo();
			lovInfo.con = con;
			lovInfo.setInstanceCode(this.instCode);
			lovInfo.setProgramCode(this.progCode);
			// Only the program code is passed here; the instance code reaches LovInfo through the
			// setter above.
			SortedHashtable lovFields = lovInfo.createLovTable(canvasName, progCode);
			storeLOVFiles(lovFields, canvasName);
		}
		rsTc.close();
	}
	
	/**
	 * @param canvasName
	 * 
	 * Contains the logic to create the folder
	 * for the LOVs related to the program and canvas
	 */	
	public void createFolder(String canvasName){
		File instFolder1 = new File(path+File.separator+"Programs"+File.separator+progCode+File.separator+"Lov"+File.separator+canvasName);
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
		// Unlike the instance query, this one filters by program only, so canvases from every
		// instance of the program are included.
		String queryForCanvas = "SELECT DISTINCT LD_BLK_NAME FROM IM_LOV_DTL WHERE LD_PROG_CODE=?";
		String[] input = { progCode };
		return getResultData(queryForCanvas, input);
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
		Enumeration xmlFiles = fieldXml.keys();
		// Uses the Programs/<progCode> tree and must match createFolder, otherwise the XML write
		// below fails on a missing directory.
		File lovOut = new File(path+File.separator+"Programs"+File.separator+progCode+File.separator+"Lov//"+canvasName+File.separator+"lov-fields.properties" );
		DProperties lovFieldInfo = new DProperties(lovOut.getAbsolutePath());
		Integer counter = 1;
		while(xmlFiles.hasMoreElements()) {
			String fieldName = (String) xmlFiles.nextElement();
			document = new DocumentImpl();
			SortedHashtable fieldLov = (SortedHashtable)fieldXml.get(fieldName);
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
			lovFieldInfo.setProperty(counter.toString(), fieldName);
			// Any existing file for the field is overwritten, and the stream is closed
			// after the save.
			FileOutputStream out = new FileOutputStream(new File(path+File.separator+"Programs"+File.separator+progCode+File.separator+"Lov//"+canvasName+File.separator+fieldName+".xml" ));
			try {
				XUtils.save(document,out);
			} finally {
				out.close();
			}
			counter++;
		}
	}
	/**
	 * @param query
	 * @param input
	 * @return
	 * 
	 * Contains logic to fetch the result from the database
	 */
	public ResultSet getResultData(String query, String[] input) {	
		// Errors are rethrown unchecked with their original cause attached.
		ResultSet rsTC = null;
		try {		
			PreparedStatement stmtTC = con.prepareStatement(query);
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
