package com.taltalix.apps.tahoe.business.server;

import com.taltalix.apps.tahoe.common.IApplicationContext;

import org.apache.axis.transport.http.AxisServlet;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.server.handler.ContextHandlerCollection;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.util.resource.Resource;
import org.eclipse.jetty.webapp.WebAppContext;

/**
 * Stand-in for the business-service server that the clients call: an embedded Jetty on
 * localhost (port from the system property business.server.port, 8080 by default) serving
 * /BusinessInterface.jsp for AppletBusinessService and, through Axis's own AxisServlet,
 * /Premia-Common_services/BusinessService.jws for the SOAP clients. Both hand their requests to
 * BusinessContextRouter, whose database is the H2 stand-in unless its settings name another.
 * It also hosts the thin web client, the web application of the classpath folder /webapp, under
 * /web; that application's SOAP calls go to this server's own port.
 */
public class BusinessServer {

	public static void main(String[] args) throws Exception {
		start(Integer.getInteger("business.server.port", 8080).intValue()).join();
	}

	/** Starts the server on the given port (0 for any free one) and returns it running. */
	public static Server start(int port) throws Exception {
		Server server = new Server();
		ServerConnector connector = new ServerConnector(server);
		connector.setHost("localhost");
		connector.setPort(port);
		server.addConnector(connector);

		ServletContextHandler context = new ServletContextHandler();
		context.setContextPath("/");
		// Axis reads its services from WEB-INF/server-config.wsdd under this folder
		context.setBaseResource(Resource.newClassPathResource("/business-webapp"));
		context.addServlet(BusinessInterfaceServlet.class, "/BusinessInterface.jsp");
		context.addServlet(AxisServlet.class, "/Premia-Common_services/*");

		WebAppContext webapp = new WebAppContext();
		webapp.setContextPath("/web");
		webapp.setBaseResource(Resource.newClassPathResource("/webapp"));
		server.setHandler(new ContextHandlerCollection(context, webapp));
		server.start();
		// webservice.root of the web application's config/application.properties names the port
		IApplicationContext applicationContext = (IApplicationContext) webapp.getServletContext().getAttribute("IApplicationContext");
		if (applicationContext != null) {
			applicationContext.getConfig("application").setProperty("webservice.root",
				"http://localhost:" + getPort(server) + "/Premia-Common_services/");
		}
		return server;
	}

	/** The port a started server listens on. */
	public static int getPort(Server server) {
		return ((ServerConnector) server.getConnectors()[0]).getLocalPort();
	}
}
