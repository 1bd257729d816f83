/*
 * Keeps one parsed XML document, its root element and the file it came from, so that a caller can
 * add records to it and write it back. openXMLFile parses the file and sets the root. It must run
 * before createElement, removeElement or writeXML, because all three use that shared document,
 * root and file. createElement turns the declared fields of an object into a wsdetail element
 * under the root, and createTaskElement adds task elements inside it. removeElement deletes a
 * matched record and rewrites the file at once, while loadAttributes collects attributes into one
 * table shared across calls.
 */
package com.taltalix.apps.tahoe.appbuilder.manager.webservice;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.util.Hashtable;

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

public class XMLDocumentHandler {
	/**
	 * Set by documentBuilder and reused by writeXML as its output target, so saving overwrites the
	 * same file that was parsed.
	 */
	File file;
	/**
	 * Set by buildComponent and printXML; createElement and removeElement read it without setting
	 * it, so one of those must have run first.
	 */
	Element root;
	Document document=null;//The Document Object 
	NodeList allChildren;
		/**
		 * Shared across every loadAttributes call, so an attribute name seen again replaces the
		 * earlier value instead of adding a second entry.
		 */
		Hashtable attributes = new Hashtable(); //holds attibutes name-value paris 
	
	/** Generates parser	 **/
	public void openXMLFile(File thisFile)throws IOException, SAXException{							
		// A missing or unreadable file and malformed XML both reach the caller.
		try{			
			// documentBuilder also assigns document itself; buildComponent then takes root from
			// it, and the later editing methods depend on both being set.
			document=documentBuilder(thisFile);//Generates parser			
			buildComponent();
		}
		catch(IOException ioe){throw ioe;}
	}
	/** Method parses the XML File from the selected location
	 *	return org.w3c.dom.Document	  **/
	public Document documentBuilder(File file)
	throws java.io.IOException, org.xml.sax.SAXException
	{
		this.file=file;	
		FileInputStream in = new FileInputStream(file);
		DOMParser parser = new DOMParser();
		// keep external entities and DTDs from being resolved
		parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
		parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		parser.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		parser.parse(new InputSource(in));
		document=parser.getDocument();		
		return document;
	}	
	/** Method reads the nodes from the document.To get a list use this method.**/
	public void buildComponent()
	throws org.xml.sax.SAXException	
  	{
		root = document.getDocumentElement();	
		// "*" matches every descendant element at any depth, in document order, not only the
		// direct children of the root.
		NodeList children = root.getElementsByTagName("*");
		allChildren = children;		
		for(int i=0;i<children.getLength();i++)
		{			
			Element child = (Element)children.item(i);
			Node nxtchild = child.getFirstChild();
		}				
	} 
	
    /** This method associates the attribute names with their values . And stores them in the hashtable object.**/
	public void loadAttributes(Element node)
        {
        	// Only this element's own attributes are copied; its child elements are not visited.
        	NamedNodeMap nnm = node.getAttributes();
	    	for(int i=0;i<nnm.getLength();i++)
	    	{
				Attr attr =(Attr)nnm.item(i);
                System.out.println(" Load Attr : Name >"+ attr.getName() +  "  Value :> "+ attr.getValue() );
                attributes.put( attr.getName(), attr.getValue() );            		
	    	}
   	 }

	 /**
	  * Builds one wsdetail element from the declared fields of wsdetailVar and appends it to the
	  * root, and returns false only when a field can't be read by reflection; retClassName is not
	  * read. Boolean and double fields are written through toString, String fields as they are,
	  * and any other type gets no element. For example, a String field wsname holding "Calc"
	  * becomes <wsname>Calc</wsname> inside the new wsdetail.
	  */
	 boolean createElement(Object wsdetailVar, Object[] taskObject,String retClassName)
	 {
		boolean exists=true;		
        try {	

        	Element wsdetailElement = document.createElement("wsdetail");
        	Text textNode = document.createTextNode("") ;
            
        	// This empty text node goes onto the root before any field is read, so it stays there
        	// even if a read fails and the wsdetail element is never attached.
        	root.appendChild(textNode);
        	Field [] fields = wsdetailVar.getClass().getDeclaredFields();
        	
        	int i = 0;
			for (i = 0; i < fields.length; i++) {
			
				exists = true;
				textNode = document.createTextNode("");
				Element newElement = document.createElement(fields[i].getName());
				 String val = "";
						
				if ((fields[i].getType().getName()).equals("boolean"))
					val= (new Boolean(fields[i].getBoolean(wsdetailVar))).toString();
		
				else if ((fields[i].getType().getName()).equals("double"))
						val = (new Double(fields[i].getDouble(wsdetailVar))).toString();
				else if ((fields[i].getType().getName()).equals("java.lang.String"))
					val = (String) fields[i].get(wsdetailVar);
				
				//check whether the element being created is an array		
				if (fields[i].getType().isArray()){
				
					System.out.println("Adding an array");
					// Here the array only supplies a count: entry j of taskObject, not the array's
					// own items, becomes each task element, so taskObject needs at least arrayLen
					// entries.
					Object val1 = fields[i].get(wsdetailVar);
					int arrayLen = Array.getLength(val1);
					System.out.println("------------->" + arrayLen);
					for (int j = 0; j < arrayLen; j++) {
								
						wsdetailElement=createTaskElement( taskObject[j],"Task", wsdetailElement);
						
						
					}
				}
				// An empty or null string means the field had no usable value, so no element is
				// written for it.
				if (val == null || val.equals("")){
					// Array fields also reach this point with val still empty, so they add no
					// plain element of their own beyond the task elements above.
					exists = false;
				}
				
				if (exists) {
					System.out.println("appending a non-array element");//insert child
					textNode.setNodeValue(val);
					wsdetailElement.appendChild(newElement);
					newElement.appendChild(textNode);
				}					
			}//end for

			System.out.println("before appending the element i = " + i);
			// The wsdetail element joins the tree only here, after every field is done; an
			// IllegalAccessException returns before this line, and the partly built element is
			// dropped.
			Node retVal = root.appendChild(wsdetailElement);
			if (retVal == null) {
				System.out.println("Return value is null");
			}

		} catch (IllegalAccessException iae) {
				System.out.println("An IllegalAccessException is thrown : "+ iae.getMessage());
				return false;
		}//catch

		return true;
	}
 
     
    /** Builds a task element from the fields of the given object and appends it to the parent.**/
    Element createTaskElement(Object taskVar,String retClassName, Element parent)  
	 {
			try {						
					
					// Each call makes a fresh task element that starts with an empty text child;
					// the object's fields become its child elements in the order getDeclaredFields
					// returns them.
					Element element = document.createElement("task");
					Text t= document.createTextNode("") ;
					element.appendChild(t);
					
					Element singleEle=null;
					Field [] fields=taskVar.getClass().getDeclaredFields();
										
					int i=0;
					for (i=0;i<fields.length;i++){
						boolean exists=true;
						Text t1= document.createTextNode("");			
						singleEle=document.createElement(fields[i].getName());
						String val="";  											//create each child
						if( (fields[i].getType().getName()).equals("boolean") )//bool						
						{
							boolean b= fields[i].getBoolean(taskVar);
							Boolean obj=new Boolean(b);
							val=obj.toString();
						}
						else if( (fields[i].getType().getName()).equals("double") )
						{
							double b= fields[i].getDouble(taskVar);
							Double obj=new Double(b);
							val=obj.toString();
						}
						else if((fields[i].getType().getName()).equals("java.lang.String"))
						{
							val=(String)fields[i].get(taskVar);
						}
			
      			  		//check whether the element being created is an array		
      			  		if (fields[i].getType().isArray()){      			
      			  			System.out.println("Adding an array");
							// Each array item becomes its own element, named after the field and
							// holding the item's toString. A field inputParam holding {"a","b"}
							// adds <inputParam>a</inputParam><inputParam>b</inputParam>, and an
							// array with zero items adds nothing.
							Object obj = fields[i].get(taskVar);
							int arrayLen = Array.getLength(obj);
							for(int l=0;l<arrayLen;l++)
							{	
								Element singleElem= document.createElement(fields[i].getName());
								Text singleTxt= document .createTextNode("");
								singleTxt.setNodeValue(Array.get(obj,l).toString());							
								System.out.println("appending a array eleemnt");
								System.out.println("value for node = "+singleElem.getNodeName()+"value for txt elem ---- "+singleTxt.getNodeValue());
								element.appendChild(singleElem);
								// appendChild moves a node that already has a parent, so repeating
								// it inside the loop and again after it still leaves the task
								// element under parent only once, as its last child.
								parent.appendChild(element);
								singleElem.appendChild(singleTxt);
							}
							// Skips the empty-value check below, which an array field would always
							// fail because val stays empty.
							continue;
      			  		}
						if(val == null || val.equals(""))
							exists=false;
							
						if(exists){  
								System.out.println("appending a non-array element");
								t1.setNodeValue(val);  
								
								element.appendChild(singleEle);
								singleEle.appendChild(t1);
							}					
					}//end for
				parent.appendChild(element);
				System.out.println("before appending the element i = "+i);
			
			}//try
			catch (IllegalAccessException iae) {
				// The error is only printed and parent is still returned; the task element may
				// already be attached if an array field was handled before the failure.
				System.out.println("An IllegalAccessException is thrown : "+ iae.getMessage());
			}
		
			return parent;
				
		}//method 
    
		

	boolean ifElementExists(Element elemName)
	{
		return true;
	}
			/**
			 * Serializes the root element with indenting to the file given to documentBuilder,
			 * replacing its contents, and returns false only on an IOException.
			 */
			public boolean  writeXML(){
				System.out.println("Inside writeXML");
				try{
					FileWriter fw = new FileWriter(file);
					OutputFormat format = new OutputFormat( document );
					format.setIndenting( true );
					XMLSerializer serializer = new XMLSerializer( fw, format );
					serializer.serialize( document.getDocumentElement() );					
					fw.flush();
				}
				catch(IOException e){
					e.printStackTrace();
					return false;
				}
				System.out.println("returning true");
				return true;
			}
 
 
   		public void printXML() throws org.xml.sax.SAXException
   		{	   			 	
		  		// Resets root and allChildren from the current document, then prints the name,
		  		// node type and first child's value of every descendant element.
		  		root = document.getDocumentElement();
		  		NodeList children = root.getElementsByTagName("*");
		  		allChildren = children;
		  		
		  		System.out.println("**********The no. of children are : " + allChildren.getLength());
		  
		  		for(int i=0;i<children.getLength();i++)
		  		{
		  			Element child = (Element)children.item(i);
		   
		   			Node nxtchild = child.getFirstChild();	     
		      
		      				System.out.println("Node Name  : " + child.getNodeName());
		      				System.out.println("Node Type : " + child.getNodeType());
					      	System.out.println("Node Value : " + nxtchild.getNodeValue());
		  		}//for
   	}
  

   public boolean removeElement(String elementName,String value) 
  		throws org.xml.sax.SAXException
  	{
  		// Finds the first element below the root with this tag whose first child node's value
  		// equals value, removes that element's parent from the tree and rewrites the file. For
  		// example, removeElement("wsname", "Calc") drops the whole wsdetail element that holds
  		// <wsname>Calc</wsname>. It returns true on the first match, and false when nothing
  		// matches or a DOMException occurs.
  		NodeList children = root.getElementsByTagName(elementName);
  		int i=0;
  	
  		try{
  			for(i=0;i<children.getLength();i++){			
  				Node nxtchild = children.item(i).getFirstChild();	    		
		    	// Elements with no content are passed over, and so are elements whose first child
		    	// has no value, such as a nested element.
		    	if(nxtchild == null)
		    		continue;
		    	if(nxtchild.getNodeValue()==null)
		    		continue;
		    	if(nxtchild.getNodeValue().equals(value)){		    		
		    		
		    		Element hitElem = (Element)children.item(i).getParentNode();	    		    		
		    		NodeList childLst = hitElem.getChildNodes();	    		
		    		if(hitElem.hasChildNodes()){
		    			// The file is rewritten right after the removal, so each successful call
		    			// saves at once.
		    			Node tag=hitElem.getParentNode().removeChild(hitElem);;
		    			writeXML();		    			
		    		}//if
		    		return true;
		    	}		    		//done if
  			}//forloop
  			return false;
  		}//try
  		catch(DOMException e){  		
  			e.printStackTrace();
  			return false;
  		}		 				
	}//removeelement

	
}//XMLDocumenthandler
