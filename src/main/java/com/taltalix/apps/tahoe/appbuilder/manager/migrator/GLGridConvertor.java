/*
 * Turns a canvas XML file into a grid-config XML file: every element child of the source root
 * becomes a title under headers and a matching column under row-def, and the result is saved as
 * canvasName-grid.xml in the given directory. The display row count comes from the
 * grid.display.row.count system property and the display name from a canvas label lookup keyed by
 * tab page name. Its convertor takes different parameters from GridConvertor's, so it adds an
 * overload rather than replacing that method, and unlike it copies no root attributes and leaves
 * the source width attributes in place.
 */
package com.taltalix.apps.tahoe.appbuilder.manager.migrator;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Hashtable;
import java.util.TreeMap;

import org.apache.xerces.dom.DocumentImpl;
import org.apache.xerces.parsers.DOMParser;
import org.dalrorel.util.ResourceUtils;
import org.dalrorel.util.XUtils;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class GLGridConvertor extends GridConvertor {

	TreeMap<Object, Object> sortedXposition =null; 
	TreeMap<Object, Object>  idToCaptionMap = null;

	Document document = null;

	/**
	 * Read once when the instance is created and used as display-row-count for every grid it
	 * writes.
	 */
	String rowCount = ResourceUtils.getSystemProperty("grid.display.row.count");
	String columnCount = null;
	String gridConfigDir =null;
	String canvasNameGrid = null;
	
	/**
	 * tabNameHash maps a canvas name to the tab page name used by the display-name query.
	 */
	public void convertor(File inFile,String yourPath,String canvasName,String  progCode, Connection con,Hashtable<String, String> tabNameHash) {
		
		gridConfigDir = yourPath;
		canvasNameGrid = canvasName;
			
		DOMParser parser = new DOMParser();
	    try {
			parser.parse(new InputSource(new FileInputStream(inFile)));
		} catch (FileNotFoundException e) {
			
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	    // If parsing failed, the document may be null and nothing is written.
	    document = parser.getDocument();
	    if (document == null) {
	    	return;
	    }
		 
		 
		// This local shadows the document field: from here on document is the output, while
		// this.document is the parsed input.
		Document document = null;

		Element root = this.document.getDocumentElement();
		NodeList nodeList = root.getChildNodes();
		document = new DocumentImpl();
		Element gridRootElement = document.createElement("grid-config");
		System.out.println("GLGridConvertor.convertor() rowCount = ["+ rowCount + "]");
		
		gridRootElement.setAttribute("display-row-count", rowCount);
		
		gridRootElement.setAttribute("display-name", this.getDisplayName(canvasName, progCode, con,tabNameHash));

		Element rowElement = document.createElement("row-def");
		Element headerElement = document.createElement("headers");
		int columnCount = 0;

		// Only element children become columns, in source order; text and comment nodes between
		// them are skipped.
		for (int i = 0; i < nodeList.getLength(); i++) {
			Node childNode = nodeList.item(i);
			if (childNode instanceof Element) {
				Element child = (Element) childNode;

				Element titleElement = document.createElement("title");
				Element columnElement = document.createElement("column");
				
				// Tag names map to column types: hidden becomes textfield, boilerplatetextfield
				// and datefield take width from textFieldWidth, boilerplatecombobox from
				// comboWidth, and any other tag is used as its own type with no width set here.
				if(child.getTagName().equals("boilerplatetextfield")) {
					titleElement.setAttribute("type", "boilerplatetextfield");
					columnElement.setAttribute("type", "boilerplatetextfield");
					
					titleElement.setAttribute("width", child.getAttribute("textFieldWidth"));
					columnElement.setAttribute("width", child.getAttribute("textFieldWidth"));
					
				} else if(child.getTagName().equals("hidden")) {
					titleElement.setAttribute("type", "textfield");
					columnElement.setAttribute("type", "textfield"); 
				} else if(child.getTagName().equals("datefield")) {
					titleElement.setAttribute("type", "datefield");
					columnElement.setAttribute("type", "datefield");
					
					titleElement.setAttribute("width", child.getAttribute("textFieldWidth"));
					columnElement.setAttribute("width", child.getAttribute("textFieldWidth"));
				} else if(child.getTagName().equals("boilerplatecombobox")) {
					titleElement.setAttribute("type", "boilerplatecombobox");
					columnElement.setAttribute("type", "boilerplatecombobox");
					
					titleElement.setAttribute("width", child.getAttribute("comboWidth"));
					columnElement.setAttribute("width", child.getAttribute("comboWidth"));
				} else {
					titleElement.setAttribute("type", child.getTagName());
					columnElement.setAttribute("type", child.getTagName());
				} 
				
				// Source attributes are copied after type and width are set, onto both the header
				// and the column element.
				XUtils.transferAttributes(child, titleElement);
				XUtils.transferAttributes(child, columnElement);

				headerElement.appendChild(titleElement);
				rowElement.appendChild(columnElement);
				// For example a root holding three elements plus whitespace text gives
				// column-count 3.
				columnCount += 1;
			}
		}

		gridRootElement.setAttribute("column-count", Integer.toString(columnCount)); 
  
		gridRootElement.appendChild(headerElement);
		gridRootElement.appendChild(rowElement); 		
		document.appendChild(gridRootElement);  
			
		try
        {
			// For canvas EMP the output is yourPath/EMP-grid.xml; an existing file is overwritten.
			File file = new File( gridConfigDir + File.separator + canvasNameGrid  +
            "-grid" + ".xml");
    		// The stream is closed after the save.
    		OutputStream fos = new FileOutputStream(file);
    		try {
    			XUtils.save(document, fos);  
    		} finally {
    			fos.close();
    		}
        }
        catch (Exception e)
        {
            e.printStackTrace();      
        }
	
	}
	
	 /**
	  * Returns the first PCL_LBL row for the program and the canvas's tab page with canvas type T;
	  * a missing row, a null label or an SQLException, which is only printed, all fall back to
	  * canvasName.
	  */
	 private String getDisplayName(String canvasName, String progCode, Connection con,Hashtable<String, String>  tabName) {
		 String displayName = "";
		 String displayNameQuery = "SELECT DISTINCT PCL_LBL FROM IM_PROG_CANVAS_LBL "+
		 "WHERE PCL_PROG_CODE=? AND PCL_TAB_PAGE_NAME=? AND PCL_CANVAS_TYPE ='T'";
				 	 		 
		 try {
				PreparedStatement stmt = con.prepareStatement(displayNameQuery);
				stmt.setString(1, progCode);
				stmt.setString(2, tabName.get(canvasName));
             	ResultSet rs = stmt.executeQuery();
	             if (rs.next()) {	            	 
	            	 displayName = rs.getString("PCL_LBL");
	            	 if (displayName == null) {
	            		 displayName = "";
	            	 }
	             }
	        } catch (SQLException e) {
	        	e.printStackTrace();
	        }
		 System.out.println("GridConvertor.getDisplayName() Display Name:" + displayName);
		 System.out.println("GridConvertor.getDisplayName() >>>>>>>>> " + (( displayName.equals( "") )? canvasName : displayName ));
		 return ( displayName.equals( "") )? canvasName : displayName ;
	}

}
