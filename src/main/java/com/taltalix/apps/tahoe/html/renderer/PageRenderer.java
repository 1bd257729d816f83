/*
 * Renders a page into an HTTP response. It parses a template XML into a Block and writes the Block
 * back out as an "_out.xml" file. It then runs an XSL transform of that file into output.html and
 * streams the HTML to the response. Every location and the response come from named lookups in the
 * renderer context. relativePath is set at the start of render and then read by the factory
 * initialisation, which therefore has to run after it. I/O and parse errors are printed, not
 * rethrown.
 */
package com.taltalix.apps.tahoe.html.renderer;

import com.taltalix.apps.tahoe.common.IApplicationContext;
import com.taltalix.apps.tahoe.gui.Block;
import com.taltalix.apps.tahoe.gui.ComponentFactory;
import com.taltalix.apps.tahoe.gui.DataSourceFactory;
import com.taltalix.apps.tahoe.gui.xdef.DocumentBuilder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

import javax.servlet.http.HttpServletResponse;

import org.apache.xerces.dom.DocumentImpl;
import org.dalrorel.util.XUtils;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

public class PageRenderer{
	
	IApplicationContext applicationContext = null; 
	String relativePath = null;
	public void render(PageRendererContext rendererContext){
		
		// This local shadows the applicationContext field, so the field keeps its null value.
		IApplicationContext applicationContext = (IApplicationContext)rendererContext.lookup("IApplicationContext");
		relativePath = (String)applicationContext.lookup("relativePath");
		HttpServletResponse response = (HttpServletResponse)rendererContext.lookup("response");	
		
		String templateLocation = (String)rendererContext.lookup("template.location");
		String xmlFileLocation 	= (String)rendererContext.lookup("file.location"); 
		String xmlFileName		= (String)rendererContext.lookup("file.name");
		// The last four characters, the ".xml" extension, are replaced, so "form.xml" becomes
		// "form_out.xml". A name shorter than four characters throws
		// StringIndexOutOfBoundsException.
		String outputXmlFileName= xmlFileName.substring(0, xmlFileName.length()-4)+"_out.xml"; 
		
		
		String styleSheetLocation = (String)rendererContext.lookup("stylesheet.location");
		String styleSheetName	= (String)rendererContext.lookup("stylesheet.name");	
		String outputLocation = (String)rendererContext.lookup("output.location");	
		
		try{   
		    
			//This parse is used to parse the xml from template 
			DocumentBuilder builder = new DocumentBuilder(templateLocation+File.separator+xmlFileName);
			Element root = builder.build();
			
			Block form = new Block();
			form.setMode(1); 
			// This call builds file paths from relativePath, which was assigned from the
			// application context just above.
			instantiateComponentAndDataSourceFactories();
			
			form.load(root, rendererContext); 
			
			//to save a block object as a xml file
			
			try {
				// A FileNotFoundException here is caught locally, so the transform below still
				// runs against whatever file is already at that path.
				FileOutputStream fos = new FileOutputStream(xmlFileLocation+File.separator+outputXmlFileName);
				DocumentImpl doc = new DocumentImpl();
				form.store(doc);
				XUtils.save(doc, fos);
				fos.close();
			} catch (FileNotFoundException e1) {
				e1.printStackTrace();
			}
			
			// The output file name is fixed, so every render overwrites the same output.html in
			// outputLocation.
			org.dalrorel.common.application.Process.main(new String[]{"-IN",xmlFileLocation+File.separator+outputXmlFileName,"-XSL",styleSheetLocation+File.separator+styleSheetName,"-OUT",outputLocation+File.separator+"output.html"});	
			
			//To copy output.html result from the outputLocation to Output Stream
			FileInputStream in = new FileInputStream(outputLocation+File.separator+"output.html");	
			OutputStream out = response.getOutputStream();
			copy(in,out);
			in.close();	
			out.flush();
		} catch (IOException ioex) {
			ioex.printStackTrace();
		} catch (SAXException parserError) {
			parserError.printStackTrace();
		}
		
	}

	 /**
	  * Loads componentdatasource.properties into DataSourceFactory, clears the same Properties
	  * object, then loads gui.properties into ComponentFactory. Clearing first means the second
	  * factory receives only gui.properties keys.
	  */
	 void instantiateComponentAndDataSourceFactories() {
			Properties properties = new Properties();
			try {
				FileInputStream in = new FileInputStream(relativePath+"config/gui/componentdatasource.properties");
				System.out.println("Initialized successfully componentdatasource.properties");
				properties.load(in);
				DataSourceFactory.initialize(properties);
				in.close();
				properties.clear();
				in = new FileInputStream(relativePath+"config/gui/gui.properties");
				properties.load(in);
				in.close();
				ComponentFactory.initialize(properties);
				
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				 
				e.printStackTrace();
			}		
		}
	
	/**
	 * Copies in 4096-byte chunks until read returns -1. Both streams stay open, so the caller
	 * closes them.
	 */
	static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[4096];
		int read;
		while ((read = in.read(buffer)) != -1) out.write(buffer, 0, read);
	}  

	public static void main(String[] args){
		new PageRenderer().render(null);
	}
	
}
