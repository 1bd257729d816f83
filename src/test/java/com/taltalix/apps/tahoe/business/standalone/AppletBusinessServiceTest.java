/*
 * Sends business actions through AppletBusinessService to a server that BusinessServer starts once
 * for the whole class, with port 0, reading the bound port back with getPort. Each test gets its
 * own ApplicationContext proxy and client id. The helpers build the XML request maps: execute for
 * BusinessService.jws actions, select for paged DBSelect queries, and queryCompanyWithDivisionGrid
 * for FormDataService.jws form queries. rows parses a listing reply into a Matrix, and after each
 * test the connection is closed through DBConnectionHandler.
 */
package com.taltalix.apps.tahoe.business.standalone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.taltalix.apps.tahoe.business.server.BusinessServer;
import com.taltalix.apps.tahoe.gui.thick.AppletBusinessService;
import com.taltalix.apps.tahoe.gui.thick.RCDataConvertor;
import com.taltalix.apps.tahoe.html.renderer.ListingXMLReader;
import com.taltalix.apps.tahoe.html.renderer.Matrix;

import java.io.ByteArrayInputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import org.dalrorel.common.application.ApplicationContext;
import org.eclipse.jetty.server.Server;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The business actions as the runtime sends them through AppletBusinessService, to the
 * business-service stand-in started on a free port named by the context's applet.codebase.url.
 */
public class AppletBusinessServiceTest {

	static Server server;
	/**
	 * JUnit makes a new instance for each test, so this shared counter gives each one a distinct
	 * client id: applet-test-1, applet-test-2 and so on.
	 */
	static int clients = 0;
	Map<String, Object> attributes = new HashMap<String, Object>();
	ApplicationContext context;

	@BeforeClass
	public static void startServer() throws Exception {
		server = BusinessServer.start(0);
	}

	@AfterClass
	public static void stopServer() throws Exception {
		server.stop();
	}

	public AppletBusinessServiceTest() {
		// The service URL uses the port the server actually bound, since it was started with port
		// 0.
		attributes.put("applet.codebase.url", "http://localhost:" + BusinessServer.getPort(server));
		attributes.put("$SESSION$.client-id", "applet-test-" + (++clients));
		// Only getAttribute is answered, from the attributes map. Every other ApplicationContext
		// method returns null, so code that needs more of the context gets nothing.
		context = (ApplicationContext) Proxy.newProxyInstance(getClass().getClassLoader(),
			new Class[] { ApplicationContext.class }, new InvocationHandler() {
				public Object invoke(Object proxy, Method method, Object[] args) {
					return "getAttribute".equals(method.getName()) ? attributes.get(args[0]) : null;
				}
			});
	}

	@After
	public void closeConnection() {
		// Sends the close operation after every test, whatever the test changed, so the connection
		// opened under this test's client id is ended.
		execute("DBConnectionHandler", "<input client-id=\"\"><param name=\"operation\" value=\"close\"/></input>");
	}

	/**
	 * Wraps the request XML in the map AppletBusinessService expects, naming BusinessService.jws
	 * as the service. The reply map carries result and output, and error when the action fails.
	 */
	Map execute(String action, String input) {
		Map map = new HashMap();
		map.put("input", input);
		map.put("service", "BusinessService.jws");
		return new AppletBusinessService().execute(action, map, context);
	}

	Map select(String query, int pageSize, int pageIndex) {
		// The query goes into an XML attribute unescaped, so it must not contain double quotes or
		// ampersands; single quotes, as in 'USD', are fine. The insert test's row counts show that
		// a page size and index of 0 return every row.
		return execute("DBSelect", "<input><param name=\"query\" value=\"" + query + "\" isParent=\"true\">"
			+ "<param name=\"pagesize\" value=\"" + pageSize + "\"/><param name=\"pageindex\" value=\"" + pageIndex + "\"/>"
			+ "</param></input>");
	}

	Matrix rows(Map output) throws Exception {
		return new ListingXMLReader().parse(new ByteArrayInputStream(((String) output.get("output")).getBytes()));
	}

	@Test
	public void selectsAPageOfRows() throws Exception {
		// Page 2 of size 2 over the five currencies in code order is rows 3 and 4. Its first code
		// is INR and its second name is Yen, while the total stays 5 and the page count is 2.
		Map output = select("SELECT CURR_CODE, CURR_NAME FROM FM_CURRENCY ORDER BY CURR_CODE", 2, 2);
		assertEquals("SUCCESS", output.get("result"));
		Matrix matrix = rows(output);
		assertEquals("CURR_NAME", matrix.getHeader()[1]);
		assertEquals(2, matrix.size());
		assertEquals("INR", matrix.getElementAt(0, 0));
		assertEquals("Yen", matrix.getElementAt(1, 1));
		assertEquals("5", matrix.getTotalRecord());
		assertEquals("2", matrix.getRecordCount());
	}

	Map queryCompanyWithDivisionGrid(String divisionQuery) {
		Map map = new HashMap();
		// DIVISION-grid is linked to COMPANY by the bind :COMPANY.COMP_CODE in its default where,
		// and each block is ordered by its own code.
		map.put("input", "<relationship>"
			+ "<block name=\"COMPANY\" parent=\"\" dflt-where=\"\" query=\"SELECT ROWID, COMP_CODE, COMP_NAME FROM FM_COMPANY\" order-by=\"COMP_CODE\"/>"
			+ "<block name=\"DIVISION-grid\" parent=\"COMPANY\" dflt-where=\"DIVN_COMP_CODE = :COMPANY.COMP_CODE\""
			+ " query=\"" + divisionQuery + "\" order-by=\"DIVN_CODE\"/></relationship>");
		// Page size 1 at index 1 asks for the first COMPANY record only, hence recordposition
		// first in the reply. The child grid still reports all three divisions.
		map.put("pagesize", "1");
		map.put("pageindex", "1");
		map.put("level", "form");
		map.put("currentblock", "COMPANY");
		map.put("block-type", "single");
		map.put("service", "FormDataService.jws");
		return new AppletBusinessService().execute("DBSelect", map, context);
	}

	@Test
	public void queriesAFormBlockWithItsChildGrid() {
		String output = (String) queryCompanyWithDivisionGrid("SELECT DIVN_CODE, DIVN_NAME FROM FM_DIVISION").get("output");
		assertTrue(output, output.contains("recordposition=\"first\""));
		assertTrue(output, output.contains("value=\"Tahoe Insurance\""));
		assertTrue(output, output.contains("<gridData id=\"DIVISION-grid\" total-records=\"3\">"));
		assertTrue(output, output.contains("value=\"South Branch\""));
	}

	@Test
	public void joinsTheLinkToAChildQueryWithALowerCaseWhere() {
		// The child query already has a where clause in lower case, and the link condition must
		// still be joined into it. The grid is expected to report the same three divisions as
		// without that clause.
		Map output = queryCompanyWithDivisionGrid("select DIVN_CODE, DIVN_NAME from FM_DIVISION where 1=1");
		assertTrue(output.toString(), String.valueOf(output.get("output")).contains("<gridData id=\"DIVISION-grid\" total-records=\"3\">"));
	}

	@Test
	public void describesACodeThroughDBSelect2() {
		Map map = new HashMap();
		// The metadata-column params name CURR_CODE and CURR_NAME. With level block, the test
		// expects the reply to hold a fieldData entry with CURR_NAME set to Euro.
		map.put("input", "<input><param name=\"query\" value=\"SELECT CURR_CODE, CURR_NAME FROM FM_CURRENCY WHERE CURR_CODE = 'EUR'\""
			+ " isParent=\"true\"><param name=\"pagesize\" value=\"1\"/><param name=\"pageindex\" value=\"1\"/>"
			+ "<param name=\"metadata-column.0\" value=\"CURR_CODE\"/><param name=\"metadata-column.1\" value=\"CURR_NAME\"/></param></input>");
		map.put("level", "block");
		map.put("service", "FormDataService.jws");
		String output = (String) new AppletBusinessService().execute("DBSelect2", map, context).get("output");
		assertTrue(output, output.contains("<fieldData id=\"CURR_NAME\" value=\"Euro\"/>"));
	}

	@Test
	public void insertIsUndoneByRollback() throws Exception {
		Map output = execute("DBInsert", "<input><param name=\"table\" value=\"FM_CURRENCY\" isParent=\"true\">"
			+ "<param name=\"CURR_CODE\" value=\"CHF\"/><param name=\"CURR_NAME\" value=\"Swiss Franc\"/></param></input>");
		// The count must be 1 and the rowid any non-empty value, so the regex matches whatever row
		// id the database assigns.
		assertTrue(output.toString(), ((String) output.get("output")).matches("<output><param name=\"count\" value=\"1\"/><param name=\"rowid\" value=\".+\"/></output>"));
		// This select runs under the same client id and sees the row not yet committed: five
		// currencies become 6, and after the rollback there are 5 again.
		assertEquals(6, rows(select("SELECT CURR_CODE FROM FM_CURRENCY", 0, 0)).size());
		output = execute("DBConnectionHandler", "<input><param name=\"operation\" value=\"rollback\"/></input>");
		assertFalse(output.containsKey("error"));
		assertEquals(5, rows(select("SELECT CURR_CODE FROM FM_CURRENCY", 0, 0)).size());
	}

	@Test
	public void updatesARowByItsRowId() throws Exception {
		// The row id is fetched first because the update finds the row only by ROWID. param1 and
		// param2 fill the two placeholders in order.
		String rowId = rows(select("SELECT ROWID FROM FM_CURRENCY WHERE CURR_CODE = 'USD'", 1, 1)).getElementAt(0, 0);
		Map output = execute("DBUpdate", "<input><param name=\"stmt\" value=\"UPDATE FM_CURRENCY SET CURR_NAME = ? WHERE ROWID = ?\""
			+ " isParent=\"true\"><param name=\"param1\" value=\"Dollar\"/><param name=\"param2\" value=\"" + rowId + "\"/></param></input>");
		assertEquals("<output><param name=\"count\" value=\"1\"/></output>", output.get("output"));
	}

	@Test
	public void deletesRowsWithTheStatementAsRoot() {
		// Here the request's root is the param element, with the input element nested inside it.
		// The delete still runs and removes the three divisions of company 001.
		Map output = execute("DBDelete", "<param name=\"stmt\" value=\"DELETE FROM FM_DIVISION WHERE DIVN_COMP_CODE = ?\" isParent=\"true\">"
			+ "<input client-id=\"\"/><param name=\"param1\" value=\"001\"/></param>");
		assertEquals("<output><param name=\"count\" value=\"3\"/></output>", output.get("output"));
	}

	@Test
	public void deleteOfAChildBlockWithoutLinksRemovesNoRows() throws Exception {
		// RCDataConvertor builds the delete request from empty lists and a null last argument. All
		// three FM_AGENT_CONTACT rows must remain, and the failure message shows both request and
		// reply.
		String input = new RCDataConvertor(context).getDeleteInputMap(new ArrayList(), new Vector<String>(), "FM_AGENT_CONTACT", null);
		Map output = execute("DBDelete", input);
		assertEquals(input + " " + output, 3, rows(select("SELECT AC_NAME FROM FM_AGENT_CONTACT", 0, 0)).size());
	}

	@Test
	public void fetchesTheFirstRowThroughCursorHandler() {
		// out01 is declared as an out parameter. The reply names the first row's columns, both
		// USER for user DEMO.
		Map output = execute("CursorHandler", "<input><param name=\"query\" value=\"SELECT USER_GROUP_ID, USER_DS_GROUP_ID FROM MENU_USER"
			+ " WHERE USER_ID = 'DEMO'\" isParent=\"true\"><param name=\"out01\" type=\"out\" datatype=\"STRING\" value=\"\"/></param></input>");
		assertEquals("<output><param name=\"USER_GROUP_ID\" value=\"USER\"/><param name=\"USER_DS_GROUP_ID\" value=\"USER\"/></output>",
			output.get("output"));
	}

	@Test
	public void answersFailureForAStatementThatFails() {
		// A missing table makes the action fail: result is FAILURE, the error names the table and
		// output is null.
		Map output = select("SELECT * FROM NO_SUCH_TABLE", 10, 1);
		assertEquals("FAILURE", output.get("result"));
		assertTrue(output.get("error").toString().contains("NO_SUCH_TABLE"));
		assertNull(output.get("output"));
	}
}
