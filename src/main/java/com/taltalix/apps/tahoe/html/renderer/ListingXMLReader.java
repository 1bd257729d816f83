/*
 * Reads listing-service XML into a Matrix of headers and rows. After parsing with external
 * entities turned off, it finds the first "output" element and its first "param" descendant. It
 * then goes through that element's child elements: one named "metadata" supplies the column
 * headers and one named "data" supplies the paging attributes and the rows. The matrix is created
 * once per reader, so calling parse again on the same reader adds to the same matrix.
 */
package com.taltalix.apps.tahoe.html.renderer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import org.apache.xerces.parsers.DOMParser;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class ListingXMLReader
{
	Document dom = null ;
	String[] values = null ;

	Matrix matrix ;
	

	String recordStatus = null ;
	
	int recordCount = 0 ;
	

	public ListingXMLReader()
	{
		matrix = new Matrix() ;
	}

	public Matrix parse( InputStream is ) throws IOException, SAXException
	{
		DOMParser parser = new DOMParser() ;
		// External entities are not resolved in the listing output.
		parser.setFeature( "http://xml.org/sax/features/external-general-entities", false ) ;
		parser.setFeature( "http://xml.org/sax/features/external-parameter-entities", false ) ;
		parser.parse( new InputSource(is) ) ;
		
		dom = parser.getDocument() ;					
		readElements() ;
		return matrix ;
	}
	

	
	public void readElements()
	{
		// The document must contain an "output" element, or docElement is null and the next line
		// throws. A missing "param" element leaves the matrix empty.
		Element docElement = ( Element )
			dom.getElementsByTagName( "output" ).item( 0 ) ;
				
		Element paramElement = ( Element )
			docElement.getElementsByTagName( "param" ).item(0) ;
		
		if( paramElement == null )
			return ;
		NodeList paramsList = paramElement.getChildNodes() ;
	
		
		for( int i=0; i<paramsList.getLength(); i++ )
		{
			Node node = paramsList.item( i ) ;
			if( node instanceof Element )
			{
				Element param = ( Element ) paramsList.item( i ) ;
	
				// Child elements whose name attribute is neither "metadata" nor "data" are
				// skipped.
				if( "metadata".equals( param.getAttribute( "name" ) ) )
					handleMetaData( param ) ;
				else if( "data".equals( param.getAttribute( "name" ) ) )
					handleData( param ) ;
			}
		}
		 
	}
	

	
	/**
	 * Collects the "value" attribute of each child element in document order: children with values
	 * "Code" and "Name" give the headers ["Code", "Name"].
	 */
	void handleMetaData( Element element )
	{
		NodeList metaDataParams = element.getChildNodes() ;
		

		Vector vector = new Vector() ;

		for(int i=0; i<metaDataParams.getLength(); i++ )
		{	
			if( metaDataParams.item(i) instanceof Element )
			{
				Element elem = ( Element ) metaDataParams.item( i ) ;
				vector.addElement( elem.getAttribute( "value" ) ) ;
			}
		}
		matrix.setHeaders( ( String[] ) vector.toArray( new String[0] ) ) ;
	}			

	void handleData( Element element )
	{
		NodeList data = element.getChildNodes() ;
		// DOM getAttribute returns an empty string for an absent attribute, so a missing
		// page-position becomes "".
		String recordStatus =
			( ( element.getAttribute( "page-position" ) == null ) ?
				"" : element.getAttribute( "page-position" ) ) ;
		
		// A missing page-index or total-records attribute becomes "0".
		String recordCount =
			( ( element.getAttribute( "page-index" ).equals( "" ) ) ?
				"0" : element.getAttribute( "page-index" ) ) ;

		String totalRecords =
			( ( element.getAttribute( "total-records" ).equals( "" ) ) ? 
				"0" : element.getAttribute( "total-records" ) ) ;
		
		
		
		if( recordStatus != null )
			matrix.setRecordPosition( recordStatus ) ;

		if( recordCount != null )
			matrix.setRecordCount( recordCount ) ;
		
		if( totalRecords != null )
			matrix.setTotalRecord( totalRecords ) ;

		// One vector is reused for every row and cleared after each one. Two data children with
		// three valued elements each give two String[3] rows.
		Vector vector = new Vector() ;

		for( int i=0; i<data.getLength(); i++ )
		{

			if( data.item( i ) instanceof Element )
			{
				NodeList subData = data.item(i).getChildNodes() ;
				
				for( int j=0; j<subData.getLength(); j++ )
				{
					if( subData.item( j ) instanceof Element )
					{

						Element subElement = ( Element ) subData.item( j ) ;
						
						vector.add( subElement.getAttribute( "value" ) ) ;
					}
					
				}
				matrix.add( ( String[] ) vector.toArray( new String[0] ) ) ;
				vector.removeAllElements() ;
			}
		}
		
	
	
	}
	

	/**
	 * Parses a fixed local file and prints the resulting matrix.
	 */
	public static void main( String[] args ) throws IOException, SAXException
	{
		FileInputStream fis = new FileInputStream( "c:\\temp\\Test.xml" ) ;
		ListingXMLReader xmlReader = new ListingXMLReader() ;
		System.out.println( xmlReader.parse( fis ) ) ;
		fis.close() ;
	}	
}
