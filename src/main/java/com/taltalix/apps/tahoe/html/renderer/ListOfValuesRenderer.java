/*
 * Renders a list-of-values page. It takes its settings from the renderer context, borrows the
 * "orion" pooled connection and runs the query configured for the "where-from" key, binding each
 * placeholder. It then saves the document to a temporary XML file, transforms that file with
 * listofvalues.xsl into a temporary HTML file and streams the HTML to the servlet response. Both
 * temporary files are deleted after the copy. The class also acts as a ConnectionClient, so the
 * pool can identify it through getId and signal it through notify.
 */
package com.taltalix.apps.tahoe.html.renderer;

import com.taltalix.apps.tahoe.common.IApplicationContext;
import com.taltalix.apps.tahoe.gui.IDocument;
import com.taltalix.apps.tahoe.gui.document.IDataBlock;
import com.taltalix.apps.tahoe.gui.renderer.IDocumentRenderer;
import com.taltalix.apps.tahoe.gui.renderer.IRendererContext;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Properties;

import javax.servlet.http.HttpServletResponse;

import org.dalrorel.tools.db.ConnectionClient;
import org.dalrorel.tools.db.ConnectionPool;
import org.dalrorel.util.StringUtils;

public class ListOfValuesRenderer implements IDocumentRenderer, ConnectionClient
{	
	@Override
	public void render( IDocument document , IRendererContext rendererContext  )
	{
		IApplicationContext applicationContext =
			( IApplicationContext ) rendererContext.lookup( "IApplicationContext" ) ;

		HttpServletResponse response =
			( HttpServletResponse ) rendererContext.lookup( "response" ) ;

		String xmlFileLocation =
			( String ) rendererContext.lookup( "file.location" ) ;
			
		String styleSheetLocation =
			( String ) rendererContext.lookup( "stylesheet.location" ) ;
			
		ConnectionPool connectionPool =
			applicationContext.getConnectionPool( "orion" ) ;
			
		// The pool is given this object as the client, and the same object is passed back at 232
		// when the connection is returned.
		Connection connection = connectionPool.getConnection( this ) ;
		String whereFrom = ( String ) rendererContext.lookup( "where-from" ) ;			
		
		String parameterString =
			( String ) rendererContext.lookup( "parameters" ) ;
		
		IDataBlock dataBlock = document.getDetails()[0].getDataBlocks()[0] ;
		
		String outputLocation =
			( String ) rendererContext.lookup( "output.location" ) ;

		// These context values are stored as document attributes before the document is saved at
		// 193, so they end up in the saved XML.
		document.setAttribute(
			"parent-form", ( String ) rendererContext.lookup( "parentform" ) ) ; 
		document.setAttribute( "codefield", ( String ) rendererContext.lookup( "codefield" ) ) ;
		document.setAttribute( "namefield", ( String ) rendererContext.lookup( "namefield" ) ) ;
			

		// The query text comes from configuration keyed by the caller's source. For example,
		// where-from "customers" reads the properties at
		// "field-definitions/listofvalues/customers".
		Properties p = applicationContext.getConfig(
			"field-definitions/listofvalues/" + whereFrom ) ;

			
		try
		{
			String query = p.getProperty( "query" );
			PreparedStatement preparedStatement = connection.prepareStatement( query ) ;
			// The number of placeholders is the count of "?" in the query text. Each placeholder
			// gets the comma-separated value at the same position plus "%": with "ab,cd" and two
			// placeholders, the bound values are "ab%" and "cd%". The list needs at least as many
			// entries as there are placeholders, or params[i] throws.
			if( parameterString != null )
			{
				String[] params = parameterString.split( "\\,");
				
				int count = StringUtils.count( query, "?" ) ;
				
				for( int i=0; i<count; i++ )
				{
					preparedStatement.setString( i+1, params[i]+"%") ;
				}
			}
			else
			{
				// When no parameters are given, "%" is bound to every placeholder.
				int count = StringUtils.count( query, "?" ) ;
				for( int i=0; i<count; i++ )
				{
					preparedStatement.setString( i+1, "%" ) ;
					
				}
			}
			System.out.println(
			"[ListOfValuesRenderer.start()] Query String = {" + query + "}" );
			System.out.println(
			"[ListOfValuesRenderer.stop()]ParameterString = {" + parameterString + "}" );
			
			ResultSet resultSet = preparedStatement.executeQuery() ;				

			while( resultSet.next() )
			{

			}
			

			resultSet.close() ;
			preparedStatement.close() ;
			
			// createTempFile picks a unique name in the target folder, so requests running at the
			// same time do not overwrite each other's files.
			File xmlFile = File.createTempFile(
				"listofvalues_out", ".xml", new File( xmlFileLocation ) ) ;
			FileOutputStream fos = new FileOutputStream( xmlFile );
				
			document.save( fos ) ;	
			fos.close() ;


			

			File htmlFile = File.createTempFile(
				"listofvalues", ".html", new File( outputLocation ) ) ;

			// Runs the XSL transform in-process through the Process entry point: the saved XML is
			// the input and the HTML temp file is the output.
			org.dalrorel.common.application.Process.main(
				new String[]{ "-IN", xmlFile.getPath(), "-XSL", styleSheetLocation +
						File.separator + "listofvalues.xsl", "-OUT",
							htmlFile.getPath() } ) ;




			FileInputStream fis = new FileInputStream( htmlFile ) ;
			
			OutputStream os = response.getOutputStream() ;
			
			ListOfValuesRenderer.copy( fis, os ) ;
		
			fis.close() ;
			// The temporary files are removed only after the HTML has been copied to the response.
			xmlFile.delete() ;
			htmlFile.delete() ;
			os.flush() ;
		
		}
		catch ( SQLException sqlex )
		{
			sqlex.printStackTrace() ;
		}
		catch( IOException ioex )
		{
			ioex.printStackTrace() ;
		}
		finally
		{
			// Runs whether the query and file steps succeed or fail, so a failure inside the try
			// still gives the connection back.
			connectionPool.returnConnection( connection, this ) ;
		}	
		

	}
	
	@Override
	public void notify( int code, Object object )
	{
	}

    @Override
    public long getId()
    {
			// The id is the current time in milliseconds, so two calls can return different values
			// for the same instance.
			return System.currentTimeMillis() ;
    }

	/**
	 * Copies in 4096-byte chunks until read returns -1, writing exactly the count read each time;
	 * neither stream is closed here.
	 */
	static void copy( InputStream is, OutputStream os ) throws IOException 
	{
		byte[] buffer = new byte[ 4096 ] ;
		int count ;
		while( ( count = is.read( buffer ) ) != -1 ) os.write( buffer, 0, count ) ;
	}

}
