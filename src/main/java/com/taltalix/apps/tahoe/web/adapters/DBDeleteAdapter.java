/*
 * Turns a delete request into a parameterized delete statement for the service and, after the
 * call, steers the flow back to a listing.
 */
package com.taltalix.apps.tahoe.web.adapters;

import com.taltalix.apps.tahoe.common.IApplicationContext;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.w3c.dom.Element;

public class DBDeleteAdapter extends AbstractBusinessAdapter {

  public Map convertInput(HttpServletRequest request, IApplicationContext context) {
    // The table name is upper-cased first, so a missing "table" parameter throws
    // NullPointerException here.
    String   objectName  =  request.getParameter("table").toUpperCase(),  
             columnName  =  request.getParameter("primarykeycolumnname"),  
             columnValue =  request.getParameter("primarykeycolumnvalue"),
				     idName      =  request.getParameter("id"),
				     stmt        =  null;
	
    // Only the key value is bound; for table emp and key column ID this gives "delete from EMP
    // where ID=?".
    stmt = "delete from " + sqlName(objectName) + " where " + sqlName(columnName) + "=?";

  
    Map       map                =  super.convertInput(request, context);	
    Element   tagInput           =  (Element) map.get("input");
    Element   tagParam           =  tagInput.getOwnerDocument().createElement("param");
    
    tagParam.setAttribute("name", "stmt");
    tagParam.setAttribute("value", stmt);
    tagParam.setAttribute("isParent", "true");
    tagInput.appendChild(tagParam);
    
    // The bound value is nested inside the stmt param as param1, not placed beside it.
    Element   tagParam1 = tagParam.getOwnerDocument().createElement("param");
    
    tagParam1.setAttribute("name", "param1");
    tagParam1.setAttribute("value", columnValue);
    tagParam.appendChild(tagParam1);
    
    map.put("input", toString(tagInput));    
   	
    // A "postdeletelisting" forward attribute that is already on the request is rewritten to
    // "listing".
    if("postdeletelisting".equals(request.getAttribute("forward"))) {
      request.setAttribute("forward", "listing");
    }
    
    return map;
  }
  
  public Map convertOutput(Map output, HttpServletRequest request, IApplicationContext context) {
    // These attributes ask for a DBSelect and, through WebServiceAction's attribute-first forward
    // lookup, select the "postdeletelisting" mapping.
    request.setAttribute("business.action", "DBSelect");
    request.setAttribute("forward", "postdeletelisting");

    return output;
  }
}
