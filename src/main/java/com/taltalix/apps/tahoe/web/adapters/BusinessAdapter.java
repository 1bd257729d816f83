/*
 * Contract for adapters that turn an HTTP request into service input and may rework the service
 * result afterwards.
 */
package com.taltalix.apps.tahoe.web.adapters;

import com.taltalix.apps.tahoe.common.IApplicationContext;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;

public interface BusinessAdapter {
  public Map convertInput(HttpServletRequest request, IApplicationContext context);
  
  public Map convertOutput(Map map, HttpServletRequest request, IApplicationContext context);
    
}
