package com.taltalix.apps.tahoe.gui.thick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.Callable;

import org.dalrorel.ui.Tree;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TestRule;

/**
 * The standalone login of the rich client (LoginForm.main) over the SOAP business service of the
 * stand-in: a wrong password is refused; then the user's global parameters come back and the
 * desktop's frame set opens.
 */
public class LoginFormTest {

	@ClassRule
	public static TestRule server = DesktopDriver.server();

	@Test
	public void loginOpensTheDesktopWithTheUsersParameters() throws Exception {
		final LoginForm[] form = new LoginForm[1];
		DesktopDriver.edt(new Runnable() {
			public void run() {
				form[0] = new LoginForm();
				form[0].userField.setText("ADMIN");
				form[0].passwordField.setText("WRONG");
			}
		});
		DesktopDriver driver = new DesktopDriver();
		Callable<Object> ok = new Callable<Object>() {
			public Object call() {
				form[0].approve.doClick();
				return null;
			}
		};
		driver.run(ok);
		assertEquals("[Incorrect Password.]", driver.dialogs.toString());
		assertEquals(null, form[0].desktop);
		form[0].passwordField.setText("ADMIN");
		driver.run(ok);
		TahoeDesktop desktop = form[0].desktop;
		try {
			assertEquals("[Incorrect Password.]", driver.dialogs.toString());
			assertEquals("ADMIN", desktop.getAttribute("out1"));
			assertEquals("Administrator", desktop.getAttribute("out2"));
			Tree tree = (Tree) desktop.getAttribute("current.menu.panel");
			assertTrue(tree.isShowing());
		} finally {
			desktop.releaseResources();
			DesktopDriver.edt(new Runnable() {
				public void run() {
					((java.awt.Window) ((Tree) form[0].desktop.getAttribute("current.menu.panel")).getTopLevelAncestor()).dispose();
				}
			});
		}
	}
}
