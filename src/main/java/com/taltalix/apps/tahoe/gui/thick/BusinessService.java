/*
 * Calls a remote business component over SOAP with Apache Axis, sending an action name and the
 * inputs flattened into a string array. The three-argument form targets a fixed local endpoint.
 * The URL form builds a Call for the operation invokeBusinessComponent and caches the last URL in
 * serviceURL. Any remote, service or URL failure prints its stack trace and ends in a
 * RuntimeException.
 */
package com.taltalix.apps.tahoe.gui.thick;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Iterator;
import java.util.Map;

import javax.xml.namespace.QName;
import javax.xml.rpc.ServiceException;

import org.dalrorel.common.application.ApplicationContext;

public class BusinessService implements IBusinessService
{
	URL serviceURL = null;
	
	public Map execute( String pAction, Map pInput, ApplicationContext pContext )
	{
		return execute("http://localhost:8080/Premia-Common_services/BusinessService.jws", pAction, pInput, pContext);
	}
	
	public Map execute( String pURL, String pAction, Map pInput, ApplicationContext pContext )
	{
		
		org.apache.axis.client.Service  service = new org.apache.axis.client.Service();
		try
		{   
			org.apache.axis.client.Call     call    = (org.apache.axis.client.Call) service.createCall();
			// The URL object is rebuilt only when the requested address differs from the cached
			// one.
			if ( serviceURL == null || !serviceURL.toString().equals( pURL ) )
				serviceURL = new URL(pURL);
			call.setTargetEndpointAddress( serviceURL );
			call.setOperationName(new QName("invokeBusinessComponent"));
		
			try
			{
				// The arguments are the literal "common", the action name and the inputs as
				// alternating key and value strings.
				Map result = (Map) call.invoke( new java.lang.Object[] { "common", pAction, toArray(pInput) } );
				return result;
			}
			catch (java.rmi.RemoteException e)
			{
				e.printStackTrace();
			}
		
		}
		catch ( ServiceException e )
		{
			e.printStackTrace();
		}
		catch ( MalformedURLException e )
		{
			e.printStackTrace();
		}
	
		// Reached only after one of the caught exceptions, because a successful invoke returns
		// from inside the inner try.
		throw new RuntimeException("Failed executing task.");
	}

	public URL getServiceURL()
	{
		return serviceURL;
	}
	
	String[] toArray( Map map )
	{
		// Flattens the map into alternating key and value slots; for example, {a=1, b=2} gives [a,
		// 1, b, 2] in the map's iteration order. Every key and value must be a String or the cast
		// fails.
		String[] array = new String[ map.size() * 2 ];
		int i = 0;
		for ( Iterator itr = map.keySet().iterator(); itr.hasNext(); i += 2 )
		{
			array[ i ] = (String)itr.next();
			array[ i + 1 ] = (String)map.get( array[ i ] );
		}
		return array;
	}
}
