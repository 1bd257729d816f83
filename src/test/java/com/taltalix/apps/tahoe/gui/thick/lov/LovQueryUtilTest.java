package com.taltalix.apps.tahoe.gui.thick.lov;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The rich client's LOV query: the filters typed in the LOV's columns and its sort, added to the LOV's SQL. */
public class LovQueryUtilTest {

	private static final String[] COLUMNS = { "CODE", "NAME" };

	@Test
	public void aFilterOnlyInTheSecondColumnStartsTheWhereClause() {
		// A null filter is skipped, so the second column's filter alone must open the WHERE, with
		// no AND after the table.
		String q = LovQueryUtil.appendedQuery(new String[] { null, "AB%" }, COLUMNS, null, null, "1", "SELECT CODE, NAME FROM T");
		assertTrue(q, q.contains(" WHERE "));
		assertFalse(q, q.contains(" T AND "));
	}

	@Test
	public void aChosenSortLeadsTheQuerysOwnOrderBy() {
		String q = LovQueryUtil.appendedQuery(new String[] { null, "AB%" }, COLUMNS, "DESC", "2", "1",
			"SELECT CODE, NAME FROM T ORDER BY CODE");
		// Exactly one ORDER BY: the chosen sort joins the query's own.
		assertEquals(q, 1, q.split("ORDER BY", -1).length - 1);
		assertTrue(q, q.substring(q.indexOf("ORDER BY") + "ORDER BY".length()).trim().startsWith("2 DESC"));
	}
}
