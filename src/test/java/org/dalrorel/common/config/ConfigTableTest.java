/*
 * Writes one properties file into a temporary config folder and captures System.out while
 * ConfigTable.main runs with folder, section and key. Only the key's value is expected to be
 * printed.
 */
package org.dalrorel.common.config;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** ConfigTable's command line prints one key of a section of a config folder. */
public class ConfigTableTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void mainPrintsTheKeyOfTheSection() throws Exception {
		File config = folder.newFolder("config");
		new File(config, "deploy").mkdir();
		FileWriter out = new FileWriter(new File(config, "deploy/Servers.properties"));
		out.write("Tomcat=org.example.Tomcat\n");
		out.close();

		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		PrintStream stdout = System.out;
		System.setOut(new PrintStream(printed, true));
		try {
			// The section is asked for as deploy/servers while the file is
			// deploy/Servers.properties, so this passes only if section names ignore the file
			// name's case.
			ConfigTable.main(new String[] { config.getPath(), "deploy/servers", "Tomcat" });
		} finally {
			System.setOut(stdout);
		}
		assertEquals("org.example.Tomcat", printed.toString().trim());
	}
}
