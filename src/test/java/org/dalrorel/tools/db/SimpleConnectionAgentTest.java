/*
 * Writes an H2 database property file pointing at the shared test database, then runs
 * SimpleConnectionAgent.main with it and a query. The printed answer is read from the captured
 * System.out.
 */
package org.dalrorel.tools.db;

import static org.junit.Assert.assertEquals;

import com.taltalix.apps.tahoe.appbuilder.manager.AppBuilderDriver;
import com.taltalix.apps.tahoe.appbuilder.manager.migrator.LegacyDesigner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** SimpleConnectionAgent's command line runs a query on the database its property file names. */
public class SimpleConnectionAgentTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	String run(String query) throws Exception {
		File database = new File(folder.getRoot(), "database.properties");
		AppBuilderDriver.write(database, "driver.class=org.h2.Driver\ndatabase.url=" + LegacyDesigner.URL + "\ndatabase.user=sa\ndatabase.password=\n");
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		PrintStream stdout = System.out;
		System.setOut(new PrintStream(printed, true));
		try {
			SimpleConnectionAgent.main(new String[] { database.getPath(), query });
		} finally {
			System.setOut(stdout);
		}
		// Only the last printed line is kept, so any earlier output is ignored. Splitting on
		// optional whitespace before each newline also drops a trailing \r from Windows line ends.
		String[] lines = printed.toString().trim().split("\\s*\n");
		return lines[lines.length - 1];
	}

	@Test
	public void mainPrintsWhetherTheQueryFoundARow() throws Exception {
		// A query that matches a row prints true and one that matches none prints false.
		assertEquals("true", run("SELECT INST_CODE FROM IM_INSTANCE WHERE INST_PROG_CODE = 'PGIM0001'"));
		assertEquals("false", run("SELECT INST_CODE FROM IM_INSTANCE WHERE INST_PROG_CODE = 'NONE'"));
	}
}
