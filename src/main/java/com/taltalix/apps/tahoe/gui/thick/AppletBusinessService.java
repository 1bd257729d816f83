/*
 * Sends a business action to a server page over HTTP and returns its reply as a map. The shorter
 * execute builds the endpoint from the applet codebase attribute and delegates to the full
 * execute. The full execute adds the action, the session client id and a resolved service address
 * to the input map. It then posts the map as a serialized Java object and reads a map back. URL,
 * I/O and class-resolution failures come back as a new map with the exception message under
 * "error".
 */
package com.taltalix.apps.tahoe.gui.thick;

import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.dalrorel.common.application.ApplicationContext;

public class AppletBusinessService implements IBusinessService
{
	public URL getServiceURL()
	{
		return null;
	}
	
	/**
	 * Flattens the map into alternating key and value slots, so {a=1, b=2} gives ["a","1","b","2"]
	 * in iteration order; a non-String key or value throws ClassCastException.
	 */
	String[] toArray( Map map )
	{
		String[] array = new String[ map.size() * 2 ];
		int i = 0;
		for ( Iterator itr = map.keySet().iterator(); itr.hasNext(); i += 2 )
		{
			array[ i ] = (String)itr.next();
			array[ i + 1 ] = (String)map.get( array[ i ] );
		}
		return array;
	}
	
	public Map execute( String pAction, Map pInput, ApplicationContext pContext )
	{
		// A null codebase attribute yields the string "null/BusinessInterface.jsp", which fails
		// URL parsing and comes back as an error map.
		return execute( pContext.getAttribute("applet.codebase.url")+"/BusinessInterface.jsp", pAction, pInput, pContext );
	}
	
	public Map execute( String pURL, String pAction, Map pInput, ApplicationContext pContext )
	{
		Map returnValue = null;
		try
		{
			URL url = new URL( pURL );
			HttpURLConnection conn = (HttpURLConnection)url.openConnection();
			conn.setRequestMethod("POST");
			
			conn.setAllowUserInteraction(true);
			conn.setDoOutput(true);
			conn.setDoInput(true);
			conn.setRequestProperty("Content-type", "application/x-java-serialized-object");
			
			// These puts change the caller's map, so it must be mutable and the caller sees the
			// added entries.
			pInput.put( "Action", pAction );
			//read client id from context and store it in hash
			pInput.put("client-id", pContext.getAttribute("$SESSION$.client-id") );
			
			String inputService = (String) pInput.get("service");
			System.out.println("SERVICE :[" + inputService +"]");
			// The input must hold a "service" string, or startsWith throws an exception that none
			// of the catch blocks handle.
			if (inputService.startsWith("http://"))
					pInput.put("service", pInput.get("service"));
			else
				pInput.put("service", pContext.getAttribute("applet.codebase.url")+"../"+pInput.get("service") );
			
			ObjectOutputStream stream = new ObjectOutputStream( conn.getOutputStream() );
			stream.writeObject( pInput );
			stream.flush();
			stream.close();

			InputStream is = conn.getInputStream();

			// The reply is a map of strings: no class outside java.lang and java.util is read.
			ObjectInputStream inputFromJSP = new ObjectInputStream(is) {
				// A rejected class raises InvalidClassException, which is an IOException and so
				// ends in the error map below.
				protected Class resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
					if (!desc.getName().startsWith("java.util.") && !desc.getName().startsWith("java.lang."))
						throw new InvalidClassException(desc.getName(), "not a reply map");
					return super.resolveClass(desc);
				}
			};
			Object obj = inputFromJSP.readObject();
			returnValue = (Map)obj;
		}
		catch ( MalformedURLException e )
		{
			e.printStackTrace();
			if ( returnValue == null )
				returnValue = new HashMap();
			returnValue.put("error",e.getMessage());
		}
		catch ( IOException e )
		{
			e.printStackTrace();
			if ( returnValue == null )
				returnValue = new HashMap();
			returnValue.put("error",e.getMessage());
		}
		catch ( ClassNotFoundException e )
		{
			e.printStackTrace();
			if ( returnValue == null )
				returnValue = new HashMap();
			returnValue.put("error",e.getMessage());
		}
		
		return returnValue;
	}
}
