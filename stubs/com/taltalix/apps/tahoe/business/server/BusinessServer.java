package com.taltalix.apps.tahoe.business.server;

import org.apache.axis.transport.http.AxisServlet;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.util.resource.Resource;

/**
 * Stand-in for the business-service server that the clients call: an embedded Jetty on
 * localhost (port from the system property business.server.port, 8080 by default) serving
 * /BusinessInterface.jsp for AppletBusinessService and, through Axis's own AxisServlet,
 * /Premia-Common_services/BusinessService.jws for the SOAP clients. Both hand their requests to
 * BusinessContextRouter, whose database is the H2 stand-in unless its settings name another.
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
		server.setHandler(context);
		server.start();
		return server;
	}

	/** The port a started server listens on. */
	public static int getPort(Server server) {
		return ((ServerConnector) server.getConnectors()[0]).getLocalPort();
	}
}
