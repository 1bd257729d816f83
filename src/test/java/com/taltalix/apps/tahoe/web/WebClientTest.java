/*
 * Drives the thin web client over HTTP against one embedded server shared by the whole class. Each
 * test posts or gets form data under /web/ and checks the returned HTML or, after an insert, the
 * database itself. read stores the session cookie from any Set-Cookie header and open sends it
 * back, so a login carries over to later requests of the same test. Rows a test adds are deleted
 * again through the web actions, so the other tests see the original currency data.
 */
package com.taltalix.apps.tahoe.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.taltalix.apps.tahoe.business.server.BusinessServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;

import org.eclipse.jetty.server.Server;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The jobs of the thin web client, each as a browser sends them to the web application in the
 * business-service stand-in's Jetty, checked in the HTML that comes back.
 */
public class WebClientTest {

	/**
	 * Base parameters of the currency listing; each test appends the business action, the forward
	 * target and any paging, search or field values.
	 */
	static final String LISTING = "webservice.name=BusinessService.jws&table=FM_CURRENCY&primarykeycolumnname=CURR_CODE"
		+ "&searchby=FM_CURRENCY&xml=currency-listing.xml";

	static Server server;
	/**
	 * JUnit makes a new instance per test method, so each test starts with no session cookie.
	 */
	String cookie = null;

	@BeforeClass
	public static void startServer() throws Exception {
		// open asks BusinessServer.getPort for the port actually bound instead of assuming the one
		// passed here.
		server = BusinessServer.start(0);
	}

	@AfterClass
	public static void stopServer() throws Exception {
		server.stop();
	}

	@Test
	public void refusesAWrongPasswordAndLogsIn() throws Exception {
		// Both posts differ only in the password appended last; the wrong one must return the
		// login form with no menu link.
		String login = "webservice.name=BusinessService.jws&business.action=DBProcedure"
			+ "&procedure=PROC_ENCRYPT_N_COMPARE&in1=userid&in2=password&out1=login.valid&login.valid="
			+ "&xml=home.xml&userid=ADMIN&password=";
		String page = post("LoginAction.do", login + "WRONG");
		assertTrue(page, page.contains("Login refused") && page.contains("action=\"LoginAction.do\""));
		assertFalse(page, page.contains(">Currencies</a>"));
		page = post("LoginAction.do", login + "ADMIN");
		assertTrue(cookie, cookie.startsWith("JSESSIONID="));
		assertTrue(page, page.contains("<title>Tahoe</title>"));
		assertTrue(page, page.contains(">Currencies</a>"));
	}

	@Test
	public void pagesAndSearchesAListing() throws Exception {
		// pagesize=2 gives two rows on page one, with Next but no Previous; pageindex=2 then shows
		// a page without EUR.
		String page = post("WebServiceAction.do", LISTING + "&business.action=DBSelect&forward=listing&pagesize=2&ksize=2");
		assertEquals(page, 2, count(page, "<tr id=\"row"));
		assertTrue(page, page.contains("<span>EUR</span>") && page.contains("value=\"Next\""));
		assertFalse(page, page.contains("value=\"Previous\""));

		page = post("WebServiceAction.do", LISTING + "&business.action=DBSelect&forward=listing&pagesize=2&ksize=2&pageindex=2");
		assertTrue(page, page.contains("value=\"Previous\"") && !page.contains("<span>EUR</span>"));

		// Searching CURR_NAME for Pound leaves the single GBP row and keeps that column selected
		// in the search list.
		page = post("WebServiceAction.do", LISTING + "&business.action=DBSelect&forward=listing&searchBy=CURR_NAME&searchValue=Pound");
		assertEquals(page, 1, count(page, "<tr id=\"row"));
		assertTrue(page, page.contains("<span>GBP</span>") && page.contains("<option value=\"CURR_NAME\" selected>"));
	}

	@Test
	public void insertsARow() throws Exception {
		String page = post("WebServiceAction.do", LISTING + "&business.action=DBInsert&forward=postdeletelisting"
			+ "&FM_CURRENCY.CURR_CODE=XWI&FM_CURRENCY.CURR_NAME=Inserted&FM_CURRENCY.CURR_DECIMAL=1");
		// A second JDBC connection to the same in-memory database finds the row only once the web
		// insert is committed. The row is deleted before asserting, so a failure still leaves the
		// table unchanged.
		Connection other = DriverManager.getConnection("jdbc:h2:mem:tahoe", "sa", "");
		ResultSet committed = other.createStatement().executeQuery("select 1 from FM_CURRENCY where CURR_CODE = 'XWI'");
		boolean found = committed.next();
		other.close();
		delete("XWI");
		assertTrue("committed", found);
		assertTrue(page, page.contains("<td><span>XWI</span></td><td><span>Inserted</span></td><td><span>1</span></td>"));
	}

	@Test
	public void editsARow() throws Exception {
		String form = post("WebServiceAction.do", LISTING + "&business.action=DBInsert&forward=postdeletelisting"
			+ "&FM_CURRENCY.CURR_CODE=XWE&FM_CURRENCY.CURR_NAME=Before&FM_CURRENCY.CURR_DECIMAL=1");
		// Follows the edit link after the new row's code cell, turning &amp; back into &, to load
		// the form still holding the old values.
		int link = form.indexOf("views/page?", form.indexOf("<span>XWE</span>"));
		form = get(form.substring(link, form.indexOf('"', link)).replace("&amp;", "&"));
		String page = post("WebServiceAction.do", LISTING + "&business.action=DBUpdate&forward=postdeletelisting"
			+ "&FM_CURRENCY.CURR_CODE=XWE&FM_CURRENCY.CURR_NAME=After&FM_CURRENCY.CURR_DECIMAL=2");
		delete("XWE");
		assertTrue(form, form.contains("value=\"Before\" name=\"FM_CURRENCY.CURR_NAME\""));
		assertTrue(page, page.contains("<td><span>XWE</span></td><td><span>After</span></td><td><span>2</span></td>"));
	}

	@Test
	public void deletesARowFromItsListingLink() throws Exception {
		String page = post("WebServiceAction.do", LISTING + "&business.action=DBInsert&forward=postdeletelisting"
			+ "&FM_CURRENCY.CURR_CODE=XWD&FM_CURRENCY.CURR_NAME=Deleted&FM_CURRENCY.CURR_DECIMAL=1");
		// The first action link after the XWD cell is its delete link; the returned listing no
		// longer has XWD, so no cleanup follows.
		int link = page.indexOf("WebServiceAction.do?", page.indexOf("<span>XWD</span>"));
		page = get(page.substring(link, page.indexOf('"', link)).replace("&amp;", "&"));
		assertTrue(page, page.contains("<span>EUR</span>") && !page.contains("XWD"));
	}

	@Test
	public void showsAListOfValues() throws Exception {
		String page = get("WebServiceAction.do?webservice.name=BusinessService.jws&business.action=DBSelect"
			+ "&lov=true&where-from=currency&forward=listing&xml=lov.xml");
		assertTrue(page, page.contains("<th>CURR_CODE</th><th>CURR_NAME</th>\n</tr>"));
		assertTrue(page, page.contains("<td><span>USD</span></td><td><span>US Dollar</span></td>\n</tr>"));
	}

	@Test
	public void validatesAFieldThroughJDBCValidator() throws Exception {
		String validate = "validate?validator=jdbc&procedure=F_VAL_COMP&CONNECTION_POOL=orion&parameters=";
		// A known company code returns its name; an unknown one returns text starting with #ERR#|.
		assertEquals("Tahoe Re", get(validate + "002,N,OUT,E").trim());
		assertTrue(get(validate + "999,N,OUT,E").startsWith("#ERR#|"));
	}

	@Test
	public void fillsAComboBoxFromItsDataSource() throws Exception {
		String page = get("views/page?xml=home.xml");
		assertTrue(page, page.contains("<select name=\"company\"><option value=\"001\">Tahoe Insurance</option>"
			+ "<option value=\"002\">Tahoe Re</option>"));
	}

	void delete(String code) throws Exception {
		post("WebServiceAction.do", LISTING + "&business.action=DBDelete&forward=listing&primarykeycolumnvalue=" + code);
	}

	String get(String path) throws Exception {
		return read(open(path));
	}

	String post(String path, String form) throws Exception {
		HttpURLConnection connection = open(path);
		connection.setDoOutput(true);
		StringBuffer body = new StringBuffer();
		// Only the value of each name=value pair is URL-encoded, while names and & separators stay
		// as written, so no value may contain &. A pair without = gets equals -1, so nothing is
		// copied as a name and its whole text is encoded as the value.
		String[] pairs = form.split("&");
		for (int i = 0; i < pairs.length; i++) {
			int equals = pairs[i].indexOf('=');
			body.append(i == 0 ? "" : "&").append(pairs[i], 0, equals + 1)
				.append(URLEncoder.encode(pairs[i].substring(equals + 1), "UTF-8"));
		}
		OutputStream out = connection.getOutputStream();
		out.write(body.toString().getBytes("UTF-8"));
		out.close();
		return read(connection);
	}

	HttpURLConnection open(String path) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL("http://localhost:"
			+ BusinessServer.getPort(server) + "/web/" + path).openConnection();
		if (cookie != null) {
			connection.setRequestProperty("Cookie", cookie);
		}
		return connection;
	}

	String read(HttpURLConnection connection) throws Exception {
		assertEquals(200, connection.getResponseCode());
		if (connection.getHeaderField("Set-Cookie") != null) {
			// Keeps just the name=value before the first ; of the cookie header.
			cookie = connection.getHeaderField("Set-Cookie").split(";")[0];
		}
		InputStream in = connection.getInputStream();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) > 0;) {
			bytes.write(buffer, 0, n);
		}
		in.close();
		return bytes.toString("UTF-8");
	}

	int count(String text, String part) {
		int count = 0;
		// Each search restarts one character after the last hit, so overlapping matches count:
		// "aa" in "aaa" gives 2.
		for (int i = text.indexOf(part); i >= 0; i = text.indexOf(part, i + 1)) {
			count++;
		}
		return count;
	}
}
