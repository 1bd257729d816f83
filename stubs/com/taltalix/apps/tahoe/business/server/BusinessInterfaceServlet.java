package com.taltalix.apps.tahoe.business.server;

import com.taltalix.apps.tahoe.business.standalone.BusinessContextRouter;

import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Stand-in for the BusinessInterface.jsp page of the business-service server: it reads the
 * Java-serialized request map that AppletBusinessService posts, hands it to BusinessContextRouter
 * with the map's "Action", and answers the reply map serialized the same way.
 */
public class BusinessInterfaceServlet extends HttpServlet {

	protected void doPost(HttpServletRequest request, HttpServletResponse response) throws IOException {
		Map input;
		try {
			input = (Map) new MapInputStream(request.getInputStream()).readObject();
		} catch (ClassNotFoundException e) {
			throw new IOException(e);
		}
		Map output = new BusinessContextRouter().route("common", (String) input.get("Action"), input);
		response.setContentType("application/x-java-serialized-object");
		ObjectOutputStream out = new ObjectOutputStream(response.getOutputStream());
		out.writeObject(new HashMap(output));
		out.close();
	}

	/** Reads only the maps and strings of a request. */
	static class MapInputStream extends ObjectInputStream {
		MapInputStream(InputStream in) throws IOException {
			super(in);
		}

		protected Class resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
			if (!desc.getName().startsWith("java.util.") && !desc.getName().startsWith("java.lang.")) {
				throw new InvalidClassException(desc.getName(), "not a request map");
			}
			return super.resolveClass(desc);
		}
	}
}
