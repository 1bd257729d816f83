/*
 * Exports trigger definitions stored as CLOB rows in a database table into XML files on disk. The
 * levels are handled in the order item, block and form, each with its own query and connection.
 * Rows come out sorted, so rows sharing form, block, field and trigger are adjacent. Each such
 * group becomes one file: an event-handler element that wraps one fe-procedure per row.
 * tempFilePath survives across levels and always names the last file written, so it can receive
 * its closing tag when the next group starts and once more after the final level.
 */
package com.taltalix.apps.tahoe.util;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class GenerateTriggerXml {
		/**
		 * Comes from the trigger.path system property. Names are appended directly after it, so it
		 * needs a trailing slash.
		 */
		public final  String TRIGGERPATH = System.getProperty("trigger.path", "E:/TahoeCodebase/TahoeFramework/ws/products/TahoeAppBuilder/1.0.0/workspace/Tahoe-Sample.new/1.0.0/module-1/1.0.0/Premia-Common/gui/forms/Programs/");

	public void createTriggerXml() throws Exception {
		System.out.println("******************************************************************");
		String tempFilePath = "";
		String type = null;
		for(int i=0;i<3;i++){
			if(i==0) type = "itemLevel";
			if(i==1) type = "blockLevel";
			if(i==2) type = "formLevel";
		//No need to change for the below variables
		Connection conn = null;
		Statement stmt = null;
		ResultSet rs = null;
		FileWriter fstream = null;
		BufferedWriter out = null;
		String dirPath = null;
		String filePath = null;
		// Declared inside the loop, checkFile is reset to "" at each level, so the first row of a
		// level always starts a new file.
		String checkFile = "";
		
		String sameFile  = "";
		String formLeveQuery = "select * from "
			+ "MTM_XMLDEFN_STORE_3 where XML_CLOB is not null and XSM_FORM_NAME is not null and XSM_BLOCK_NAME is null and XSM_FIELD_NAME is  null and XSM_TRIGGER_NAME is not null order by XSM_FORM_NAME, XSM_TRIGGER_NAME, XSM_SEQUENCE_NUMBER, XSM_SEQUENCE_NUMBER" ;
		String blockLevelQuery = "select * from "
			+ "MTM_XMLDEFN_STORE_3 where XML_CLOB is not null and XSM_FORM_NAME is not null and XSM_BLOCK_NAME is not null and XSM_FIELD_NAME is  null and XSM_TRIGGER_NAME is not null order by XSM_FORM_NAME, XSM_BLOCK_NAME,XSM_TRIGGER_NAME, XSM_SEQUENCE_NUMBER, XSM_SEQUENCE_NUMBER" ;
		String itemLevelQuery= "select * from "
			+ "MTM_XMLDEFN_STORE_3 where XML_CLOB is not null and XSM_FORM_NAME is not null and XSM_BLOCK_NAME is not null and XSM_FIELD_NAME is not null and XSM_TRIGGER_NAME is not null order by XSM_FORM_NAME, XSM_BLOCK_NAME, XSM_FIELD_NAME, XSM_TRIGGER_NAME, XSM_SEQUENCE_NUMBER" ;
		// if your db is different change the below variables and write your own driver
		String driver = "oracle.jdbc.driver.OracleDriver";
		// Connection settings come from the database.url, database.username and database.password
		// system properties. A new connection is opened for each level and closed in the finally
		// block.
		String url = System.getProperty("database.url", "jdbc:oracle:thin:@dbhost.example:1521:orcl");
		String username = System.getProperty("database.username", "<username>");
		String password = System.getProperty("database.password", "<password>");
		
		try {
			Class.forName(driver);
			conn = DriverManager.getConnection(url, username, password);
			stmt = conn.createStatement();
			if(type.equals("itemLevel")) {
				rs = stmt.executeQuery(itemLevelQuery);
			}
			if(type.equals("blockLevel")) {
				rs = stmt.executeQuery(blockLevelQuery);
			}
			if(type.equals("formLevel")) {
				rs = stmt.executeQuery(formLeveQuery);
			}
			while (rs.next()) {
				String formName = rs.getString("XSM_FORM_NAME");
				String blockName = rs.getString("XSM_BLOCK_NAME");
				String fieldName = rs.getString("XSM_FIELD_NAME");
				String triggerName = rs.getString("XSM_TRIGGER_NAME");
				String procedureName = rs.getString("XSM_PROCEDURE_NAME");
				Clob inputXmlContent = rs.getClob("XML_CLOB");
				// A null hierarchy becomes "", which produces execution-hierarchy="".
				String hierarchy = rs.getString("XSM_EXECUTION_HIERARCHY") == null ? "" : rs.getString("XSM_EXECUTION_HIERARCHY");
				
				BufferedReader br = new BufferedReader(inputXmlContent.getCharacterStream());
				String inputXMLContent = "";
				String brLine = "";
				 // The group key concatenates the four names, and null parts become "null". Form F
				 // with block B, a null field and trigger T gives "FBnullT".
				 sameFile = formName+blockName+fieldName+triggerName;
				
				// readLine drops line terminators, and each line is re-prefixed with "\n", so the
				// content starts with a newline.
				while((brLine = br.readLine())!= null){
					inputXMLContent += "\n"+brLine;
				}
				// create folder structure...
				if(type.equals("itemLevel")){
					// For form F, block B, field X and trigger T the file is TRIGGERPATH +
					// "F/B-EVENTS/X-T.xml".
					dirPath = TRIGGERPATH+formName+"/"+blockName+"-EVENTS";
					filePath = dirPath+"/"+fieldName+"-"+triggerName+".xml";
				}
				if(type.equals("blockLevel")){
					dirPath = TRIGGERPATH+formName+"/"+blockName+"-EVENTS"+"/"+"BLOCK-LEVEL";
					filePath = dirPath+"/"+triggerName+".xml";
				}
				if(type.equals("formLevel")){
					dirPath = TRIGGERPATH+"/"+formName+"/"+"FORM-LEVEL-EVENTS";
					filePath = dirPath+"/"+triggerName+".xml";
				}
				// mkdirs creates any missing parents. Its result is ignored, so an existing
				// directory is fine.
				new File(dirPath).mkdirs();
				// A row from the same group as the previous one appends another fe-procedure to
				// the open file, with no event-handler header.
				if(checkFile.equals(sameFile)) {
					fstream = new FileWriter(filePath,true);
					out = new BufferedWriter(fstream);
					out.append("\n<fe-procedure name=\"" + procedureName + "\"" + ">");
					
					out.append("\n\t<input>\n\t\t");
					out.append(inputXMLContent);
				   out.append("\n\t</input>\n</fe-procedure>");
					out.flush();
					out.close();
					checkFile = sameFile;
					tempFilePath = filePath;
					System.out.println(filePath + "   file appended successfully ");
				} else if(checkFile != sameFile) {
					
					// Once any file exists, tempFilePath holds its path. That previous group's
					// file gets its closing tag before the new file is started.
					if(tempFilePath != ""){
						fstream = new FileWriter(tempFilePath,true);
						out = new BufferedWriter(fstream);
						out.write("\n</event-handler>\n");
						out.flush();
						out.close();
						System.out.println(tempFilePath + "   file closed successfully ");
					}
					
					// Without the append flag an existing file is truncated, so a rerun rewrites
					// the file instead of adding to it.
					fstream = new FileWriter(filePath);
					out = new BufferedWriter(fstream);
					out.append("\n<event-handler   execution-hierarchy=\"" + hierarchy + "\">");
					out.append("\n<fe-procedure name=\"" + procedureName + "\"" + ">");
					
					out.append("\n\t<input>\n\t\t");
					out.append(inputXMLContent);
				   out.append("\n\t</input>\n</fe-procedure>\n");
					out.flush();
					out.close();
					
					checkFile = sameFile;
					tempFilePath = filePath;
					System.out.println(filePath + "   file created successfully ");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				rs.close();
				stmt.close();
				conn.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		}
		FileWriter fstream = null;
		BufferedWriter out = null;
		
				// This closes the last file of the final level that wrote one. If no rows were
				// returned at all, tempFilePath is still "" and FileWriter throws out of the
				// method.
				fstream = new FileWriter(tempFilePath,true);
				out = new BufferedWriter(fstream);
				out.write("\n</event-handler>\n");
				out.flush();
				out.close();
				System.out.println(tempFilePath + "   file closed successfully");
			
	}

	public static void main(String arg[]) throws Exception{
		GenerateTriggerXml cgtx = new GenerateTriggerXml();  
		cgtx.createTriggerXml();
	}
}
