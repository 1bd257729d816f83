/*
 * Checks the alert migration two ways, both judged by the same file checks. One run goes through
 * the designer's alert-migrator command, which writes into the forms folder's Alert-Repository.
 * The other goes through AlertBeanMigrator.main, which takes its database from the shared settings
 * and its target folder from the alert.path system property.
 */
package com.taltalix.apps.tahoe.gui.thick.alert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.taltalix.apps.tahoe.appbuilder.manager.migrator.LegacyDesigner;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;

/** The alert definitions and their texts, from the designer and from the command line. */
public class AlertBeanMigratorTest {
	@Rule
	public LegacyDesigner designer = new LegacyDesigner();

	/**
	 * Both routes must produce the same definitions/ and resources/ layout under the folder given
	 * here. Each file's text is the assertion message, so a failure shows what was actually
	 * written.
	 */
	static void assertAlerts(File repository) throws Exception {
		String alert = LegacyDesigner.read(new File(repository, "definitions/SAVE_CHANGES.xml"));
		assertTrue(alert, alert.contains("<button caption=\"SAVE_CHANGES.caption1\" default-focus=\"true\" procedure=\"P_SAVE\"/>"));
		String texts = LegacyDesigner.read(new File(repository, "resources/alert_ENG.properties"));
		assertTrue(texts, texts.contains("DELETE_REC.message=Delete this record?"));
	}

	@Test
	public void designerCommandWritesTheAlertRepository() throws Exception {
		assertEquals("Alert Migration complete.", designer.open().migrate("alert-migrator"));
		assertAlerts(designer.forms("Alert-Repository"));
	}

	@Test
	public void mainTakesTheDatabaseAndFolderFromSettings() throws Exception {
		LegacyDesigner.settings(LegacyDesigner.URL);
		System.setProperty("alert.path", designer.getRoot().getPath());
		// Settings and alert.path are reset in the finally even when main throws, so later tests
		// in the same JVM do not inherit them.
		try {
			AlertBeanMigrator.main(new String[0]);
		} finally {
			LegacyDesigner.settings(null);
			System.clearProperty("alert.path");
		}
		assertAlerts(designer.getRoot());
	}
}
