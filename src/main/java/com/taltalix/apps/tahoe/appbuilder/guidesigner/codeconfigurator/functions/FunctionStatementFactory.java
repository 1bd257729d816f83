/*
 * Maps function names to FunctionStatement classes read from a Properties table, and creates a new
 * instance by name. Each key is a function name and its value a class name loaded with
 * Class.forName; names whose class cannot be found are printed and skipped. The first factory
 * built becomes the default instance, which FunctionStatement.loadXML uses to build nested
 * function elements, so initialize has to run before any XML is loaded.
 */
package com.taltalix.apps.tahoe.appbuilder.guidesigner.codeconfigurator.functions;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;

public class FunctionStatementFactory {

	Hashtable functionClasses;
	static FunctionStatementFactory defaultInstance = null;
	
	public static void initialize(Properties functionDefs) {
		//While creating an instance, also set the default instance
		new FunctionStatementFactory (functionDefs); 
	}
	
    public FunctionStatementFactory (Properties functionDefs) {
    	
    	functionClasses = new Hashtable();
    	
        Enumeration functionNames = functionDefs.propertyNames ();        
        while (functionNames.hasMoreElements ()) {
            try {
            	String functionName = (String)functionNames.nextElement();
            	      	
            	// A class that exists but is not a FunctionStatement is still stored here; the
            	// cast in getFunctionStatement fails only when it is created.
            	functionClasses.put(functionName, Class.forName (functionDefs.getProperty (functionName)));
                
            } // try
            catch (ClassNotFoundException classNotFound) {
                classNotFound.printStackTrace ();
            } // catch
        } // while
        
        // Later factories do not replace the default, so calling initialize twice leaves the first
        // table in use for loadXML.
        if (defaultInstance == null)
        	defaultInstance = this;
    } // FunctionStatementFactory
    
    public FunctionStatement getFunctionStatement (String name) {
    	try {
        
    		if (functionClasses.containsKey(name)) {
            
    			return (FunctionStatement)getFunctionClass(name).newInstance ();
    		}
    		else {
    			// An unknown name yields null rather than an exception.
    			System.out.println ("No matching class found for " + name);
    			return null;
    		}
        }
        catch (IllegalAccessException illegalAccess) {
            illegalAccess.printStackTrace ();
            // Reflection failures, such as an abstract class or a constructor that cannot be
            // accessed, are rethrown unchecked with only the original message.
            throw new RuntimeException (illegalAccess.getMessage ());
        }
        catch (InstantiationException instantiationError) {
            instantiationError.printStackTrace ();
            throw new RuntimeException (instantiationError.getMessage ());
        }
    } // getFunctionStatement
    
    public Class getFunctionClass (String name) {
    	return (Class)functionClasses.get(name);
    }// getFunctionClass

    /**
     * Method to return The default instance of Function Statement Factory
     * 
     */
   public static FunctionStatementFactory getDefaultInstance() {
   	return defaultInstance;
   }
   
} // class FunctionStatementFactory
