/*
 * Passes each request to the validator that the ValidatorFactory returns for the request parameter
 * validator; the factory comes from the application context kept as a servlet context attribute,
 * and the validator writes the reply itself.
 */
package com.taltalix.apps.tahoe.web;

import com.taltalix.apps.tahoe.common.IApplicationContext;
import com.taltalix.apps.tahoe.gui.Validator;
import com.taltalix.apps.tahoe.gui.ValidatorFactory;

import java.io.IOException;
import java.util.Hashtable;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Hands a field's check to the validator that the request parameter validator names in
 * config/validation-defs/fieldvalidator.properties; the validator writes its answer.
 */
public class ValidatorServlet extends HttpServlet {

  protected void service(HttpServletRequest request, HttpServletResponse response)
    throws ServletException, IOException {
    IApplicationContext applicationContext = 
      (IApplicationContext) getServletContext().getAttribute("IApplicationContext");
    ValidatorFactory validatorFactory = (ValidatorFactory) applicationContext.lookup("ValidatorFactory");
    Validator validator = validatorFactory.getValidator(request.getParameter("validator"));
    
    // A missing or unknown validator name gets a 404 naming it, and verify is not reached.
    if(validator == null) {
      response.sendError(HttpServletResponse.SC_NOT_FOUND, "No validator " + request.getParameter("validator"));
      return;
    }
    // The validator gets the request and response only through this table, under the keys request
    // and response.
    Hashtable inputs = new Hashtable();
    inputs.put("request", request);
    inputs.put("response", response);
    // Set before verify, so the type is in place before the validator writes anything.
    response.setContentType("text/plain");
    validator.verify(inputs);
  }
}
