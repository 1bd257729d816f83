/*
 * Builds insert input from the request: one table param named by the "table" parameter, holding a
 * child param for each request parameter that belongs to that table. The result is serialized to
 * XML text and stored under "input".
 */
package com.taltalix.apps.tahoe.web.adapters;

import com.taltalix.apps.tahoe.common.IApplicationContext;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.dalrorel.util.XUtils;
import org.w3c.dom.Element;

public class DBInsertAdapter extends AbstractBusinessAdapter {
  
  public Map convertInput(HttpServletRequest request, IApplicationContext context) {
    
     
    String    objectName = request.getParameter("table");
    Enumeration paramNames =  request.getParameterNames();
  
    Map       map           =  super.convertInput(request, context);	
    Element   tagInput      =  (Element) map.get("input");
    Element   tagParam      =  tagInput.getOwnerDocument().createElement("param");     
    
    tagParam.setAttribute("name", "table");
    tagParam.setAttribute("value", objectName);
    tagParam.setAttribute("isParent", "true");
    
    while(paramNames.hasMoreElements()) {
      String  paramName = (String) paramNames.nextElement();
      
      // Matching is by prefix only, so with table EMP both "EMP.NAME" and "EMPNO" qualify. The
      // child name is the text after the first dot ("NAME"), or the whole name when there is no
      // dot.
      if(paramName.startsWith(objectName)) {
        Element tempParam = tagInput.getOwnerDocument().createElement("param");
        tempParam.setAttribute("name", paramName.substring(paramName.indexOf(".") + 1));
        
        // A value such as "$SESSION$.userId" is replaced by the session attribute userId, which
        // must be a String.
        if(request.getParameter(paramName).startsWith("$SESSION$.")) {
          tempParam.setAttribute("value", (String) request.getSession().getAttribute(
            request.getParameter(paramName).substring("$SESSION$.".length())));
        }
        else {
          tempParam.setAttribute("value", request.getParameter(paramName));
        }
        
        tagParam.appendChild(tempParam); //Create the params that we'll send the webservice
      }
    }    
    // The table param is attached only after all of its children are built.
    tagInput.appendChild(tagParam); //Append the table param to the input element
    
    ByteArrayOutputStream bos = new ByteArrayOutputStream();
    String xmlText = "Test";
    
    try {
    	// Serializes the whole document, just as the inherited toString does.
    	XUtils.save(tagInput.getOwnerDocument(), bos);
    	xmlText = new String(bos.toByteArray());
    }
    catch(IOException ioe) {
    	ioe.printStackTrace();
    }
    
    map.put("input", xmlText);
    
    return map;
  }
}
