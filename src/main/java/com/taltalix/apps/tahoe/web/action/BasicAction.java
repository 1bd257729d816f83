/*
 * Base for the Struts actions. It reaches the shared application context through the
 * servlet-context attribute "IApplicationContext" and lends and takes back pooled database
 * connections, acting as the pool client itself. It also offers typed readers that return a
 * caller-supplied default when a form property or request parameter is absent or, for numbers read
 * from the request, cannot be parsed.
 */
package com.taltalix.apps.tahoe.web.action;

import com.taltalix.apps.tahoe.common.IApplicationContext;

import java.sql.Connection;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.Action;
import org.apache.struts.validator.DynaValidatorForm;
import org.dalrorel.tools.db.ConnectionClient;
import org.dalrorel.tools.db.ConnectionPool;

public abstract class BasicAction extends Action implements ConnectionClient {
  protected IApplicationContext applicationContext = null;
  
  /**
   * Re-reads the context on every call and stores it in the field, so subclasses can use the field
   * after any connection call.
   */
  ConnectionPool getConnectionPool() {
  	applicationContext = (IApplicationContext) 
  	  getServlet().getServletConfig().getServletContext().getAttribute("IApplicationContext");
    return applicationContext.getConnectionPool();
  }
  
  public Connection getConnection() {
    ConnectionPool cp = getConnectionPool();
    // A missing pool yields null rather than an exception; returnConnection has no such check.
    return (cp == null) ? null : cp.getConnection(this);
  }
  
  public void notify(int event, Object arguments) {}
  
  public long getId() {
    // The id is the current time in milliseconds, so calls made in different milliseconds get
    // different ids.
    return System.currentTimeMillis();
  }
  
  public void returnConnection(Connection conn) {
    ConnectionPool cp = getConnectionPool();
    cp.returnConnection(conn, this);
  }
  
  public Object get(DynaValidatorForm form, String key, Object defaultObj) {
    Object result = form.get(key);
    
    return (result == null) ? defaultObj : result;
  }
  
  public String getString(DynaValidatorForm form, String key, String defaultObj) {
    // Because of the cast, the form property must hold a String or null; any other type throws
    // ClassCastException.
    String result = (String) form.get(key);
    
    return (result == null) ? defaultObj : result;
  }
  
  public Long getLong(DynaValidatorForm form, String key, Long defaultObj) {
    Long result = (Long) form.get(key);
    
    return (result == null) ? defaultObj : result;
  }
  
  public Integer getInteger(DynaValidatorForm form, String key, Integer defaultObj) {
    Integer result = (Integer) form.get(key);
    
    return (result == null) ? defaultObj : result;
  }
  public String getString(HttpServletRequest request, String key, String defaultObj) {
    String result = request.getParameter(key);
    
    return (result == null) ? defaultObj : result;
  }
  
  /**
   * Long.valueOf throws NumberFormatException both for a missing parameter (null) and for text
   * such as "abc" or " 12", so each of these returns the default; "12" returns 12.
   */
  public Long getLong(HttpServletRequest request, String key, Long defaultObj) {
    Long result = defaultObj;
    try {
    	result = Long.valueOf(request.getParameter(key));
    }
    catch(NumberFormatException invalidNumeric) {
    	result = defaultObj;
    }
    
    return result;
  }
  
  public Integer getInteger(HttpServletRequest request, String key, Integer defaultObj) {
    Integer result = defaultObj;
    try {
    	result = Integer.valueOf(request.getParameter(key));
    }
    catch(NumberFormatException invalidNumeric) {
    	result = defaultObj;
    }
    return result;
  }
  
  public void print(String msg) {
    System.out.println(msg);
  }
}
