/*
 * Builds a small tree under a temporary folder and runs FileSystem.main twice on the same target.
 * With false, the source's contents land directly in the target; with true, the source folder
 * itself, forms, is recreated inside it.
 */
package org.dalrorel.common;

import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** FileSystem's command line copies a folder tree, into the target or as a folder inside it. */
public class FileSystemTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void mainCopiesTheFolderTree() throws Exception {
		File source = folder.newFolder("forms");
		new File(source, "Programs/PGIM0001").mkdirs();
		new File(source, "Programs/PGIM0001/CUSTOMER.xml").createNewFile();
		File target = folder.newFolder("copy");

		FileSystem.main(new String[] { source.getPath(), target.getPath(), "false" });
		assertTrue(new File(target, "Programs/PGIM0001/CUSTOMER.xml").exists());
		FileSystem.main(new String[] { source.getPath(), target.getPath(), "true" });
		assertTrue(new File(target, "forms/Programs/PGIM0001/CUSTOMER.xml").exists());
	}
}
