/*
 * Builds a paged listing page. It loads an XML page template, confirming first that the template
 * and output names resolve inside their folders, then initialises the component factories and
 * loads the template into a Block tree. The listing is rebuilt from the listing-service XML held
 * in the request attribute "result": a header row, one row per record with edit and delete links,
 * and hidden fields that carry paging and search state. If that attribute is missing, the listing
 * shows a "No Matching Records" title instead. The tree is then stored as a temporary XML file,
 * transformed with the named stylesheet into temporary HTML and copied to the response. Request
 * values are kept in instance fields, which each render overwrites and which addHiddenFields
 * reads.
 */
package com.taltalix.apps.tahoe.html.renderer;

import com.taltalix.apps.tahoe.common.IApplicationContext;
import com.taltalix.apps.tahoe.gui.Anchor;
import com.taltalix.apps.tahoe.gui.Block;
import com.taltalix.apps.tahoe.gui.Button;
import com.taltalix.apps.tahoe.gui.ComboBox;
import com.taltalix.apps.tahoe.gui.ComponentFactory;
import com.taltalix.apps.tahoe.gui.DataSourceFactory;
import com.taltalix.apps.tahoe.gui.HiddenField;
import com.taltalix.apps.tahoe.gui.Label;
import com.taltalix.apps.tahoe.gui.TextField;
import com.taltalix.apps.tahoe.gui.listing.FieldGroup;
import com.taltalix.apps.tahoe.gui.listing.FieldGroups;
import com.taltalix.apps.tahoe.gui.listing.Footer;
import com.taltalix.apps.tahoe.gui.listing.Header;
import com.taltalix.apps.tahoe.gui.listing.Listing;
import com.taltalix.apps.tahoe.gui.listing.Row;
import com.taltalix.apps.tahoe.gui.listing.Title;
import com.taltalix.apps.tahoe.gui.listing.Titles;
import com.taltalix.apps.tahoe.gui.xdef.DocumentBuilder;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.xerces.dom.DocumentImpl;
import org.dalrorel.ui.Option;
import org.dalrorel.util.StringUtils;
import org.dalrorel.util.XUtils;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

public class ListingPageRenderer 
{
	IApplicationContext applicationContext = null ;
	/**
	 * Set by render from the application context, and used as the prefix for the configuration
	 * files in instantiateComponentAndDataSourceFactories, so render must set it before that
	 * method runs.
	 */
	String relativePath = null ;
	
	/**
	 * Read from the lowercase "searchby" parameter. It is separate from searchByType, which comes
	 * from the camel-case "searchBy" parameter.
	 */
	String searchBy = null ;    
	
	String webserviceName = null ;
	
	String businessAction = null ;
	
	String forward = null ;
	
	/**
	 * Stays a string so it can go straight into a hidden field. It is also parsed for the
	 * last-page test.
	 */
	String pageSizeString = null ;
	
	String table = null ;
	
	String searchValue = null ;
	
	String searchByType = null ;
	
	String pageIndexString = null ;
	
	String primaryKeyField1_name = null ;

	String primaryKeyField1_value = null ;
	
	String primaryKeyField2_name = null ;
	
	String primaryKeyField2_value = null ;


	public void render( PageRendererContext rendererContext  )
	{
		IApplicationContext applicationContext = ( IApplicationContext )
			rendererContext.lookup( "IApplicationContext" ) ;
			
		relativePath =
			( String ) applicationContext.lookup( "relativePath" ) ;		

		HttpServletResponse response =
			( HttpServletResponse ) rendererContext.lookup( "response" ) ;

		HttpServletRequest request =
			( HttpServletRequest ) rendererContext.lookup( "request" ) ;

		String templateLocation =
			( String ) rendererContext.lookup( "template.location" ) ;

		String xmlFileLocation =
			( String ) rendererContext.lookup( "file.location" ) ;

		String xmlFileName =
			( String ) rendererContext.lookup( "file.name" ) ;
			
		// Drops the last four characters, expecting a ".xml" suffix: "orders.xml" becomes
		// "orders_out.xml". A name shorter than four characters makes substring throw.
		String outputXmlFileName =
			xmlFileName.substring( 0, xmlFileName.length() - 4 ) + "_out.xml" ;
			
		String styleSheetLocation =
			( String ) rendererContext.lookup( "stylesheet.location" ) ;

		String styleSheetName =
			( String ) rendererContext.lookup( "stylesheet.name" ) ;

		String outputLocation =
			( String ) rendererContext.lookup( "output.location" ) ;
		
		primaryKeyField1_name =
			request.getParameter( "primarykeyfield1.name" ) ;
		
		primaryKeyField1_value =
			request.getParameter( "primarykeyfield1.value" ) ;
		
		primaryKeyField2_name =
			request.getParameter( "primarykeyfield2.name" ) ;
		
		primaryKeyField2_value =
			request.getParameter( "primarykeyfield2.value" ) ;
		
		searchBy =
			request.getParameter( "searchby" ) ;
			
		webserviceName =
			request.getParameter( "webservice.name" ) ;
		
		// A request attribute set earlier in the same request takes precedence over the
		// "business.action" parameter.
		businessAction =
			( String ) request.getAttribute( "business.action" ) ;
		if( businessAction == null )
			businessAction =
				request.getParameter( "business.action" ) ;
		
		forward =
			request.getParameter( "forward" ) ;

		table = request.getParameter( "table" ) ;
		
		String primaryKeyColumnName = 
			request.getParameter( "primarykeycolumnname" ) ;
		
		String primaryKeyColumnValue = null ;
		
		
		

		pageSizeString =
			request.getParameter( "pagesize" ) ;
			


		pageIndexString =
			request.getParameter( "pageindex" ) ;
			
		
		searchValue =
			request.getParameter( "searchValue" ) ;
			
			
		searchByType =
			request.getParameter( "searchBy" ) ;
		

					
		// Fixed query string for deleting a row: page index 1, BusinessService.jws, forward
		// "listing" and action DBDelete. Each row appends its own key value and key column name at
		// 638.
		String deleteRowURL =
			"WebServiceAction.do" +
				"?xml=" + xmlFileName +
				"&xsl=" + styleSheetName +
				"&searchby=" + searchBy +
				"&pageindex=" + "1" +
				"&webservice.name=" + "BusinessService.jws" +
				"&forward=" + "listing" + 
				"&business.action=" + "DBDelete" +
				"&table=" + table ;	
		
		// Same as the delete URL except that the action is DBEdit; each row completes it at 624.
		String editRowURL =
			"WebServiceAction.do" +
				"?xml=" + xmlFileName +
				"&xsl=" + styleSheetName +
				"&searchby=" + searchBy +
				"&pageindex=" + "1" +
				"&webservice.name=" + "BusinessService.jws" +
				"&forward=" + "listing" + 
				"&business.action=" + "DBEdit" +
				"&table=" + table ;
		
				
		if( searchValue == null )
			searchValue = "" ;
				
		// A page size that is missing or rejected by StringUtils.isNumeric falls back to "10"; the
		// page index below falls back to "1" the same way.
		if( ( pageSizeString == null ) ||
				( !StringUtils.isNumeric( pageSizeString ) ) )
			pageSizeString = "10" ;

		if( ( pageIndexString == null ) ||
				( !StringUtils.isNumeric( pageIndexString ) ) )
			pageIndexString = "1" ;
		
		try
		{
			// Both names must resolve, after canonicalisation, inside their folders. For example,
			// "../x.xml" leaves the template folder and raises FileNotFoundException, which the
			// IOException handler below catches.
			if( !isInsideFolder( templateLocation, xmlFileName ) ||
					!isInsideFolder( xmlFileLocation, outputXmlFileName ) )
				throw new FileNotFoundException( xmlFileName ) ;
			
			DocumentBuilder db =
				new DocumentBuilder
					( templateLocation + File.separator +
						xmlFileName ) ;

			
			Element docElement = db.build() ;
			
			Block block = new Block() ;
			block.setMode( 1 ) ;
			
			/**
			 * Loading Factories.
			 */
			instantiateComponentAndDataSourceFactories() ;
			
			// Factory initialisation runs first, so factory state is in place when the template is
			// loaded.
			block.load( docElement, rendererContext ) ;
			
			String listOutput =
				( String ) request.getAttribute( "result" ) ;

			// These lookups use fixed identifiers. The template must contain header0,
			// fieldgroups0, fieldgroup0, fieldgroup1, listing0 and footer0, or the next call on
			// the missing one throws a NullPointerException.
			Header fHeader =
				( Header ) block.findByIdentifier( "header0" ) ;
		
			FieldGroups fieldGroups0 =
				( FieldGroups) fHeader.findByIdentifier( "fieldgroups0" ) ;
			
			FieldGroup fieldGroup0 =
				( FieldGroup ) fieldGroups0.findByIdentifier( "fieldgroup0" ) ;
			
			fieldGroup0.setMode( 1 ) ;
			
			FieldGroup fieldGroup1 =
				( FieldGroup ) fieldGroups0.findByIdentifier( "fieldgroup1" ) ;
		
			fieldGroup1.setMode( 1 ) ;

			Listing listing =
				( Listing ) block.findByIdentifier( "listing0" ) ;

			Footer footer =
				( Footer ) block.findByIdentifier( "footer0" ) ;

			// Without listing output, the hidden fields get page index "1", the listing is reduced
			// to one "No Matching Records" title and the footer is emptied.
			if( listOutput == null )
			{
				addHiddenFields( fieldGroup1, "1" ) ;
				listing.setMode( 1 ) ;
				
				listing.removeAll() ;
				
				Titles titles = new Titles() ;
				titles.setMode( 1 ) ;
				titles.setAttribute( "id", "titles" + 0 ) ;
				
				Title title = new Title() ;
				title.setMode( 1 ) ;
				title.setAttribute( "id", "title" ) ;
				title.setAttribute( "value", "No Matching Records" ) ;
				
				titles.add( title ) ;
				
				listing.add( titles ) ;
				
				footer.removeAll() ;
			}
			else
			{
				// getBytes uses the platform default charset to encode the listing text for the
				// parser.
				ByteArrayInputStream bais = new ByteArrayInputStream( listOutput.getBytes() ) ;
				//	Here we are updating the Content list with the output produced from the Listing Service.
				
				ListingXMLReader xmlReader = new ListingXMLReader() ;
				
				Matrix mx = xmlReader.parse( bais ) ;

				
				ComboBox searchByComboBox =
					( ComboBox ) fieldGroup0.findByIdentifier( "searchBy" ) ;
				
				// The search-by combo is optional. When it is present, only the first option whose
				// value equals searchByType is marked selected.
				if( searchByComboBox != null )
				{
					Option[] options = searchByComboBox.getOptions() ;
					
					for( int i=0; i<options.length; i++ )
					{
						
						if( options[i].getValue().equals( searchByType ) ) 
						{
							options[i].setSelected( "true" ) ;
							break ;
						}
					}
				}
				
				// Unlike the combo above, this field is not checked for null, so the template must
				// define "searchValue".
				TextField searchValueField =
					( TextField ) fieldGroup0.findByIdentifier( "searchValue" ) ;
				
				searchValueField.setAttribute( "value", searchValue ) ;
				
				/**
				 * Set Mode to List Mode.
				 */ 
				addHiddenFields( fieldGroup1, pageIndexString ) ;
				listing.setMode( 1 ) ;
				
				listing.removeAll() ;
				
				Titles titles = new Titles() ;
				titles.setMode( 1 ) ;
				titles.setAttribute( "id", "titles" + 0 ) ;
							
				String[] header = mx.getHeader() ;									
				// Adds one title per header column, with ids title0, title1 and so on. EDIT and
				// DELETE titles follow, so three header columns give five titles.
				for( int i=0; i<header.length; i++ )
				{
					Title title = new Title() ;
					title.setMode( 1 ) ;
					title.setAttribute( "id", "title" + i ) ;  
					title.setAttribute( "value", header[i] ) ;
					
					titles.add( title ) ;
				}
				Title title = new Title() ;
				title.setAttribute( "id", "editTitle" ) ;
				title.setAttribute( "value", "EDIT" ) ;
			
				titles.add( title ) ;
				
				Title title2 = new Title() ;
				title2.setAttribute( "id", "deleteTitle" ) ;
				title2.setAttribute( "value", "DELETE" ) ;
			
				titles.add( title2 ) ;
				
				listing.add( titles ) ;
				
				// Each record becomes a Row of Labels with ids "label" plus row index plus column
				// index; row 1, column 2 gives "label12".
				for( int i=0; i<mx.size(); i++ )
				{
					Row row = new Row() ;
					row.setMode( 1 ) ;
					String[] aRow = ( String[] ) mx.get( i ) ;
					row.setAttribute( "id", "row" + i ) ;
					row.setAttribute( "onclick", 	"javascript:clickedRow(this.id);" ) ;

					String valueData = "" ;
					for( int j=0; j<aRow.length; j++ )
					{
						// The first column is treated as the row's primary key value for both
						// links.
						primaryKeyColumnValue = aRow[0] ;
		
						
						Label label = new Label() ;
						
						label.setMode( 1 ) ;
						label.setAttribute( "id", "label" + i + j ) ;
						label.setAttribute( "value", aRow[j] ) ;
						
						valueData += aRow[j] + "," ;
						row.add( label ) ;
					}
					
					Anchor anchor = new Anchor() ;
					anchor.setMode( 1 ) ;
					anchor.setAttribute( "align", "center" ) ;
					// The edit anchor and the delete anchor share the same id, the row's first
					// column value.
					anchor.setAttribute( "id", aRow[0] ) ;
					anchor.setAttribute( "href",
						editRowURL + 
							"&primarykeycolumnvalue=" + primaryKeyColumnValue +
							"&primarykeycolumnname=" + primaryKeyColumnName ) ;
					anchor.setAttribute( "image", "edit2.jpg" ) ;
					anchor.setAttribute( "value", "EDIT" ) ;
					
					row.add( anchor ) ;
					

					Anchor delAnchor = new Anchor() ;
					delAnchor.setMode( 1 ) ;
					delAnchor.setAttribute( "align", "center" ) ;
					delAnchor.setAttribute( "id", aRow[0] ) ;
					delAnchor.setAttribute( "href",
						deleteRowURL  +
							"&primarykeycolumnvalue=" + primaryKeyColumnValue +
							"&primarykeycolumnname=" + primaryKeyColumnName ) ;
					delAnchor.setAttribute( "image", "delete2.jpg" ) ;
					delAnchor.setAttribute( "value", "DELETE" ) ;
					
					row.add( delAnchor ) ;				
					
					listing.add( row ) ;
				}
				
				/*------------------------------------------------------------
				* Fewer rows than the page size means this is the last page.
				*------------------------------------------------------------*/
				if( mx.size() < Integer.parseInt( pageSizeString ) )
				{		
					FieldGroups footerFieldGroups =
						( FieldGroups ) footer.findByIdentifier( "fieldgroups1" ) ;
					
					footerFieldGroups.setMode( 1 ) ;
			
					FieldGroup footerFieldGroup =
						( FieldGroup ) footerFieldGroups.findByIdentifier( "fieldgroup113" ) ;
					
					Button nextPageButton =
						( Button ) footerFieldGroup.findByIdentifier( "nextPage" ) ;

					Button lastPageButton =
						( Button ) footerFieldGroup.findByIdentifier( "lastPage" ) ;
					
					footerFieldGroup.remove( nextPageButton ) ;
					footerFieldGroup.remove( lastPageButton ) ;

					
				}
			}
			// Unique temporary names keep concurrent renders from sharing output files.
			File outXmlFile = File.createTempFile( "listing", "_out.xml", new File( xmlFileLocation ) ) ;
			File outHtmlFile = File.createTempFile( "output", ".html", new File( outputLocation ) ) ;
			FileOutputStream fos = null ;
			try
			{
				fos = new FileOutputStream( outXmlFile ) ;
			
				DocumentImpl doc = new DocumentImpl() ;
				// Writes the whole component tree, including the rebuilt listing, into a new empty
				// Xerces document.
				block.store( doc ) ;
			
				XUtils.save( doc, fos ) ;
				fos.close() ;
			}
			catch ( FileNotFoundException fne )
			{
				fne.printStackTrace() ;
			}

		
			// Transforms the stored XML with the stylesheet named in the context into the HTML
			// temp file.
			org.dalrorel.common.application.Process.main(
				new String[]{ "-IN", outXmlFile.getPath(), "-XSL", styleSheetLocation +
						File.separator + styleSheetName, "-OUT",
							outHtmlFile.getPath() } ) ;

			FileInputStream fis = new FileInputStream( outHtmlFile ) ;

			OutputStream os = response.getOutputStream() ;
	
			copy( fis, os ) ;
		
			fis.close() ;

			os.flush() ;
			outXmlFile.delete() ;
			outHtmlFile.delete() ;
		}
		catch( IOException ioex )
		{
			ioex.printStackTrace() ;
		}
		catch ( SAXException parserError )
		{
			parserError.printStackTrace() ;
		}	
	}
	
	
	/**
	 * Appends nine hidden fields to the group, taking all but the page index from the instance
	 * fields set in render, so render's assignments must come first. The page index is passed in,
	 * which lets the no-result path force "1".
	 */
	void addHiddenFields( FieldGroup fieldGroup1, String pageIndexString )
	{
		HiddenField hiddenField = new HiddenField() ;
		hiddenField.setAttribute( "id", "searchby" ) ;
		hiddenField.setAttribute( "value", searchBy ) ;
	
		fieldGroup1.add( hiddenField ) ;
	
		hiddenField = new HiddenField() ;
		hiddenField.setAttribute( "id", "webservice.name" ) ;
		hiddenField.setAttribute( "value", webserviceName ) ;
		
		fieldGroup1.add( hiddenField ) ;
	
		hiddenField = new HiddenField() ;
		hiddenField.setAttribute( "id", "business.action" ) ;
		hiddenField.setAttribute( "value", businessAction ) ;
		
		fieldGroup1.add( hiddenField ) ;
	
	
		hiddenField = new HiddenField() ;
		hiddenField.setAttribute( "id", "forward" ) ;
		hiddenField.setAttribute( "value", forward ) ;
		
		fieldGroup1.add( hiddenField ) ;
		
		hiddenField = new HiddenField() ;
		hiddenField.setAttribute( "id", "table" ) ;
		hiddenField.setAttribute( "value", table ) ;
		
		fieldGroup1.add( hiddenField ) ;
		
		hiddenField = new HiddenField() ;
		hiddenField.setAttribute( "id", "pagesize" ) ;
		hiddenField.setAttribute( "value", pageSizeString ) ;
		
		fieldGroup1.add( hiddenField ) ;
		
		hiddenField = new HiddenField() ;
		hiddenField.setAttribute( "id", "pageindex" ) ;
		hiddenField.setAttribute( "value", pageIndexString ) ;
		
		fieldGroup1.add( hiddenField ) ;
		
		
		hiddenField = new HiddenField() ;
		hiddenField.setAttribute( "id", "searchValue" ) ;
		hiddenField.setAttribute( "value", searchValue ) ;
		
		fieldGroup1.add( hiddenField ) ;

		hiddenField = new HiddenField() ;
		hiddenField.setAttribute( "id", "searchByType" ) ;
		hiddenField.setAttribute( "value", searchByType ) ;
		
		fieldGroup1.add( hiddenField ) ;
	}
	

	
	/**
	 * Loads componentdatasource.properties into DataSourceFactory, then gui.properties into
	 * ComponentFactory. relativePath is joined directly to these paths, so it must end with a
	 * separator.
	 */
	void instantiateComponentAndDataSourceFactories()
	{
		Properties p = new Properties() ;
		try
		{
			FileInputStream fis =
				new FileInputStream( relativePath +
				"config/gui/componentdatasource.properties" ) ;

				
			/**
			 * Loading Factories.
			 */
			p.load( fis ) ;
			DataSourceFactory.initialize( p ) ;
			fis.close() ;
			// Clearing the shared Properties keeps the data-source keys out of what
			// ComponentFactory receives.
			p.clear() ;
			
			fis = new FileInputStream( relativePath +
				"config/gui/gui.properties" ) ;
				
			p.load( fis ) ;
			fis.close() ;
			
			ComponentFactory.initialize( p ) ;
		}
		catch( FileNotFoundException fne )
		{
			fne.printStackTrace() ;
		}
		catch( IOException ioex )
		{
			ioex.printStackTrace() ;
		}
		
	}
	
	static void copy( InputStream is, OutputStream os ) throws IOException 
	{
		byte[] buffer = new byte[ 4096 ] ;
		int count ;
		while( ( count = is.read( buffer ) ) != -1 ) os.write( buffer, 0, count ) ;
	}

	/**
	 * Canonical paths resolve ".." and symbolic links before the comparison. The trailing
	 * separator stops a sibling folder from matching: "/data/tpl2/x.xml" starts with "/data/tpl"
	 * but not with "/data/tpl/".
	 */
	private static boolean isInsideFolder( String folder, String name ) throws IOException
	{
		String basePath = new File( folder + File.separator ).getCanonicalPath() ;
		String path = new File( folder + File.separator + name ).getCanonicalPath() ;
		if( !basePath.endsWith( File.separator ) )
			basePath += File.separator ;
		return path.startsWith( basePath ) ;
	}

	public static void main( String[] args )
	{
		PageRenderer pageRenderer = new PageRenderer() ;
		pageRenderer.render( null ) ;
		
	}
}
