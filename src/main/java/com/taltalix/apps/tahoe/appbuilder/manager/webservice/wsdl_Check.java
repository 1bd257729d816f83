/*
 * Downloads the WSDL of a web service and saves it as text to a local file, returning whether the
 * whole copy succeeded.
 */
package com.taltalix.apps.tahoe.appbuilder.manager.webservice;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLConnection;

public class wsdl_Check {

	/**
	 * @param url1
	 * @param tempxmlpath
	 * @throws IOException
	 * @return boolean
	 */
	public static boolean Geturlpath(String url1, String tempxmlpath) throws IOException{
		System.out.println("Axis_home = " + url1);
		boolean x = false;	

	String appen =tempxmlpath;
	        try {

	            // The suffix is added to the service's base URL, so a URL ending in /Calc requests
	            // /Calc.jws?wsdl.
	            url1=url1+".jws?wsdl";

	            URL downloadURL ;

	            URLConnection downloadURLConnection ;

	            BufferedReader in ;

	            String inputLine;

	          downloadURL= new URL(url1);
	          
	          downloadURLConnection= downloadURL.openConnection();

	            in = new BufferedReader(
	            new InputStreamReader(
	            downloadURLConnection.getInputStream()));

	            FileOutputStream out = null;
	            try {

	                try {

	                    out = new FileOutputStream(appen);
	                } 
	                catch (FileNotFoundException fnfe) {
	                    
	                	fnfe.printStackTrace();

	                    // Returning here still runs the outer finally, which closes the input
	                    // reader.
	                    return x;

	                }



	                PrintStream printer = new PrintStream(out);

	                // Copies the response line by line; println writes the platform line
	                // separator, so line endings may differ from the downloaded text.
	                while ((inputLine = in.readLine()) != null) {
	                    printer.println(inputLine);

	                }
	                // Set only after the whole response has been copied without error.
	                x = true;
	            } finally{

	                try {
	                    in.close();
	                } finally {
	                    if (out != null) {
	                        out.close();
	                    }
	                }

	              System.out.println("Executed");

	            }

	        } catch (Exception ex) {

	           // Any failure to connect, read or write lands here and leaves x false; the
	           // exception itself is not printed.
	           System.err.println("Problem with WSDL File Generation / Servcie is not Started :- ");
			

	        }
	        return x;
	        
	        

	   }

}
