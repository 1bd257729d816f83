/*
 * Reads a web service registry XML file without keeping any state between calls, parsing the file
 * anew each time. wsnames lists the text of every wsname element. wstasks gathers, for each
 * wsdetail whose wsname matches, labelled text lines giving its version, location, mandatory flag
 * and tasks. Both methods turn off external entities and external DTD loading before parsing.
 */
package com.taltalix.apps.tahoe.appbuilder.manager.webservice;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.apache.xerces.parsers.DOMParser;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class XMLReader {

/**
 * Method wsnames
 * 
 * @param filename
 * @return ArrayList
 * @throws IOException 
 * @throws SAXException 
 */
public static ArrayList wsnames(String filename) throws IOException, SAXException {//gets an arraylist of webservice names from XMLfile. filename : XMLfile alist : Arraylist of webservices

	ArrayList alist = new ArrayList();
	 
	 File xmlFile = new File(filename);
        FileInputStream in = new FileInputStream(xmlFile);
        DOMParser parser = new DOMParser();
        // keep external entities and DTDs from being resolved
        parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
        parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        parser.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        parser.parse(new InputSource(in));
        org.w3c.dom.Document document=parser.getDocument();
        
        Element root = document.getDocumentElement();   
            // Matches wsname elements at any depth, in document order; each one adds the value of
            // its first child node, so duplicate names are kept.
            NodeList children = root.getElementsByTagName("wsname");
         int i=0;
        for(i=0;i<children.getLength();i++){
        	Element child=(Element)children.item(i);
        	NodeList fstNm = child.getChildNodes();        
                  
        	alist.add(fstNm.item(0).getNodeValue());
        }			                
    return alist;	
}//wsnames



/**
 * Method wstasks
 * 
 * @param XMLfilename
 * @param wsname
 * @return ArrayList
 * @throws Exception 
 */
public static ArrayList wstasks(String XMLfilename, String wsname) throws Exception {
  DOMParser parser = new DOMParser();
        // keep external entities and DTDs from being resolved
        parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
        parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        parser.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        // Unlike wsnames, this passes the name straight to the parser as a system identifier, so
        // it may be a file path or a URI.
        parser.parse(XMLfilename);
        Document document = parser.getDocument();
          Element root = document.getDocumentElement();
        ArrayList alist = new ArrayList();
        NodeList nodeList = root.getElementsByTagName("wsdetail");
        // ip and op are reused for every task and reset to null before each join.
        String ip=null,op=null;
        for(int nl=0; nl<nodeList.getLength(); nl++) {
        
        Element el= (Element)nodeList.item(nl);
        NodeList wsNameNodeList = el.getElementsByTagName("wsname");
        // Only the first wsname inside each wsdetail is compared, case-sensitively. Every matching
        // wsdetail adds its own block, so a name that appears twice yields two blocks.
        if(wsname.equals(wsNameNodeList.item(0).getFirstChild().getNodeValue())){        	
            NodeList versionNodeList = el.getElementsByTagName("wsversion");
            NodeList loactionNodeList = el.getElementsByTagName("wslocation");
            NodeList mandatoryNodeList = el.getElementsByTagName("wsmandatory");
            // task elements are found at any depth inside this wsdetail, while version, location
            // and mandatory use only their first match.
            NodeList taskNodeList = el.getElementsByTagName("task");
            alist.add("WebService Name :"+ wsNameNodeList.item(0).getFirstChild().getNodeValue());
            alist.add("Version         :"+ versionNodeList.item(0).getFirstChild().getNodeValue());
            alist.add("Location        :"+ loactionNodeList.item(0).getFirstChild().getNodeValue());
            alist.add("Mantatory       :"+ mandatoryNodeList.item(0).getFirstChild().getNodeValue());
            for(int tk=0; tk<taskNodeList.getLength(); tk++) {
                
                Element taskElement= (Element)taskNodeList.item(tk);
                
                NodeList taskNameNodeList = taskElement.getElementsByTagName("taskname");
                NodeList taskIpNodeList = taskElement.getElementsByTagName("inputParam");
                NodeList taskOpNodeList = taskElement.getElementsByTagName("outputParam");
                alist.add("Task Name       :"+ taskNameNodeList.item(0).getFirstChild().getNodeValue());
                                                             
                // The loop joins the inputParam values with commas, so a and b give "a,b". With no
                // inputParam element, ip stays null and the line reads "     Input
                // Parameters:null".
                ip =null;
                for(int ti=0; ti<taskIpNodeList.getLength(); ti++) {                              
                	if(ti==0)
                		ip = taskIpNodeList.item(ti).getFirstChild().getNodeValue();
                	if(ti>0)
                		ip = ip+","+taskIpNodeList.item(ti).getFirstChild().getNodeValue();                  
                }
                 alist.add("     Input Parameters:"+ip);
                
                // Output parameters are joined the same way, with the same null result when there
                // are none.
                op =null;
                for(int to=0; to<taskOpNodeList.getLength(); to++) {
                	if(to==0)
                		op= taskOpNodeList.item(to).getFirstChild().getNodeValue();
                	if(to>0)
                		op = op+","+taskOpNodeList.item(to).getFirstChild().getNodeValue();                   
                }
                 alist.add("     Output Parameters:"+op);
            }
        }
        }

	// The list is empty when no wsdetail matches wsname.
	return alist;	
}//wstasks

public XMLReader() {
	super();
}
}//class
