/*
 * Generic Struts action that calls the remote business service named by the request and lets an
 * adapter shape both sides of the call. execute validates the "application" config, builds the
 * endpoint and gets the adapter for business.action from the default AdapterFactory. It converts
 * the request to input, calls invokeBusinessComponent, stores the output in the "result" request
 * attribute and passes the result to the adapter's convertOutput. The next page comes from
 * getFromRequest, so an adapter can redirect the flow by setting a "forward" request attribute.
 */
package com.taltalix.apps.tahoe.web.action;

import com.taltalix.apps.tahoe.common.IApplicationContext;
import com.taltalix.apps.tahoe.web.adapters.AdapterFactory;
import com.taltalix.apps.tahoe.web.adapters.BusinessAdapter;

import java.net.URL;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.xml.namespace.QName;

import org.apache.axis.client.Call;
import org.apache.axis.client.Service;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class WebServiceAction extends BasicAction {
  /**
   * Generic action for invoking a web service
   */
  public ActionForward execute(ActionMapping mapping, ActionForm actionForm, HttpServletRequest request, 
    HttpServletResponse response) throws Exception {
  	applicationContext = (IApplicationContext) 
  	  getServlet().getServletContext().getAttribute("IApplicationContext");
    System.out.println("[WebServiceAction execute()] 0");    
    //convert whatever is there in the request into a Map of input variables
    //then invoke the service
    Service  service = new Service();
    Call     call = (Call)service.createCall();       
    //this is where the url of the service is set
    System.out.println("[WebServiceAction execute()] 1");
    if(applicationContext.getConfig("application") == null) {
    	throw new RuntimeException("Unable to find config/application.properties file");
    }
    if(applicationContext.getConfig("application").getProperty("webservice.root") == null) {
    	throw new RuntimeException("Unable to find webservice root in config/application.properties");
    }
    String endpoint = applicationContext.getConfig("application").getProperty("webservice.root") + 
      request.getParameter("webservice.name");
    
    String businessAction = request.getParameter("business.action");
    
    call.setTargetEndpointAddress(new URL(endpoint));
    call.setOperationName(new QName("invokeBusinessComponent"));
    
    if(AdapterFactory.getDefaultInstance() == null) {
      AdapterFactory.initialize(applicationContext.getConfig("adapters"));
    }
    
    AdapterFactory adapterFactory = AdapterFactory.getDefaultInstance();    
    
    System.out.println("[WebServiceAction execute()] 2");
    
    // When either the action name or its adapter is missing, no call is made and only the forward
    // is resolved.
    if((businessAction != null) && (adapterFactory != null)) {
      System.out.println("[WebServiceAction execute()] 3");    
      BusinessAdapter adpt = adapterFactory.getAdapter(businessAction);
      if(adpt != null) {
        Map input = adpt.convertInput(request, applicationContext);
        Map result;
        
        // Any failure in the call or in the output conversion is printed and swallowed, so the
        // user is still forwarded. The "result" attribute is set only if the call itself returned.
        try {
          result = (Map) call.invoke(new Object[] {businessAction, toArray(input)});
          //put the result in request, so the adapter can use it
          request.setAttribute("result", result.get("output"));
          result = adpt.convertOutput(result, request, applicationContext);        
        }
        catch(Exception e) {
          e.printStackTrace();
        }
      }
    }
    
    // Going through getFromRequest lets a "forward" attribute set by an adapter, such as
    // DBDeleteAdapter's "postdeletelisting", override a forward sent as a parameter.
    String nextPage = getFromRequest(request, "forward");
    if(nextPage == null) {
      nextPage = "success";
    }
    
    ActionForward forward = mapping.findForward(nextPage);
    
    return forward;
  }
  
  String getFromRequest(HttpServletRequest request, String key) {
    // An attribute set during this request wins over a parameter of the same name; the parameter
    // is used only when no such attribute exists.
    String out = (String) request.getAttribute(key);
    
    if(out == null) {
      out = request.getParameter(key);
    }
    
    return out;
  }
  
  String[] toArray(Map map) {
    // Same flattening as in LoginAction: n entries give 2n slots with each key just before its
    // value, and every key and value must be a String.
    String[] data = new String[map.size() * 2];
    Iterator keys = map.keySet().iterator();
    
    for(int i = 0; keys.hasNext(); i += 2) {
      data[i] = (String) keys.next();     
      data[i+1] = (String) map.get(data[i]);
    }
    
    return data;
  }
  
}
