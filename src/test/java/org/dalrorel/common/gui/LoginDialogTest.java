/*
 * Starts LoginDialog.main on the event thread, finds its window and clicks approve twice, first
 * with a wrong and then with the right password. getPassword shows whether the dialog kept the
 * password typed.
 */
package org.dalrorel.common.gui;

import static org.junit.Assert.assertEquals;

import com.taltalix.apps.tahoe.appbuilder.manager.AppBuilderDriver;

import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

/** LoginDialog's command line checks the user against the config folder's user section. */
public class LoginDialogTest {

	@After
	public void stop() throws Exception {
		// Disposes every open window after each test so none carries over to the next.
		AppBuilderDriver.disposeAll();
	}

	@Test
	public void mainClearsTheWrongPasswordAndKeepsTheRightOne() throws Exception {
		SwingUtilities.invokeLater(() -> LoginDialog.main(new String[0]));
		final LoginDialog dialog = AppBuilderDriver.window(LoginDialog.class);
		SwingUtilities.invokeAndWait(() -> {
			dialog.userField.setText("admin");
			dialog.passwordField.setText("wrong");
			dialog.approve.doClick();
		});
		assertEquals("", dialog.getPassword());
		SwingUtilities.invokeAndWait(() -> {
			dialog.passwordField.setText("admin");
			dialog.approve.doClick();
		});
		assertEquals("admin", dialog.getPassword());
	}
}
