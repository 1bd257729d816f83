/*
 * Starts the business server on port 8080 once for the class and calls it through the thick and
 * thin clients' BusinessService classes, each with a null context. The thick client logs in
 * through DBProc, using the input map RichClientLoginAdapter builds for ADMIN. The thin client
 * calls procedure F_VAL_COMP through DBProcedure.
 */
package com.taltalix.apps.tahoe.business.standalone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.taltalix.apps.tahoe.business.server.BusinessServer;
import com.taltalix.apps.tahoe.gui.thick.RichClientLoginAdapter;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.jetty.server.Server;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The SOAP clients, whose service URL is fixed at localhost:8080, against the business-service
 * stand-in started there.
 */
public class SoapBusinessServiceTest {

	static Server server;

	@BeforeClass
	public static void startServer() throws Exception {
		server = BusinessServer.start(8080);
	}

	@AfterClass
	public static void stopServer() throws Exception {
		server.stop();
	}

	@Test
	public void logsInThroughDBProcOfTheThickClient() {
		Map input = new RichClientLoginAdapter().getInputMap("ADMIN");
		String output = (String) new com.taltalix.apps.tahoe.gui.thick.BusinessService().execute("DBProc", input, null).get("output");
		// The reply lists out parameters in order from out1, the user code and name first, through
		// out18, which comes back empty.
		assertTrue(output, output.startsWith("<output><param name=\"out1\" value=\"ADMIN\"/><param name=\"out2\" value=\"Administrator\"/>"));
		assertTrue(output, output.endsWith("<param name=\"out18\" value=\"\"/></output>"));
	}

	@Test
	public void callsAProcedureThroughTheThinClient() {
		Map input = new HashMap();
		input.put("input", "<input client-id=\"thin-test\"><param name=\"proc\" value=\"F_VAL_COMP\" isParent=\"true\">"
			+ "<param name=\"in1\" type=\"IN\" datatype=\"STRING\" value=\"002\"/><param name=\"in2\" type=\"IN\" datatype=\"STRING\" value=\"N\"/>"
			+ "<param name=\"inout1\" type=\"IN OUT\" datatype=\"STRING\" value=\"\"/><param name=\"in3\" type=\"IN\" datatype=\"STRING\" value=\"E\"/>"
			+ "</param></input>");
		Map output = new com.taltalix.apps.tahoe.gui.thin.BusinessService().execute("DBProcedure", input, null);
		// Only the IN OUT parameter comes back, filled by the procedure, while the IN values 002,
		// N and E are not echoed in the output.
		assertEquals("<output><param name=\"inout1\" value=\"Tahoe Re\"/></output>", output.get("output"));
	}
}
