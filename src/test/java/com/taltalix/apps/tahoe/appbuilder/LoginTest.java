/*
 * Drives the application's login dialog through AppBuilderDriver. The first test runs the login on
 * a thread of its own, since it blocks while the dialog shows, and types and presses from the test
 * thread. The second runs main in a separate JVM, because the cancelled login ends the process,
 * which would also end the test runner.
 */
package com.taltalix.apps.tahoe.appbuilder;

import static com.taltalix.apps.tahoe.appbuilder.manager.AppBuilderDriver.answer;
import static com.taltalix.apps.tahoe.appbuilder.manager.AppBuilderDriver.edt;
import static com.taltalix.apps.tahoe.appbuilder.manager.AppBuilderDriver.find;
import static com.taltalix.apps.tahoe.appbuilder.manager.AppBuilderDriver.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.taltalix.apps.tahoe.appbuilder.manager.AppBuilderDriver;

import java.io.File;
import java.util.concurrent.TimeUnit;

import javax.swing.JPasswordField;
import javax.swing.JTextField;

import org.dalrorel.common.gui.LoginDialog;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The login over the "user" section that Main.main shows. */
public class LoginTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	AppBuilderDriver app;

	@After
	public void stop() throws Exception {
		if (app != null)
			app.stop();
	}

	@Test
	public void aWrongPasswordIsRefusedWithTheAlertAndTheRightOneLogsIn() throws Exception {
		app = new AppBuilderDriver(folder.getRoot());
		app.start();
		// start returns only once a login succeeds, so it must not run on the test thread.
		Thread login = new Thread(() -> app.main.start());
		login.start();
		LoginDialog dialog = AppBuilderDriver.window(LoginDialog.class);

		type(dialog, "admin", "wrong");
		press("Ok");
		// Presses OK in the alert and returns its message; the dialog has to stay open for the
		// retry.
		assertEquals("Invalid username/password. Logon denied.", answer("OK"));
		assertTrue(dialog.isShowing());

		type(dialog, "admin", "admin");
		press("Ok");
		// Waits at most 10 seconds; a thread still alive means the correct password was not
		// accepted.
		login.join(10000);
		assertFalse(login.isAlive());
		assertEquals("admin", app.main.getAttribute("application.user"));
	}

	@Test
	public void cancelExits() throws Exception {
		// Same java binary and classpath as this JVM; output goes to a file so that the child
		// never blocks on a full pipe.
		Process process = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(), "-cp",
			System.getProperty("java.class.path"), LoginTest.class.getName())
			.redirectErrorStream(true).redirectOutput(folder.newFile("out.log")).start();
		assertTrue(process.waitFor(60, TimeUnit.SECONDS));
		// Exit code 0 has to come from the cancel path, since main itself exits with 1 or 2.
		assertEquals(0, process.exitValue());
	}

	/** In a JVM of its own: the AppBuilder as its start command runs it, with the login cancelled. */
	public static void main(String[] args) throws Exception {
		// Started before Main.main, which blocks while the dialog shows; 2 marks a press that
		// failed.
		new Thread(() -> {
			try {
				press("Cancel");
			} catch (Exception e) {
				System.exit(2);
			}
		}).start();
		Main.main(new String[] { "Tahoe App Builder", "." });
		// Reached only if Main.main returns instead of ending the process.
		System.exit(1);
	}

	static void type(LoginDialog dialog, String user, String password) throws Exception {
		// Swing fields are changed on the event dispatch thread; find with null takes a field by
		// its class alone.
		edt(() -> {
			find(dialog, JTextField.class, null).setText(user);
			find(dialog, JPasswordField.class, null).setText(password);
		});
	}
}
