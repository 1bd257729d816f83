package com.taltalix.apps.tahoe.gui.thick;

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

public class FormDataService implements IBusinessService {
    
    /**
     * Set by the first execute call and rebuilt whenever a call passes a different url.
     */
    URL serviceURL = null;
    
    /*
     * Executes a business service method with the request specified by 
     * 'map' and returns the response as the Map object.
     */
    @Override
    public Map execute(String url, String action, Map input, ApplicationContext context) {
        
        Service service = new Service();
        
        try {
            Call call = 
                (Call) service.createCall();
            
            if (serviceURL == null || !serviceURL.toString().equals(url)) {
            	serviceURL = new URL(url);
            }
            
            call.setTargetEndpointAddress(serviceURL);
            call.setOperationName(new QName("invokeBusinessComponent"));
            
            // Adds the session client id to the caller's map in place, so the input map must be
            // mutable.
            input.put("client-id", context.getAttribute("$SESSION$.client-id"));
            try {
                // The server operation receives the fixed first argument "common", the action, and
                // the map flattened to key/value pairs.
                Map result = (Map) call.invoke(new Object[]{"common", action, toArray(input)});
                return result;
            } catch (RemoteException ex) {
                ex.printStackTrace();
            }
        } catch (ServiceException e) {
            e.printStackTrace();
        } catch (MalformedURLException e) {
        	e.printStackTrace();
        }
        // Reached after any of the caught failures, which are printed and then turned into this
        // unchecked exception.
        throw new RuntimeException("Failed executing task.");
    }
    
    @Override
    public URL getServiceURL() {
    	return serviceURL;
    }
    
    /*
     * Flattens the map into an array of alternating keys and values.
     */
    String[] toArray(Map map) {
        // Two slots per entry; for example a map of 3 entries gives an array of 6 laid out as
        // key0, value0, key1, value1, key2, value2.
        String[] array = new String[map.size()*2];
        Iterator iterator = map.keySet().iterator();	
        int i=0;
	while (iterator.hasNext()) {
            array[i] = (String) iterator.next();
            System.out.println(i+" : FormDataService.toArray() array[i]:>>" +array[i]);
            // Pre-increments i to the value slot, then looks up the value using the key just
            // stored at i-1. Every key and value must be a String or the cast fails.
            array[++i] = (String) map.get(array[i-1]);
            System.out.println(i+" : FormDataService.toArray() array[i+1]:>>" +array[i]);
            i++;
        }
        return array;
    }
    
    /*
     * Executes a business service method with the request specified by 
     * 'map' and returns the response as the Map object.
     */
    @Override
    public Map execute(String action, Map input, ApplicationContext context) {
        // Delegates with a fixed endpoint URL.
        return execute("http://localhost:8080/Premia-Common_services/FormDataService.jws", action, input, context);
    }
}
