/*
 * Runs TriggerXmlGeneration.main through the shared settings and the trigger.path property, as the
 * other trigger exporter test does. It checks that this exporter's file names carry a numeric
 * suffix such as -1 after the trigger name.
 */
package com.taltalix.apps.tahoe.util;

import static org.junit.Assert.assertTrue;

import com.taltalix.apps.tahoe.appbuilder.manager.migrator.LegacyDesigner;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class TriggerXmlGenerationTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void writesOneFilePerTriggerAndSequence() throws Exception {
		LegacyDesigner.settings(LegacyDesigner.URL);
		System.setProperty("trigger.path", folder.getRoot().getPath() + "/");
		try {
			TriggerXmlGeneration.main(new String[0]);
		} finally {
			LegacyDesigner.settings(null);
			System.clearProperty("trigger.path");
		}
		// Unlike GenerateTriggerXml's output, the file name here ends in -1 before .xml, so the
		// exact name is asserted.
		String form = LegacyDesigner.read(new File(folder.getRoot(), "PGIM0001/FORM-LEVEL-EVENTS/WHEN-NEW-FORM-INSTANCE-1.xml"));
		assertTrue(form, form.contains("<fe-procedure name=\"P_INIT_FORM\">"));
		assertTrue(new File(folder.getRoot(), "PGIM0001/CUSTOMER-EVENTS/BLOCK-LEVEL/PRE-QUERY-1.xml").exists());
	}
}
