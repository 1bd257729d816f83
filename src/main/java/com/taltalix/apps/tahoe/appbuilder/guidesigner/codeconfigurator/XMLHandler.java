/*
 * Loads an XML file into a DOM document with the Xerces parser and lets callers read, print, edit
 * and write the tree back to the same file. openXMLFile must run first: documentBuilder parses the
 * file and remembers it for writeXML, and buildComponent sets root, which getRootNode,
 * getRootElement, createElement and removeElement use. createElement turns an object's declared
 * fields into child elements of a new "wsdetail" element by reflection, with createElement1
 * building "task" elements for array fields. removeElement deletes a matched element's parent and
 * rewrites the file, and main parses and prints a sample file.
 */
package com.taltalix.apps.tahoe.appbuilder.guidesigner.codeconfigurator;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.util.Hashtable;
import java.util.Vector;

import org.apache.xerces.parsers.DOMParser;
import org.apache.xml.serialize.OutputFormat;
import org.apache.xml.serialize.XMLSerializer;
import org.w3c.dom.Attr;
import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/** This class is a Handler to the XML File. It provides methods to pull data
 * out of the XML as well as allowing the  XML file to be refreshed
 */
public class XMLHandler {
	/**
	 * Set by documentBuilder; writeXML overwrites this same file.
	 */
	File file;
	Element root;
	
	Document document = null;
	/**
	 * Live list of every element under the root, refreshed by buildComponent, printXML and
	 * getAllNodes.
	 */
	NodeList allChildren;
	
    /**
     * Maps attribute names to values for every element passed to loadAttributes. Entries build up
     * across calls, and a later attribute replaces an earlier one of the same name.
     */
    Hashtable attributes = new Hashtable();
   
    
    
    /**
     * Returns root, or null before buildComponent has run.
     */
    public Element getRootNode()
    {
    	if ( root != null ) return root;
    	return null;
    }
	
	/**
	 * Reads the XML file and builds the document tree. The document tree will have the root
	 * Element.
	 * @param file - filepath to the xml file represented in the File object.
	 * @exception IOException - If an I/O error occurs when parsing
	 * @exception SAXException - If there is an XML parser error
	 */
	public void openXMLFile(File file)throws IOException,SAXException {		
		// Both SAXException and IOException propagate to the caller.
		try {	
			// Parsing must come first, as buildComponent reads the parsed document.
			documentBuilder(file);					
			buildComponent();
		}
		catch(IOException ioe) {
			throw ioe;
		}		
	}	 
	
	/**
	 * @param path - File object containing the path to the xml file
	 * @return the Document representing the entire XML structure
	 */
	public Document documentBuilder (File path) throws IOException, SAXException {	    	    
		file = path;
	    FileInputStream in = new FileInputStream (path);	
	    DOMParser parser = new DOMParser();
	    // external entities are not resolved while parsing
	    parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
	    parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
	    parser.parse(new InputSource(in));
	    document = parser.getDocument();	    	    
	    return document;      
	  }
	
	/**
	 * Retrieves the NodeList from the Document and finds the root.
	 * @throws SAXException
	 */
	  public void buildComponent() throws SAXException
	  {	  
		  // The "*" query gives every descendant element in document order, not only the root's
		  // direct children.
		  root = document.getDocumentElement();  
		  NodeList children = root.getElementsByTagName("*");
		  allChildren = children;
		  for (int i = 0; i < children.getLength(); i++) {
			  Element child = (Element) children.item(i);
			  child.getFirstChild();
		  }	  
	  }
	  
	  /**
	   * Loads the attributes of an XML tag.
	   * @param element - The XML tag parsed to an Element
	   */
	  public void loadAttributes(Element element)
	  {
		  // Each attribute is printed, then stored in attributes.
		  NamedNodeMap map = element.getAttributes();
		  for (int i = 0; i < map.getLength(); i++) 
		  {
              Attr attr = (Attr) map.item(i);
              System.out.println(" Load Attr : Name >" + attr.getName()+"  Value :> " + attr.getValue());
              attributes.put(attr.getName(), attr.getValue());
     
		  }
	  }
	  
	  boolean createElement(Object obj, Object[] objs, String className)
	      {
	    	  try{
	     	// Field elements collect under this new element, which joins the root only after every
	     	// field is handled.
	     	Element rootElement = document.createElement("wsdetail");
		    Text rootTxtElement = document.createTextNode("");
	        root.appendChild(rootTxtElement);
	    	// get and getBoolean on a field this class cannot access throw IllegalAccessException.
	    	// That ends the method with false, and nothing has been added to the root by then
	    	// except the empty text node.
	    	Field flds[] = obj.getClass().getDeclaredFields();
	           int i=0; 
	           for(i=0; i < flds.length; i++){
	     		String txtVal = "";
	   		  	Element newElement = document.createElement(flds[i].getName());
	   	        Text newTxtElement = document.createTextNode("");
	   	        
	   	        // Only boolean, double and String fields give text, e.g. a double field rate of
	   	        // 2.5 becomes <rate>2.5</rate>; other types, and empty Strings, add no element.
	   	        if(flds[i].getType().getName().equals("boolean")){
		     		txtVal = new Boolean(flds[i].getBoolean(obj)).toString();
		     		
		     	}else if(flds[i].getType().getName().equals("double")){
		     		txtVal = new Double (flds[i].getDouble(obj)).toString();
		     		
		     	}else if(flds[i].getType().getName().equals("java.lang.String")){
		     		txtVal = (String)flds[i].get(obj);
		     		
		     	}
	   	        // Each array entry leads to one createElement1 call with the object at the same
	   	        // index of objs, so objs needs at least as many entries as the array.
	   	        if(flds[i].getType().isArray()){
	   	        	System.out.println("Adding an array");
	   	        	int arrLen = Array.getLength(flds[i].get(obj));
	   	        	System.out.println("------------->"+arrLen);
	   	        	for(int j=0; j<arrLen; j++){
	   	        		rootElement = createElement1(objs[j], "Task",rootElement);
	   	        	}
	   	        	
	     		}
	   	        
	   	        if(!(txtVal.equals(""))){
	   	        	System.out.println("appending a non-array element");
	   		  		newTxtElement.setNodeValue(txtVal);
	   		  		rootElement.appendChild(newElement);
	   		  		newElement.appendChild(newTxtElement);
		     	}
	           }
	           System.out.println("before appending the element i = "+i);
	           Node retVal = null; 
	           retVal = root.appendChild(rootElement);
	           if(retVal == null){
	        	   System.out.println("Return value is null");
	           }
	           
	           return true;
	         }catch(IllegalAccessException e) {
	               System.out.println("An IllegalAccessException is thrown : " + e.getMessage());
	         	  return false;
	         }
	      }	  
	
	  /**
	   * Builds a "task" element from obj's declared fields as createElement does, and returns
	   * rootElement with that task attached. An array field adds one element per entry, named
	   * after the field and holding the entry's toString text, e.g. ids {3, 7} gives
	   * <ids>3</ids><ids>7</ids>.
	   */
	  Element createElement1(Object obj, String className, Element rootElement)
      {
    	  try{
     	Element rootElement1 = document.createElement("task");
	    Text rootTxtElement1 = document.createTextNode("");
	    
        rootElement1.appendChild(rootTxtElement1);
        
        
    	Field flds[] = obj.getClass().getDeclaredFields();
           int i=0; 
           for(i=0; i < flds.length; i++){
     		String txtVal = "";
   		  	Element newElement = document.createElement(flds[i].getName());
   	        Text newTxtElement = document.createTextNode("");
   	        
   	        if(flds[i].getType().getName().equals("boolean")){
	     		txtVal = new Boolean(flds[i].getBoolean(obj)).toString();
	     		
	     	}else if(flds[i].getType().getName().equals("double")){
	     		txtVal = new Double (flds[i].getDouble(obj)).toString();
	     		
	     	}else if(flds[i].getType().getName().equals("java.lang.String")){
	     		txtVal = (String)flds[i].get(obj);
	     		
	     	}
   	        if(flds[i].getType().isArray()){
   	        	System.out.println("Adding an array");
   	        	int arrLen = Array.getLength(flds[i].get(obj));
   	        	for(int j=0; j<arrLen; j++){
   	        		Element newArrElem = document.createElement(flds[i].getName()); 
    	        	Text newTxtArrElement = document.createTextNode("");
    	        	newTxtArrElement.setNodeValue(Array.get(flds[i].get(obj), j).toString());
    	        	System.out.println("appending a array eleemnt");
    	        	System.out.println("value for node = "+newArrElem.getNodeName()+"value for txt elem ---- "+newTxtArrElement.getNodeValue());
    	        	rootElement1.appendChild(newArrElem);
    	        	// Appending a node that is already a child moves it instead of copying it, so
    	        	// the task appears once, and only when obj has a non-empty array field.
    	        	rootElement.appendChild(rootElement1);
    	        	newArrElem.appendChild(newTxtArrElement);
    	        	
    	        	
   	        	}
   	        }
   	        
   	        if(!(txtVal.equals(""))){
   	        	System.out.println("appending a non-array element");
   		  		newTxtElement.setNodeValue(txtVal);
   		  		rootElement1.appendChild(newElement);
   		  		newElement.appendChild(newTxtElement);
	     	}
           }
           System.out.println("before appending the element i = "+i);
         }catch(IllegalAccessException e) {
               System.out.println("An IllegalAccessException is thrown : " + e.getMessage());
         }
         
         return rootElement;
      }
	
   boolean ifElementExists(Element elemName){
	   
	   return true;
   }
	  
	  /**
	   * To be invoked if new values are to be added/updated to the XML file.
	   * @return true if the document was written
	   */
	// write the DOM tree out again
	    public boolean writeXML(){
	    	System.out.println("Inside writeXML");
	    	 try
		      {
		         // FileWriter replaces the file's earlier contents; an IOException anywhere here
		         // is printed and gives false.
		         FileWriter out = new FileWriter(file);

	    		 OutputFormat outputFormat = new OutputFormat(document);
	    		 outputFormat.setIndenting(true);
	    		 
	    		 
		         XMLSerializer serializer = new XMLSerializer(out,outputFormat);

		         // Only the document element's subtree is written, so comments or processing
		         // instructions outside it are dropped from the file.
		         serializer.serialize(document.getDocumentElement());		         
		         out.flush();
		      }
		      catch (IOException e)
		      {
		         e.printStackTrace();
		         return false;
		      }
	    	 System.out.println("returning true");
	    	 return true;
	      }
	  
	  public void printXML() throws SAXException
	  {
		   
		  // Refreshes root and allChildren from the document before printing.
		  root = document.getDocumentElement();  
		  
		  NodeList children = root.getElementsByTagName("*");
		  allChildren = children;
		  System.out.println("**********The no. of children are : " + allChildren.getLength());
		  for (int i = 0; i < children.getLength(); i++) {
			  Element child = (Element) children.item(i);
			  Node nxtchild = child.getFirstChild() ;
			                  
			  System.out.println("Node Name  : " + child.getNodeName());
			    
			   // Also adds each element's attributes to attributes.
			   loadAttributes(child);
			   
			  // The first child may be an element, whose getNodeValue is null and prints as
			  // "null".
			  if (child.hasChildNodes()) {
					   System.out.println("Node Value : " + nxtchild.getNodeValue());
			      } 
			   
		  }	  
	  }
	  
	  public NodeList getAllNodes()
	  {
		  // Recomputed on each call from the current document.
		  root = document.getDocumentElement();  
		  
		  NodeList children = root.getElementsByTagName("*");
		  allChildren = children;
		  return children;
	  }
	  
	  public Element getRootElement()
	  {
		  return root;
	  }
	   	  
	  /**
	   * Finds the first element named nodeName whose first child's value equals nodeValue and
	   * removes that element's parent from its own parent. It then rewrites the file and returns
	   * true, whatever writeXML returns; e.g. for <task><id>7</id></task>, removeElement("id",
	   * "7") removes the whole task element. Returns false when nothing matches or a DOMException
	   * is thrown.
	   */
	  public boolean removeElement(String nodeName, String nodeValue) throws SAXException{
		  
		  NodeList children = root.getElementsByTagName(nodeName);
		  int i=0;
		  try {
				  for (i = 0; i < children.getLength(); i++) {
					  Node nxtchild = children.item(i).getFirstChild();
					  // Only the first child is compared, so an element whose first child is
					  // another element never matches.
					  if ((nxtchild != null) && (nxtchild.getNodeValue() != null) && 
							  (nxtchild.getNodeValue().equals(nodeValue)) ){
						Element hitElem = (Element)children.item(i).getParentNode();	 
						hitElem.getChildNodes();
						if ( hitElem.hasChildNodes() ){
							hitElem.getParentNode().removeChild(hitElem);
							writeXML();
						}
						return true;
					  }
					  }
			} catch (DOMException e) {
				e.printStackTrace();
			}
		  return false;
	  }	  
	  
	  /**
	   * Test driver that reads and prints a sample XML file.
	   * @param args - not used
	   */
	 public static void main(String[] args)
	{ 	    
		XMLHandler xmlHandle = new XMLHandler();
	    File myFile =  new File("E:\\SampleXML4Premia.xml");	    

	    // A failure in parsing or printing is printed, and main goes on to the statement list.
	    try {
	    xmlHandle.openXMLFile(myFile);
	    xmlHandle.buildComponent(); //Allows the Root Element tag to be accesssed via the gets.
	    xmlHandle.printXML();
	    }
	    catch(Exception ex) {
	    	ex.printStackTrace();
	    }
	    
	    CodeConfGUIAdapter guiObj = new CodeConfGUIAdapter();
	    Vector execStmts = guiObj.getExecStmts();
	    for(int i=0; i < execStmts.size(); i++){
	    	
	    	}
	}
}
