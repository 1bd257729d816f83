package com.taltalix.apps.tahoe.gui.thick;

import java.net.URL;
import java.util.Map;

import org.dalrorel.common.application.ApplicationContext;

/**
 * A remote business call carrying a key/value request and returning a key/value response.
 */
public interface IBusinessService {
    
    /**
     * Executes a business service method with the request specified by 
     * 'map' and returns the response as the Map object.
     * 
     * @param url service URL.
     * @param action
     * @param map
     * @param context application context reference.
     */
    Map execute(String url, String action, Map map, ApplicationContext context);
    
    /**
     * Executes a business service method with the request specified by 
     * 'map' and returns the response as the Map object.
     * 
     * @param action
     * @param map
     * @param context application context reference.
     */
    Map execute(String action, Map map, ApplicationContext context);
    
    /**
     * Returns the service URL for this service.
     */
    URL getServiceURL();
}
