/*
 * Calls the remote business service for a login-style request and keeps what it returns in the
 * HTTP session. execute checks the "application" config and builds the endpoint from its
 * webservice.root plus the request's webservice.name. It picks the adapter named by
 * business.action from the lazily created default AdapterFactory, and that adapter turns the
 * request into an input map. toArray flattens the map, which is passed with the action name to
 * invokeBusinessComponent. parseOutput then copies the returned param tags into session
 * attributes, and the forward parameter, or "success", picks the next page.
 */
package com.taltalix.apps.tahoe.web.action;

import com.taltalix.apps.tahoe.common.IApplicationContext;
import com.taltalix.apps.tahoe.web.adapters.AdapterFactory;
import com.taltalix.apps.tahoe.web.adapters.BusinessAdapter;

import java.io.ByteArrayInputStream;
import java.net.URL;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.xml.namespace.QName;

import org.apache.axis.client.Call;
import org.apache.axis.client.Service;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.xerces.parsers.DOMParser;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class LoginAction extends BasicAction {
  /**
   * Generic action for invoking a web service
   */
  public ActionForward execute(ActionMapping mapping, ActionForm actionForm, HttpServletRequest request, 
    HttpServletResponse response) throws Exception {
  	applicationContext = (IApplicationContext) 
  	  getServlet().getServletContext().getAttribute("IApplicationContext");
        
    //convert whatever is there in the request into a Map of input variables
    //then invoke the service
    Service  service = new Service();
    Call     call = (Call)service.createCall();       
    //this is where the url of the service is set
    if(applicationContext.getConfig("application") == null) {
    	throw new RuntimeException("Unable to find config/application.properties file");
    }
    if(applicationContext.getConfig("application").getProperty("webservice.root") == null) {
    	throw new RuntimeException("Unable to find webservice root in config/application.properties");
    }
    
    // The service name is appended to the root as it stands, so the root has to end exactly where
    // the name can follow.
    String endpoint = applicationContext.getConfig("application").getProperty("webservice.root") + 
      request.getParameter("webservice.name");
    String businessAction = request.getParameter("business.action");
    System.out.println("[LoginAction] WEBSERVICE URL = " + endpoint);
    call.setTargetEndpointAddress(new URL(endpoint));
    call.setOperationName(new QName("invokeBusinessComponent"));
    
    // The adapter factory is built from the "adapters" config only on first use; later requests
    // reuse the same default instance.
    if(AdapterFactory.getDefaultInstance() == null) {
      AdapterFactory.initialize(applicationContext.getConfig("adapters"));
    }
    
    AdapterFactory adapterFactory = AdapterFactory.getDefaultInstance();
    
    // Without a business.action or a matching adapter, no call is made and the request still
    // forwards normally.
    if((businessAction != null) && (adapterFactory != null)) {
      BusinessAdapter adpt = adapterFactory.getAdapter(businessAction);      
      if(adpt != null) {
        Map input = adpt.convertInput(request, applicationContext);
        System.out.println("[LOGIN ACTION] 0 input map - " + input + " businessAction - " + businessAction
        	+ " adapter class " + adpt.getClass().getName());
        // Failures from the call are not caught here and leave execute as exceptions. The result's
        // "output" entry is expected to hold XML text for parseOutput.
        Map result = (Map) call.invoke(new Object[] {businessAction, toArray(input)});
        System.out.println("[LoginAction execute()] Result -> " + result);
        parseOutput(request, result);
        request.setAttribute("result", result.get("output"));
        
      }
    }
    
    
    //print out the current SESSION variables
    Enumeration objects = request.getSession().getAttributeNames();
    System.out.println("Printing out session variables...");
    while(objects.hasMoreElements()) {
      String varName = (String) objects.nextElement();
      System.out.println(varName + " = " + request.getSession().getAttribute(varName));
    }
    System.out.println("done.");
    
    // Only the request parameter is consulted here, not a request attribute; if it is missing, the
    // "success" mapping is used.
    String nextPage = request.getParameter("forward");
    if(nextPage == null) {
      nextPage = "success";
    }
    
    ActionForward forward = mapping.findForward(nextPage);
    
    return forward;
  }
  
  /**
   * <code>toArray</code> flattens the map into alternating key and value entries.
   *
   * @param map a Map value
   */
  String[] toArray(Map map) {
    // A map with n entries gives 2n slots; for {input=xml} the result is ["input", "xml"]. Every
    // key and value must be a String or the cast throws, so adapters store serialized XML under
    // "input", not the DOM element.
    String[] data = new String[map.size() * 2];
    Iterator keys = map.keySet().iterator();
    
    for(int i = 0; keys.hasNext(); i += 2) {
      data[i] = (String) keys.next();     
      data[i+1] = (String) map.get(data[i]);
    }
    
    return data;
  }
  
  /**
   * Binds the param tags of the service output to SESSION variables.
   *
   * @param request a HttpServletRequest value
   * @param result a Map value
   */
  void parseOutput(HttpServletRequest request, Map result) {
    String outputXML;
    DOMParser parser;
    Document doc;
    NodeList paramTags;
    Element paramTag;
    HttpSession session;
    ByteArrayInputStream bis;
    
    try {
      //bind the output parameters to SESSION variables
      outputXML = (String) result.get("output");
      bis = new ByteArrayInputStream(outputXML.getBytes());
      parser = new DOMParser();
      // External entities and external DTDs are switched off, so the parser reads only the
      // returned text.
      parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
      parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      parser.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
      parser.parse(new InputSource(bis));
      doc = parser.getDocument();
      
      // Every param element at any depth below the root is bound, not only direct children.
      paramTags = doc.getDocumentElement().getElementsByTagName("param");
      session = request.getSession();
      
      for(int i = 0; i < paramTags.getLength(); i++) {
        paramTag = (Element) paramTags.item(i);
        
        // The session key is not the param's name itself but the value of the request parameter
        // with that name. For <param name="user" value="42"/> and a request carrying user=uid, the
        // session attribute uid becomes "42".
        session.setAttribute(request.getParameter(paramTag.getAttribute("name")),
          paramTag.getAttribute("value"));
      }
    }
    catch(Exception e) {
      // Any failure, such as a missing output entry or malformed XML, is only printed, so execute
      // carries on with the session partly updated or not updated at all.
      e.printStackTrace();
    }
  }
}
