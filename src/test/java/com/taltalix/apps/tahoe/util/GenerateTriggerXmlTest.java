/*
 * Runs GenerateTriggerXml.main against the test database named in the shared settings, with the
 * output root passed in the trigger.path system property. It then checks the per-program folder
 * tree written for item, block-level and form-level triggers.
 */
package com.taltalix.apps.tahoe.util;

import static org.junit.Assert.assertTrue;

import com.taltalix.apps.tahoe.appbuilder.manager.migrator.LegacyDesigner;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The stored trigger XML written out by the two command-line exporters. */
public class GenerateTriggerXmlTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void writesOneFilePerTrigger() throws Exception {
		LegacyDesigner.settings(LegacyDesigner.URL);
		// The folder is given with a trailing slash. Both the settings and the property are reset
		// in the finally even if main throws, so other tests start without them.
		System.setProperty("trigger.path", folder.getRoot().getPath() + "/");
		try {
			GenerateTriggerXml.main(new String[0]);
		} finally {
			LegacyDesigner.settings(null);
			System.clearProperty("trigger.path");
		}
		String item = LegacyDesigner.read(new File(folder.getRoot(), "PGIM0001/CUSTOMER-EVENTS/CUST_CODE-WHEN-VALIDATE-ITEM.xml"));
		assertTrue(item, item.contains("execution-hierarchy=\"after\"") && item.contains("<fe-procedure name=\"P_CHECK_CODE\">"));
		assertTrue(new File(folder.getRoot(), "PGIM0001/CUSTOMER-EVENTS/BLOCK-LEVEL/PRE-QUERY.xml").exists());
		assertTrue(new File(folder.getRoot(), "PGIM0001/FORM-LEVEL-EVENTS/WHEN-NEW-FORM-INSTANCE.xml").exists());
	}
}
