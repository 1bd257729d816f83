/*
 * Sends a business action to a SOAP endpoint through Apache Axis and returns the response map. The
 * three-argument `execute` overload delegates to the four-argument one with a fixed endpoint. The
 * input map is first flattened into alternating key/value strings. The last endpoint URL is cached
 * in a field that `getServiceURL` exposes.
 */
package com.taltalix.apps.tahoe.gui.thin;

import java.net.MalformedURLException;
import java.net.URL;
import java.rmi.RemoteException;
import java.util.Iterator;
import java.util.Map;

import javax.xml.namespace.QName;
import javax.xml.rpc.ServiceException;

import org.apache.axis.client.Call;
import org.apache.axis.client.Service;
import org.dalrorel.common.application.ApplicationContext;

public class BusinessService implements IBusinessService {
	/**
	 * Reused across calls and rebuilt only when the requested endpoint text differs from it, so
	 * calling twice with the same string parses the URL once.
	 */
	URL serviceURL = null;


	/**
	 * Executes the component with the given URL
	 */
	public Map execute(final String service, final String action,
			final Map input, final ApplicationContext context) {
		Service soapService = new Service();

		try {
			final Call call = (Call) soapService.createCall();

			// set the target end point address in the web service
			if (serviceURL == null || !serviceURL.toString().equals(service)) {
				serviceURL = new URL(service);
			}
			// A service string that cannot be parsed raises MalformedURLException above, which is
			// caught below and ends in the RuntimeException.
			call.setTargetEndpointAddress(serviceURL);
			call.setOperationName(new QName(
					"invokeBusinessComponent"));

			// The remote operation receives three arguments: the literal "common", the action, and
			// the flattened input. A RemoteException, ServiceException or MalformedURLException is
			// printed and then surfaces to the caller as a RuntimeException.
			try {
				// send the request & recieve the response
				final Map result = (Map) call.invoke(new Object[] { "common",
						action, toArray(input) });

				return result;
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		} catch (ServiceException e) {
			e.printStackTrace();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		// Exception has occured, throw runtime.
		throw new RuntimeException("Failed executing task.");
	}

	public URL getServiceURL() {
		return serviceURL;
	}

	// Flattens the map into alternating key/value entries
	String[] toArray(Map map) {
		// The array is sized twice the map size; for example {a=1, b=2} gives ["a","1","b","2"] in
		// key-iteration order. Keys and values must be Strings or the casts throw
		// ClassCastException.
		String[] array = new String[map.size() * 2];
		int index = 0;
		Iterator iterator = map.keySet().iterator();

		while (iterator.hasNext()) {
			array[index] = (String) iterator.next();
			array[index + 1] = (String) map.get(array[index]);
			index += 2;
		}
		return array;
	}
	/**
	 * Delegates to the four-argument overload with a fixed endpoint.
	 */
	public Map execute(String action, Map input, ApplicationContext context) {
		return execute("http://localhost:8080/Premia-Common_services/BusinessService.jws",action,input,context);
	}
}
