/*
 * Parses an XML file into a DOM tree with the Xerces parser and hands back either its root element
 * or the whole document. All parsing happens in the constructor, which turns off external general
 * entities, external parameter entities and external DTD loading before it reads the file. After
 * that, build and getSourceDocument only read the stored document. main parses the file named by
 * the first argument.
 */
package com.taltalix.apps.tahoe.gui.xdef;

import com.taltalix.apps.tahoe.gui.Block;

import java.io.FileInputStream;
import java.io.IOException;

import org.apache.xerces.parsers.DOMParser;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class DocumentBuilder
{
	Document document = null ;
	Document dom = null ;

	
	Block block = null ;
	
	public DocumentBuilder( String filename ) throws IOException, SAXException
	{
		FileInputStream fis = new FileInputStream( filename ) ;
		DOMParser parser = new DOMParser() ;
		// These three features stop the parser from fetching external entities and the external
		// DTD, so the file itself is the only input that is read.
		parser.setFeature( "http://xml.org/sax/features/external-general-entities", false ) ;
		parser.setFeature( "http://xml.org/sax/features/external-parameter-entities", false ) ;
		parser.setFeature( "http://apache.org/xml/features/nonvalidating/load-external-dtd", false ) ;
		parser.parse( new InputSource(fis) ) ;
		
		document = parser.getDocument() ;				
	}
	
	/**
	 * Returns the root element of the document parsed in the constructor; calling it does not
	 * parse the file again.
	 */
	public Element build() throws SAXException
	{
			
		Element docElement = document.getDocumentElement() ;
		return docElement ;
	}
	

	
	public void printDocument() throws Exception
	{
		Element docElement = document.getDocumentElement() ;
		
	}
	
	public Document getSourceDocument()
	{
		return document ;
	}
	
	public static void main( String[] args ) throws Exception
	{
		DocumentBuilder db = new DocumentBuilder( args[0] ) ;
		db.build() ;
		db.printDocument() ;
		
		
	}
}
