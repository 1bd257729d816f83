/*
 * Describes a stored procedure call for the service: a proc param named by the "procedure"
 * parameter, with one child for each in and out argument, serialized to XML under "input".
 */
package com.taltalix.apps.tahoe.web.adapters;

import com.taltalix.apps.tahoe.common.IApplicationContext;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.w3c.dom.Element;

public class DBProcedureAdapter extends AbstractBusinessAdapter {
  /**
   * These constants only tell addParam which naming and type to use.
   */
  public static final  int  IN = 100, OUT = 101;
  
  public Map convertInput(HttpServletRequest request, IApplicationContext context) {
    String procName = request.getParameter("procedure");
    
    Map       map = super.convertInput(request, context);	
    Element   tagInput = (Element) map.get("input");
    Element   tagParam = tagInput.getOwnerDocument().createElement("param");
    int       inIndex = 1, outIndex = 1, paramCount = 1;
    String    param;
    
    tagParam.setAttribute("name", "proc");
    tagParam.setAttribute("value", procName);
    tagParam.setAttribute("isParent", "true");
    
    // Each pass tries the next inN first and looks at outN only once inN is missing, so all in
    // arguments come before the out arguments. Numbering must have no gaps: with in1 and in3, the
    // loop stops after in1 because in2 and out1 are both missing.
    for(;;) {
      param = request.getParameter("in" + inIndex);
      if(param != null) {
        System.out.println("[DBProcedureAdapter convertInput()] Adding parameter [" + inIndex + "] IN " + param + " = " + request.getParameter(param));
        // Each inN or outN parameter names another request parameter whose value is sent;
        // in1=empId with empId=42 adds a param in1 with value "42".
        addParam(tagParam, IN, inIndex, request.getParameter(param));
        
        paramCount++;
        inIndex++;
      }      
      else {
        param = request.getParameter("out" + outIndex);
        
        if(param != null) {
          System.out.println("[DBProcedureAdapter convertInput()] Adding parameter [" + outIndex + "] OUT " + param + " = " + request.getParameter(param));
          addParam(tagParam, OUT, outIndex, request.getParameter(param));
          paramCount++;
          outIndex++;
        }
        else {
          System.out.println("[DBProcedureAdapter convertInput()] -- ABOUT TO BREAK");
          break;
        }
      }
    }
    
    tagInput.appendChild(tagParam);
    map.put("input", toString(tagInput));
    
    return map;
  }
  
  void addParam(Element tagParam, int inOut, int paramNo, String paramValue) {
    Element param = tagParam.getOwnerDocument().createElement("param");
    // Names are numbered separately for each direction, so in1, in2 and out1 can appear together;
    // every value is declared as STRING.
    param.setAttribute("name", ((inOut == IN) ? "in" : "out") + paramNo);
    param.setAttribute("type", (inOut == IN) ? "IN" : "OUT");
    param.setAttribute("datatype", "STRING");
    param.setAttribute("value", paramValue);
    
    tagParam.appendChild(param);
  }
}
