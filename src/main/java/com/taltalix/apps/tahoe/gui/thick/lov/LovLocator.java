package com.taltalix.apps.tahoe.gui.thick.lov;

import java.io.IOException;
import java.io.InputStream;

import org.dalrorel.util.ResourceUtils;
import org.dalrorel.util.SortedHashtable;
import org.dalrorel.util.XUtils;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The Class LovLocator.
 */
public class LovLocator {

	/** The lov details. */
	private LovDetails lovDetails = new LovDetails();

	/** The dom. */
	Document dom = null;
	
	/** The element. */
	Element element = null;				

	/**
	 * Load lov details.
	 * 
	 * @param path the path
	 * @param progCode the prog code
	 * @param instCode the inst code
	 * @param blockName the block name
	 * @param fieldName the field name
	 * @param loadType the load type
	 * 
	 * @return the int
	 */
	public int loadLovDetails(String path, String progCode, String instCode, String blockName, String fieldName,String loadType) {
	    String lovDetailsFilePath = null;
		// "instance" picks the per-instance file and any other value the per-program file; a null
		// loadType throws a NullPointerException.
		if( loadType.equals("instance") ) {
		    // For example, instance "I1", block "EMP" and field "DEPT" give
		    // /forms/Instances/I1/Lov/EMP/DEPT.xml.
		    lovDetailsFilePath = "/forms/Instances/" + instCode + "/Lov/" + blockName + "/" + fieldName + ".xml";
		}
		else {
		    lovDetailsFilePath = "/forms/Programs/" + progCode + "/Lov/" + blockName + "/" + fieldName + ".xml"; 
		}
		InputStream in = ResourceUtils.getStream(lovDetailsFilePath);
                
		if( in != null ) {
		    parseXMLFile(in);
		    parseDocument();
			try {
				in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		    return 1;
		}
		// Returns 1 when the file was found and parsed and -1 when no resource exists; the old
		// details stay as they were.
		return -1;
	}
	

	
	/**
	 * Load lov details.
	 * 
	 * @param element the element
	 * 
	 * @return the int
	 */
	public int loadLovDetails(Element element){
		if( element != null ) {
		    this.element = element;
		    parseDocument();
		    return 1;
		}
		return -1;
		
	}

	/**
	 * Gets the lov details.
	 * 
	 * @return the lov details
	 */
	public LovDetails getLovDetails() {
		return lovDetails;
	}

	/**
	 * Parses the xml file.
	 * 
	 * @param in the in
	 */
	public void parseXMLFile(InputStream in){
                // Replaces any element set earlier; parseDocument always reads from this field.
                element=XUtils.getRootElementFromStream(in);
	}
	
	/**
	 * Parses the document.
	 */
	public void parseDocument(){

		//get a nodelist of LovDetail elements
		NodeList list = element.getElementsByTagName("lov-detail");
		
		// Each parse starts a fresh LovDetails, so details from an earlier load are dropped rather
		// than merged.
		lovDetails = new LovDetails();
		SortedHashtable table = new SortedHashtable();
               
		for(int i = 0; i < list.getLength(); i++) {
			LovDetail lovDetail = new LovDetail();
			
			Element lov = (Element)list.item(i);
                        lovDetail.loadAttributes(lov);
			
                        // Details are keyed by ld-seq-no; a blank or missing number maps to key 1,
                        // and a later detail with the same key replaces the earlier one.
                        String ldSeqNo=lov.getAttribute("ld-seq-no").trim();
			if(ldSeqNo!=null&&!"".equals(ldSeqNo))
			table.put(Integer.parseInt(lov.getAttribute("ld-seq-no")),lovDetail);
			else{
				table.put(1,lovDetail);
				}
		}

		lovDetails.setLovTable(table);
	}
}
