/*
 * Builds a parameterised update from the posted fields of one table. Each parameter prefixed with
 * the table name adds a column=? pair and a numbered param child, and the key value adds the last
 * one. The finished param element joins the superclass's input element, which is then stored back
 * in the map as text.
 */
package com.taltalix.apps.tahoe.web.adapters;

import com.taltalix.apps.tahoe.common.IApplicationContext;

import java.util.Enumeration;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.w3c.dom.Element;

/**
 * Saves an edited row: the params named &lt;table&gt;.&lt;column&gt; (as DBInsertAdapter takes
 * them) become "update T set C=?, ... where K=?"; the key column K is named by
 * primarykeycolumnname (as for DBDeleteAdapter) and its value is the param &lt;table&gt;.K.
 */
public class DBUpdateAdapter extends AbstractBusinessAdapter {

  public Map convertInput(HttpServletRequest request, IApplicationContext context) {
    String      objectName  =  request.getParameter("table");
    Enumeration paramNames  =  request.getParameterNames();
    
    Map       map       =  super.convertInput(request, context);	
    Element   tagInput  =  (Element) map.get("input");
    Element   tagParam  =  tagInput.getOwnerDocument().createElement("param");
    StringBuffer stmt   =  new StringBuffer();
    // Numbering starts at 1, so paramN holds the value for the Nth question mark.
    int       index     =  1;
    
    while(paramNames.hasMoreElements()) {
      String  paramName = (String) paramNames.nextElement();
      
      if(paramName.startsWith(objectName + ".")) {
        // Example: table EMP, fields EMP.NAME and EMP.ID, key ID. The key also matches the prefix,
        // so it lands in the set list as NAME=?, ID=? with param1 and param2, and the where value
        // becomes param3.
        stmt.append((index == 1) ? "" : ", ").append(sqlName(paramName.substring(objectName.length() + 1))).append("=?");
        addParam(tagParam, index++, request.getParameter(paramName));
      }
    }
    String    keyName   =  request.getParameter("primarykeycolumnname");
    addParam(tagParam, index, request.getParameter(objectName + "." + keyName));
    
    tagParam.setAttribute("name", "stmt");
    tagParam.setAttribute("value", "update " + sqlName(objectName) + " set " + stmt + 
      " where " + sqlName(keyName) + "=?");
    tagParam.setAttribute("isParent", "true");
    tagInput.appendChild(tagParam);
    
    // The input entry now holds text rather than the Element.
    map.put("input", toString(tagInput));
    
    return map;
  }
  
  void addParam(Element tagParam, int index, String value) {
    Element param = tagParam.getOwnerDocument().createElement("param");
    param.setAttribute("name", "param" + index);
    param.setAttribute("value", value);
    tagParam.appendChild(param);
  }
}
