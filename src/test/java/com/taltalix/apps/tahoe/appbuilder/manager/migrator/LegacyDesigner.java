package com.taltalix.apps.tahoe.appbuilder.manager.migrator;

import com.taltalix.apps.tahoe.appbuilder.guidesigner.GUIDesignCanvas;
import com.taltalix.apps.tahoe.appbuilder.manager.AppBuilderDriver;
import com.taltalix.apps.tahoe.appbuilder.manager.Program;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;
import java.util.concurrent.Callable;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import org.junit.rules.TemporaryFolder;
import org.junit.runner.Description;
import org.junit.runners.model.Statement;

/**
 * Test helper, a test's temporary folder (@Rule): open() starts there the AppBuilder
 * (AppBuilderDriver) with its program chosen in the workspace tree and the module's datasource
 * naming the legacy-database stand-in (stubs/db/legacy.sql), and the form designer, made as
 * Main.instantiateForms makes it, whose toolbar commands the tests fire. The AppBuilder is stopped
 * when the test ends, before the folder is deleted.
 */
public class LegacyDesigner extends TemporaryFolder {

	/**
	 * The database lives only in memory and is built from db/legacy.sql on the classpath.
	 */
	public static final String URL = "jdbc:h2:mem:legacy;MODE=Oracle;INIT=RUNSCRIPT FROM 'classpath:/db/legacy.sql'";

	public AppBuilderDriver driver;
	public GUIDesignCanvas canvas;

	@Override
	public Statement apply(final Statement base, Description description) {
		// Wrapping base inside super.apply runs the driver stop within TemporaryFolder's scope, so
		// the AppBuilder is stopped before the folder is deleted.
		return super.apply(new Statement() {
			public void evaluate() throws Throwable {
				try {
					base.evaluate();
				} finally {
					// driver stays null when the test never called open().
					if (driver != null)
						driver.stop();
				}
			}
		}, description);
	}

	public LegacyDesigner open() throws Exception {
		canvas = new GUIDesignCanvas();
		driver = new AppBuilderDriver(getRoot(), new File(getRoot(), "server"));
		// The datasource file is written before start so the module finds it when the AppBuilder
		// loads.
		dataSource(new File(driver.program.getParentFile(), "datasource"));
		driver.start();
		driver.selectNode(Program.class);
		// The canvas gets the context only after a current program is set; the callable answers
		// null until then.
		AppBuilderDriver.waitFor(new Callable<Object>() {
			public Object call() {
				return driver.main.getAttribute("current.program");
			}
		});
		canvas.setApplicationContext(driver.main);
		return this;
	}

	/** Points the command-line mains' database settings at the stand-in (null clears them). */
	public static void settings(String url) {
		for (String key : new String[] { "database.url", "database.username", "database.password" }) {
			// A non-null url sets the url, username "sa" and an empty password; a null url clears
			// all three.
			String value = url == null ? null : key.endsWith("url") ? url : key.endsWith("username") ? "sa" : "";
			if (value == null)
				System.clearProperty(key);
			else
				System.setProperty(key, value);
		}
	}

	/** Writes <dir>/datasource.properties naming the stand-in. */
	public static File dataSource(File dir) throws IOException {
		File file = new File(dir, "datasource.properties");
		AppBuilderDriver.write(file, "database.url=" + URL + "\ndriver.class=org.h2.Driver\ndatabase.username=sa\ndatabase.password=\n");
		return file;
	}

	/** Fires the toolbar command on the event thread; returns at once. */
	public void run(final String command) {
		// invokeLater returns at once, so a modal dialog opened by the command cannot block the
		// test thread that must press it.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				canvas.actionPerformed(new ActionEvent(canvas, ActionEvent.ACTION_PERFORMED, command));
			}
		});
	}

	/** Fires the toolbar command, then presses Yes on the confirmation it shows. */
	public void confirm(String command) throws Exception {
		run(command);
		AppBuilderDriver.press(AppBuilderDriver.window(JDialog.class), "Yes");
	}

	/** Fires the toolbar command, presses Yes on its confirmation and OK on the message it ends with; returns that message. */
	public String migrate(String command) throws Exception {
		confirm(command);
		return AppBuilderDriver.acknowledge();
	}

	/**
	 * Paths are relative to the program's gui/forms folder.
	 */
	public File forms(String path) {
		return new File(driver.program, "gui/forms/" + path);
	}

	public static String read(File file) throws IOException {
		return AppBuilderDriver.read(file);
	}
}
