/*
 * Turns a block's XML definition into a grid-config XML file named canvasName-grid.xml: the source
 * root's attributes move to the grid root, each element child becomes a title under headers and a
 * column under row-def, and column-count records how many there are. The display row count comes
 * from IM_PROG_BLOCK when a program code is given, falling back to the grid.display.row.count
 * system property. createRowStatusElement builds a ROW_STATUS column definition for callers to
 * add.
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
import java.util.TreeMap;

import org.apache.xerces.dom.DocumentImpl;
import org.apache.xerces.parsers.DOMParser;
import org.dalrorel.common.application.ApplicationContext;
import org.dalrorel.util.ResourceUtils;
import org.dalrorel.util.XUtils;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class GridConvertor {

	TreeMap<Object, Object> sortedXposition =null; 
	TreeMap<Object, Object>  idToCaptionMap = null;

	Document document = null;

	/**
	 * Fallback display row count, read once when the instance is created.
	 */
	String rowCount = ResourceUtils.getSystemProperty("grid.display.row.count");
	String gridConfigDir =null;
	String canvasNameGrid = null;
	
	protected ApplicationContext applicationContext = null;
	
	/**
	 * Parses inFile and writes yourPath/canvasName-grid.xml. Parse errors are only printed, which
	 * leaves a null document, and then nothing is written.
	 */
	public void convertor(File inFile,String yourPath,String canvasName,Connection con,String progCode, String tableName) {
		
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
	    document = parser.getDocument();
	    if (document == null) {
	    	return;
	    }
		 
		 
		// This local shadows the document field: below, document is the new output tree and
		// this.document the parsed source.
		Document document = null;

		Element root = this.document.getDocumentElement();
		NodeList nodeList = root.getChildNodes();
		document = new DocumentImpl();
		Element gridRootElement = document.createElement("grid-config");
		// block-name is set first and the source root's attributes are copied onto the same
		// element afterwards.
		gridRootElement.setAttribute("block-name", tableName);
		XUtils.transferAttributes(root, gridRootElement);
		// Without a program code the database lookup is skipped and the fallback below applies.
		if(progCode != null) {
			gridRootElement.setAttribute("display-row-count", this.getDisplayRowCount(canvasName, progCode, con));
		}
		
		// fall back to the configured row count when the block defines none
		if( gridRootElement.getAttribute( "display-row-count" ) == null || "".equals( gridRootElement.getAttribute( "display-row-count" ) ) ) {
			// For example, when IM_PROG_BLOCK has no row for the block, getDisplayRowCount returns
			// an empty string and the system property value is used.
			gridRootElement.setAttribute("display-row-count", rowCount);
			
		}
		
				
		
		
		Element rowElement = document.createElement("row-def");
		Element headerElement = document.createElement("headers");
		int columnCount = 0;

		for (int i = 0; i < nodeList.getLength(); i++) {
			Node childNode = nodeList.item(i);
			if (childNode instanceof Element) {
				Element child = (Element) childNode;

				Element titleElement = document.createElement("title");
				Element columnElement = document.createElement("column");
				
				// hidden maps to textfield with no width; boilerplatetextfield and datefield take
				// width from textFieldWidth, boilerplatecombobox from comboWidth, and other tags
				// keep their tag name as type.
				if(child.getTagName().equals("boilerplatetextfield")) {
					titleElement.setAttribute("type", "boilerplatetextfield");
					columnElement.setAttribute("type", "boilerplatetextfield");
					
					// Removing width from the source element edits the parsed input, so no old
					// width is left on the child when its attributes are copied below.
					child.removeAttribute("width");
					titleElement.setAttribute("width", child.getAttribute("textFieldWidth"));
					columnElement.setAttribute("width", child.getAttribute("textFieldWidth"));
					
				} else if(child.getTagName().equals("hidden")) {
					titleElement.setAttribute("type", "textfield");
					columnElement.setAttribute("type", "textfield"); 
				} else if(child.getTagName().equals("datefield")) {
					titleElement.setAttribute("type", "datefield");
					columnElement.setAttribute("type", "datefield");
					
					child.removeAttribute("width");
					titleElement.setAttribute("width", child.getAttribute("textFieldWidth"));
					columnElement.setAttribute("width", child.getAttribute("textFieldWidth"));
				} else if(child.getTagName().equals("boilerplatecombobox")) {
					titleElement.setAttribute("type", "boilerplatecombobox");
					columnElement.setAttribute("type", "boilerplatecombobox");
					
					child.removeAttribute("width");
					titleElement.setAttribute("width", child.getAttribute("comboWidth"));
					columnElement.setAttribute("width", child.getAttribute("comboWidth"));
				} else {
					titleElement.setAttribute("type", child.getTagName());
					columnElement.setAttribute("type", child.getTagName());
				} 
				
				XUtils.transferAttributes(child, titleElement);
				XUtils.transferAttributes(child, columnElement);

				headerElement.appendChild(titleElement);
				rowElement.appendChild(columnElement);
				columnCount += 1;
			}
		}

		// Counts element children only, so a root with three elements and whitespace between them
		// gives 3.
		gridRootElement.setAttribute("column-count", Integer.toString(columnCount)); 
		
		gridRootElement.appendChild(headerElement);
		gridRootElement.appendChild(rowElement); 		
		document.appendChild(gridRootElement);  
			
		System.out.println("GridConvertor.convertor()");
		
		try
        {
			// For canvas EMP this writes yourPath/EMP-grid.xml, replacing any existing file.
			File file = new File( gridConfigDir + File.separator + canvasNameGrid  +
	            "-grid" + ".xml");
    		// The stream is closed after the save.
    		OutputStream fos = new FileOutputStream(file);
    		try {
    			XUtils.save(document, fos);
    		} finally {
    			fos.close();
    		}
       
    			
					System.out.println(canvasNameGrid + "-grid" + " :>>>  XML file generated");
				

        }
        catch (Exception e)
        {
            // Save failures are only printed; the method still returns normally.
            e.printStackTrace();      
        }
	
	}
	/**
	 * Creates, without attaching, an element of the given name in the given document describing an
	 * enabled but invisible textfield with id ROW_STATUS that is not a database field.
	 */
	protected Element createRowStatusElement(Document document, String elementName) {
  		 
  		 Element rowStatusElement = document.createElement(elementName);
		
			
			rowStatusElement.setAttribute("id", "ROW_STATUS");
			rowStatusElement.setAttribute("caption", "Row Status");
			rowStatusElement.setAttribute("enabled", "true");
			rowStatusElement.setAttribute("visible", "false");
			rowStatusElement.setAttribute("database-field", "false");
			rowStatusElement.setAttribute("type", "textfield");
			
			return rowStatusElement;
	}
	
	 /**
	  * Returns pb_recs_disp of the first IM_PROG_BLOCK row for the program and block as a string,
	  * or an empty string when no row matches or the query fails, in which case the exception is
	  * only printed.
	  */
	 protected String getDisplayRowCount(String canvasName, String progCode, Connection con) {
		 String displayRowCount = "";
		 String displayNameQuery = "select pb_recs_disp  from IM_PROG_BLOCK where pb_prog_code=? and pb_blk_name =?";
				 	 		 
		 try {
				PreparedStatement stmt = con.prepareStatement(displayNameQuery);
				stmt.setString(1, progCode);
				stmt.setString(2, canvasName);
             	ResultSet rs = stmt.executeQuery();
	             if (rs.next()) {
	            	 displayRowCount = rs.getString("PB_RECS_DISP");
	             }
	        } catch (SQLException e) {
	        	e.printStackTrace();
	        }
		 
		 return displayRowCount;
	}


	public ApplicationContext getApplicationContext() {
		return applicationContext;
	}


	public void setApplicationContext(ApplicationContext applicationContext) {
		this.applicationContext = applicationContext;
	}


}
