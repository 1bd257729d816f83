/*
 * Calls the rich client's LovQueryUtil, and in two cases the thin client's, on plain query strings
 * and checks the text returned. Proxies from proxy() answer every call with one fixed value, so no
 * desktop is needed for the context, form, block or field arguments.
 */
package com.taltalix.apps.tahoe.gui.thick.lov;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.taltalix.apps.tahoe.gui.thick.IRichClientBlock;
import com.taltalix.apps.tahoe.gui.thick.IRichClientForm;
import com.taltalix.apps.tahoe.gui.thick.components.IRichClientField;

import java.lang.reflect.Proxy;

import org.apache.xerces.dom.DocumentImpl;
import org.dalrorel.common.application.ApplicationContext;
import org.junit.Test;
import org.w3c.dom.Element;

/** The rich client's LOV query: the filters typed in the LOV's columns and its sort, added to the LOV's SQL. */
public class LovQueryUtilTest {

	private static final String[] COLUMNS = { "CODE", "NAME" };

	@Test
	public void aFilterOnlyInTheSecondColumnStartsTheWhereClause() {
		// The filter array lines up with COLUMNS, and a null entry means no filter. Only NAME is
		// filtered here, so that filter must open the WHERE clause rather than follow an AND.
		String q = LovQueryUtil.appendedQuery(new String[] { null, "AB%" }, COLUMNS, null, null, "1", "SELECT CODE, NAME FROM T");
		assertTrue(q, q.contains(" WHERE "));
		assertFalse(q, q.contains(" T AND "));
	}

	@Test
	public void aChosenSortLeadsTheQuerysOwnOrderBy() {
		// Sorting DESC on column 2 must yield a single ORDER BY that starts with 2 DESC, ahead of
		// the query's own CODE ordering.
		String q = LovQueryUtil.appendedQuery(new String[] { null, "AB%" }, COLUMNS, "DESC", "2", "1",
			"SELECT CODE, NAME FROM T ORDER BY CODE");
		assertEquals(q, 1, q.split("ORDER BY", -1).length - 1);
		assertTrue(q, q.substring(q.indexOf("ORDER BY") + "ORDER BY".length()).trim().startsWith("2 DESC"));
	}

	@SuppressWarnings("unchecked")
	static <T> T proxy(Class<T> type, Object answer) {
		// Every method of the proxy returns answer, whatever its name or arguments.
		return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class[] { type }, (p, m, args) -> answer);
	}

	/** A LOV detail whose first parameter column holds the given value. */
	static LovDetail detail(String para1) {
		Element element = new DocumentImpl().createElement("lov-detail");
		element.setAttribute("ld-para-col-01", para1);
		LovDetail detail = new LovDetail();
		detail.loadAttributes(element);
		return detail;
	}

	@Test
	public void aGlobalHoldingAnApostropheStaysOneLiteralInBothClients() {
		LovDetail detail = detail("GLOBAL.M_NAME");
		// The context answers O'Brien for the global, and both clients must double the apostrophe
		// inside one quoted literal.
		ApplicationContext context = proxy(ApplicationContext.class, "O'Brien");
		String query = "SELECT CODE FROM T WHERE NAME = :PARAMETER.P_PARA_1";
		String expected = "SELECT CODE FROM T WHERE NAME = 'O''Brien'";
		assertEquals(expected, LovQueryUtil.processQuery(detail, query, context, proxy(IRichClientForm.class, "F"),
			proxy(IRichClientBlock.class, "B"), proxy(IRichClientField.class, "X")));
		assertEquals(expected, com.taltalix.apps.tahoe.gui.thin.lov.LovQueryUtil.processQuery(detail, query, context, "F", "B", "X"));
	}

	@Test
	public void aThinParameterNamingNoBlockStillGivesAQuery() {
		// With a null context and a parameter that names no block, the thin helper still fills in
		// 'X', the value passed last.
		assertEquals("SELECT CODE FROM T WHERE CODE = 'X'", com.taltalix.apps.tahoe.gui.thin.lov.LovQueryUtil.processQuery(detail("CUST_CODE"),
			"SELECT CODE FROM T WHERE CODE = :PARAMETER.P_PARA_1", null, "F", "B", "X"));
	}
}
