package com.taltalix.apps.tahoe.web;

import com.taltalix.apps.tahoe.common.IApplicationContext;
import com.taltalix.apps.tahoe.html.renderer.ListingPageRenderer;
import com.taltalix.apps.tahoe.html.renderer.PageRenderer;
import com.taltalix.apps.tahoe.html.renderer.PageRendererContext;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * The views that the Struts forwards lead to. With the init parameter view=page it renders the
 * page template named by the request parameter xml (webapp folder templates/) through the
 * stylesheet named by xsl (folder xsl/) with PageRenderer; with view=listing it does the same
 * with ListingPageRenderer. view=postdeletelisting runs the listing query again through
 * WebServiceAction and shows it as a listing. Each request writes its files in a folder of
 * its own, which is removed afterwards. Where the login's forward lands, a login whose password
 * procedure did not answer true (the session's login.valid) gets the login page again, with a message.
 */
public class ViewServlet extends HttpServlet {

  protected void service(HttpServletRequest request, HttpServletResponse response)
    throws ServletException, IOException {
    String view = getInitParameter("view");
    // This path returns before any context lookup. The forward request attribute that
    // DBDeleteAdapter.convertOutput sets is dropped before the request is forwarded again.
    if("postdeletelisting".equals(view)) {
      request.removeAttribute("forward");
      request.getRequestDispatcher("/WebServiceAction.do?business.action=DBSelect&forward=listing")
        .forward(request, response);
      return;
    }
    IApplicationContext applicationContext = 
      (IApplicationContext) getServletContext().getAttribute("IApplicationContext");
    String relativePath = (String) applicationContext.lookup("relativePath");
    // The container sets javax.servlet.forward.servlet_path only on a forward, so this check
    // applies only when LoginAction forwarded here. Only the string "true", in any case, counts as
    // a valid login; a missing attribute refuses.
    if("/LoginAction.do".equals(request.getAttribute("javax.servlet.forward.servlet_path"))
      && !Boolean.parseBoolean((String) request.getSession().getAttribute("login.valid"))) {
      response.setContentType("text/html");
      // index.html is read as UTF-8, and the message is inserted after every closing h1 tag.
      response.getWriter().print(new String(Files.readAllBytes(new File(relativePath + "index.html").toPath()), "UTF-8")
        .replace("</h1>", "</h1>\n<p>Login refused: wrong user or password.</p>"));
      return;
    }
    // Each request gets a new temporary folder, so concurrent requests never share rendered files.
    File folder = Files.createTempDirectory("tahoe-view").toFile();
    
    PageRendererContext rendererContext = new PageRendererContext();
    rendererContext.register("IApplicationContext", applicationContext);
    rendererContext.register("request", request);
    rendererContext.register("response", response);
    rendererContext.register("template.location", relativePath + "templates");
    rendererContext.register("file.location", folder.getPath());
    rendererContext.register("file.name", getFileName(request, "xml"));
    rendererContext.register("stylesheet.location", relativePath + "xsl");
    rendererContext.register("stylesheet.name", getFileName(request, "xsl"));
    rendererContext.register("output.location", folder.getPath());
    
    response.setContentType("text/html");
    try {
      if("listing".equals(view)) {
        new ListingPageRenderer().render(rendererContext);
      }
      else {
        new PageRenderer().render(rendererContext);
      }
    }
    finally {
      // Only the folder's direct files are removed, and folder.delete() succeeds only once the
      // folder is empty.
      File[] files = folder.listFiles();
      for(int i = 0; i < files.length; i++) {
        files[i].delete();
      }
      folder.delete();
    }
  }
  
  /**
   * The file name of the request parameter, else of the init parameter of the same name.
   */
  String getFileName(HttpServletRequest request, String key) {
    String name = request.getParameter(key);
    
    // Only the last path component is kept, so "a/b/page.xml" becomes "page.xml". If neither the
    // request parameter nor the init parameter is set, new File(null) throws NullPointerException.
    return new File((name == null) ? getInitParameter(key) : name).getName();
  }
}
