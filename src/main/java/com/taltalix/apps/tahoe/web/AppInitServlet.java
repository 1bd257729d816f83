/*
 * Builds the shared application context once when the servlet starts, and destroys it when the
 * servlet stops. init creates the context from the web application's config directory. It then
 * registers the web root path and a validator factory in it, and stores it as the
 * "IApplicationContext" servlet-context attribute that the actions read back. Only after that does
 * it initialize the component factory from the "gui/gui" config. destroy finds the context through
 * that attribute, not through the field.
 */
package com.taltalix.apps.tahoe.web;

import com.taltalix.apps.tahoe.common.ApplicationContext;
import com.taltalix.apps.tahoe.gui.ComponentFactory;
import com.taltalix.apps.tahoe.gui.ValidatorFactory;

import java.io.File;

import javax.servlet.http.HttpServlet;

/**
 * Creates the ApplicationContext at startup, registers the shared objects with it
 * and publishes it in the servlet context.
 */
public class AppInitServlet extends HttpServlet {
  ApplicationContext applicationContext = null;
  
  public void init() {
    System.out.println("[AppInitServlet init()] Init about to start.");
    // The config directory is the real path of the web root plus "config", and names such as
    // "application" or "gui/gui" are resolved below it.
    applicationContext = new ApplicationContext(
      getServletContext().getRealPath(".") + File.separator + "config");
      System.out.println("[AppInitServlet init()] 1");
    String relativePath = getServletContext().getRealPath("") + File.separator;    
    System.out.println("[AppInitServlet init()] 2");    
    applicationContext.register("relativePath", relativePath);    
    System.out.println("[AppInitServlet init()] 3");
    ValidatorFactory validatorFactory = 
      new ValidatorFactory(applicationContext.getConfig("validation-defs/fieldvalidator"));
    System.out.println("[AppInitServlet init()] 4");    
    applicationContext.register("ValidatorFactory", validatorFactory);
    System.out.println("[AppInitServlet init()] 5");
    // The attribute name must match the key that BasicAction and the actions look up.
    getServletContext().setAttribute("IApplicationContext", applicationContext);
    System.out.println("[AppInitServlet init()] 6");
    
    ComponentFactory.initialize(applicationContext.getConfig("gui/gui"));
    
    System.out.println("[AppInitServlet init()] Init about to complete...");
    System.out.println("[AppInitServlet init()] ApplicationContext -> " + applicationContext);
  }
  
  public void destroy() {
    // Reading the attribute gives whatever context is published at that moment; if there is none,
    // nothing is destroyed.
    applicationContext = (ApplicationContext) getServletContext().getAttribute("IApplicationContext");
    if(applicationContext != null) {
      applicationContext.destroy();
    }
  }
}
