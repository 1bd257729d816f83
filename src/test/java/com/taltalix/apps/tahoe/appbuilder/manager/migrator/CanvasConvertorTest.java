/*
 * Runs CanvasConvertor.main on a temporary folder. It takes five arguments in order: the
 * datasource properties file, the forms folder, the list file, the log folder and the mode, inst
 * for instances or prog for programs. The instance list mixes a comment line, a blank line,
 * PGIQ9999 and a -x- line. The test expects PGIM9999's folder to be made but left empty, nothing
 * at all for PGIQ0001 listed after -x-, and one log file naming only PGIQ0002.
 */
package com.taltalix.apps.tahoe.appbuilder.manager.migrator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.taltalix.apps.tahoe.appbuilder.manager.AppBuilderDriver;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * CanvasConvertor's command line: a list of instances, one whose program has no canvas; a program,
 * whose LOVs are written under its own code.
 */
public class CanvasConvertorTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void migratesEachListedInstanceAndLogsOnlyTheGoodOnes() throws Exception {
		File forms = folder.newFolder("forms");
		File log = folder.newFolder("log");
		File list = new File(folder.getRoot(), "instances.txt");
		AppBuilderDriver.write(list, "# instances\nPGIQ0002\n\nPGIQ9999\n-x-\nPGIQ0001\n");

		CanvasConvertor.main(new String[] { LegacyDesigner.dataSource(folder.getRoot()).getPath(), forms.getPath(),
			list.getPath(), log.getPath(), "inst" });

		String grid = LegacyDesigner.read(new File(forms, "Programs/PGIM0002/CURRENCY-grid.xml"));
		assertTrue(grid, grid.contains("<grid-config") && grid.contains("display-row-count=\"5\""));
		// list() returns null for a missing folder, so this check also requires the folder to
		// exist.
		assertEquals(0, new File(forms, "Programs/PGIM9999").list().length);
		assertFalse(new File(forms, "Programs/PGIM0001").exists());
		assertEquals("Instance by name [PGIQ0002] migrated successfully.", LegacyDesigner.read(log.listFiles()[0]));
	}

	@Test
	public void programModeWritesTheProgramsLovs() throws Exception {
		File forms = folder.newFolder("forms");
		File log = folder.newFolder("log");
		File list = new File(folder.getRoot(), "programs.txt");
		AppBuilderDriver.write(list, "PGIM0001\n");

		CanvasConvertor.main(new String[] { LegacyDesigner.dataSource(folder.getRoot()).getPath(), forms.getPath(),
			list.getPath(), log.getPath(), "prog" });

		File lov = new File(forms, "Programs/PGIM0001/Lov/CUSTOMER/CUST_CODE.xml");
		assertTrue(lov + " not written", lov.isFile());
		assertTrue(LegacyDesigner.read(lov), LegacyDesigner.read(lov).contains("ld-lov-code=\"CUST_LOV\""));
		assertEquals("Program by name [PGIM0001] migrated successfully.", LegacyDesigner.read(log.listFiles()[0]));
	}
}
