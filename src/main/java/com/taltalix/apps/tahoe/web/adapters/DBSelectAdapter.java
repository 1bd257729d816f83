/*
 * Builds select input for the service. The statement comes from a list-of-values definition, from
 * a query configured for the table, or from a plain select on the table. It is wrapped in a query
 * param with paging children and, for a search, a filter with its bound value.
 */
package com.taltalix.apps.tahoe.web.adapters;

import com.taltalix.apps.tahoe.common.IApplicationContext;

import java.util.Map;
import java.util.Properties;

import javax.servlet.http.HttpServletRequest;

import org.dalrorel.util.StringUtils;
import org.w3c.dom.Element;

public class DBSelectAdapter extends AbstractBusinessAdapter {

  public Map convertInput(HttpServletRequest request, IApplicationContext context) {
    String   stmt = null;
    // Only the exact text "true" selects list-of-values mode.
    boolean  isListOfValues  =  "true".equals(request.getParameter("lov")); //check if this is for a LOV
    
    Element  tagParam = null;
    
    if(isListOfValues) {
      String whereFrom = request.getParameter("where-from");
      
      if(whereFrom != null) {
        // The where-from name is lowercased, so each definition is looked up under
        // field-definitions/listofvalues/ by its lowercase name.
        whereFrom = whereFrom.toLowerCase();
      }
       
      Properties props = 
        context.getConfig(
          "field-definitions/listofvalues/" + whereFrom);

      stmt = props.getProperty("query");
      
      // A definition without a query property stops the request; there is no fallback in this
      // mode.
      if(stmt == null) {
        throw new RuntimeException(
          "[DBSelectAdapter.convertInput()] Unable to find query in the LOV definition file for {" + whereFrom + "}");
      }
    }
      
    else {
      // A missing "table" parameter throws NullPointerException when it is upper-cased.
      String objectName =  request.getParameter("table").toUpperCase();
      
      // A query configured under the upper-cased table name is used as it stands; only the
      // generated fallback goes through sqlName.
      stmt = context.getConfig("queries").getProperty(objectName);
      
      if(stmt == null) {
        stmt = "select * from " + sqlName(objectName);
      }
       
    }
    
    Map       paramMap    =  super.convertInput(request, context);	
    Element   tagInput    =  (Element) paramMap.get("input");
    
    tagParam = tagInput.getOwnerDocument().createElement("param");
    tagParam.setAttribute("name", "query");
    tagParam.setAttribute("value", stmt);
    tagParam.setAttribute("isParent", "true");
    		
    String    pageSize    =  request.getParameter("pagesize");
    String    pageIndex   =  request.getParameter("pageindex");
    String    searchValue =  request.getParameter("searchValue");
    String      searchBy    =  request.getParameter("searchBy");  
  
    // Paging values that are missing or rejected by StringUtils.isNumeric default to page size 10
    // and page index 1.
    if((pageSize == null) || (!StringUtils.isNumeric(pageSize))) {
      pageSize = "10";
    }
    
    if((pageIndex == null) || (!StringUtils.isNumeric(pageIndex))) {
      pageIndex = "1";
    }
    
    Element tempParam = tagParam.getOwnerDocument().createElement("param");
    tempParam.setAttribute("name", "pagesize");
    tempParam.setAttribute("value", pageSize);
    tagParam.appendChild(tempParam);
    
    tempParam = tagParam.getOwnerDocument().createElement("param");
    tempParam.setAttribute("name", "pageindex");
    tempParam.setAttribute("value", pageIndex);
    tagParam.appendChild(tempParam);
    
    //search: the rows whose searchBy column starts with the searchValue
    if((searchBy != null) && (searchValue != null) && (searchValue.length() > 0)) {
      // The chosen statement becomes a subquery. For stmt "select * from EMP", searchBy NAME and
      // searchValue "Jo", the query becomes "select * from (select * from EMP) where NAME like ?"
      // with param1 "Jo%".
      tagParam.setAttribute("value", "select * from (" + stmt + ") where " + sqlName(searchBy) + " like ?");
      tempParam = tagParam.getOwnerDocument().createElement("param");
      tempParam.setAttribute("name", "param1");
      tempParam.setAttribute("value", searchValue + "%");
      tagParam.appendChild(tempParam);
    }
    
    tagInput.appendChild(tagParam);
    paramMap.put("input", toString(tagInput));
    
    return paramMap;
  }
}
