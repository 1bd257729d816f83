/*
 * Checks that BusinessBeanBuilder.main prints an application and its action from a small business
 * XML file, and that save failures in BusinessBean and BusinessBeanBuilder come out as
 * IOException. The main test captures System.out in a buffer and restores it afterwards.
 */
package com.taltalix.apps.tahoe.appbuilder.manager.business;

import static org.junit.Assert.assertTrue;

import com.taltalix.apps.tahoe.appbuilder.manager.AppBuilderDriver;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** BusinessBeanBuilder's command line prints the tree of a business file. */
public class BusinessBeanBuilderTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void mainPrintsTheApplicationAndItsActions() throws Exception {
		File business = new File(folder.getRoot(), "business.xml");
		AppBuilderDriver.write(business, "<application name=\"orders\" version=\"1.0\" description=\"Order entry\">"
			+ "<action name=\"save-order\" version=\"1.0\" description=\"Saves\"><task name=\"insert\" type=\"db.proc\"/></action>"
			+ "</application>");
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		PrintStream stdout = System.out;
		// Autoflush pushes each println into the buffer, so the text is complete once main
		// returns.
		System.setOut(new PrintStream(printed, true));
		try {
			BusinessBeanBuilder.main(new String[] { business.getPath() });
		} finally {
			// Restored in finally, so a failing main does not leave System.out redirected for
			// later tests.
			System.setOut(stdout);
		}
		String tree = printed.toString();
		// The application line is indented four spaces and the action line eight, joined by CRLF,
		// so the check depends on that exact line ending.
		assertTrue(tree, tree.contains("    orders, 1.0, Order entry\r\n        save-order, 1.0, Saves"));
	}

	@Test(expected = IOException.class)
	public void saveReportsAFailedWrite() throws Exception {
		BusinessBean bean = new BusinessBean(null);
		bean.setName("orders");
		// Every byte written throws, as on a full disk; save must let the IOException through.
		bean.save(new OutputStream() {
			public void write(int b) throws IOException {
				throw new IOException("No space left on device");
			}
		});
	}

	@Test(expected = IOException.class)
	public void builderSaveReportsAFailedWrite() throws Exception {
		// The folder "missing" is never created, so the file cannot be written.
		new BusinessBeanBuilder(new File(folder.getRoot(), "missing/business.xml").getPath(), null).save();
	}
}
