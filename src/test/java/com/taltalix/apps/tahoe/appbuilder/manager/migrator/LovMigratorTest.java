/*
 * Runs the lov-migrator command through its confirmation, then checks two outputs for CUST_LOV.
 * Its definition XML under LOV-Repository/definitions carries the system query and column
 * definitions. Its English titles file under LOV-Repository/resources holds the lhm-title key.
 */
package com.taltalix.apps.tahoe.appbuilder.manager.migrator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;

/** The designer's lov-migrator command against the legacy-database stand-in. */
public class LovMigratorTest {
	@Rule
	public LegacyDesigner designer = new LegacyDesigner();

	@Test
	public void writesEachLovAndItsTitles() throws Exception {
		assertEquals("LOV Migration complete.", designer.open().migrate("lov-migrator"));

		String lov = LegacyDesigner.read(designer.forms("LOV-Repository/definitions/CUST_LOV.xml"));
		assertTrue(lov, lov.contains("lh-sys-defn-qry=\"SELECT CUST_CODE, CUST_NAME FROM PM_CUSTOMER\""));
		assertTrue(lov, lov.contains("<column-definition"));
		String titles = LegacyDesigner.read(designer.forms("LOV-Repository/resources/CUST_LOV_en.properties"));
		assertTrue(titles, titles.contains("lhm-title=Customers"));
	}
}
