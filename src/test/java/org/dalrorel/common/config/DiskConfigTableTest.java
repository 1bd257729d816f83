/*
 * Builds a config folder with a top-level file, one in a subfolder and one non-properties file,
 * then checks which sections DiskConfigTable loads and under what names.
 */
package org.dalrorel.common.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DiskConfigTableTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Creates missing parent folders first, since the forms subfolder does not exist yet.
	 */
	private void write(File file, String text) throws IOException {
		file.getParentFile().mkdirs();
		FileWriter out = new FileWriter(file);
		out.write(text);
		out.close();
	}

	@Test
	public void loadsSectionsFromSubFoldersUnderLowerCasedNames() throws IOException {
		File config = folder.newFolder("config");
		write(new File(config, "User.properties"), "admin=secret\n");
		write(new File(config, "forms/designer.properties"), "type=canvas\n");
		write(new File(config, "notes.txt"), "ignored=yes\n");

		DiskConfigTable table = new DiskConfigTable(config.getPath());

		assertEquals("secret", table.getProperty("user", "admin"));
		assertEquals("canvas", table.getProperty("forms/designer", "type"));
		// notes.txt gives no section, so size counts only the two properties files; an unknown
		// section returns null.
		assertNull(table.getProperty("notes", "ignored"));
		assertNull(table.getProperties("missing"));
		assertEquals(2, table.size());
	}
}
