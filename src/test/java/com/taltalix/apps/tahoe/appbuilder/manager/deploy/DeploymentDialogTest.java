/*
 * Starts the AppBuilder with a temporary base folder and a tomcat folder. It then deploys the
 * first module of the first application to the "local" connection with WebApplicationDeployer,
 * opens the program and walks the deployment wizard that Archive opens. The first pass picks the
 * server and chooses both target folders through file choosers. It then checks the packaged GUI
 * and services files under the program's .deployment and the WARs copied to the targets. The
 * second pass presses Archive again without reopening the program, types a GUI folder that does
 * not exist, and expects a failure alert that names it.
 */
package com.taltalix.apps.tahoe.appbuilder.manager.deploy;

import static com.taltalix.apps.tahoe.appbuilder.manager.AppBuilderDriver.acknowledge;
import static com.taltalix.apps.tahoe.appbuilder.manager.AppBuilderDriver.choose;
import static com.taltalix.apps.tahoe.appbuilder.manager.AppBuilderDriver.find;
import static com.taltalix.apps.tahoe.appbuilder.manager.AppBuilderDriver.press;
import static com.taltalix.apps.tahoe.appbuilder.manager.AppBuilderDriver.waitFor;
import static com.taltalix.apps.tahoe.appbuilder.manager.AppBuilderDriver.window;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.taltalix.apps.tahoe.appbuilder.manager.AppBuilderDriver;
import com.taltalix.apps.tahoe.appbuilder.manager.IModule;
import com.taltalix.apps.tahoe.appbuilder.manager.IProgram;
import com.taltalix.apps.tahoe.appbuilder.manager.IServerConnection;
import com.taltalix.apps.tahoe.appbuilder.manager.IWorkspace;

import java.io.File;

import javax.swing.JComboBox;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.dalrorel.ui.ListChooser;
import org.dalrorel.ui.ProgressDialog;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Deploys a workspace program through the deployment wizard, opened by the Application Manager's
 * Archive: the server, the two target folders, Finish. The WARs it copies are the ones a web
 * deployment (WebApplicationDeployer to the Tomcat connection) left in the program's .deployment.
 */
public class DeploymentDialogTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	/**
	 * Assigned inside the test, since its constructor needs folders made from tmp.
	 */
	AppBuilderDriver appBuilder;

	@After
	public void stop() throws Exception {
		appBuilder.stop();
	}

	/**
	 * Bounds the whole GUI run to two minutes, so a dialog left waiting fails the test instead of
	 * hanging it.
	 */
	@Test(timeout = 120000)
	public void deploysProgramThroughWizard() throws Exception {
		AppBuilderDriver.assertStandIns();
		File tomcat = tmp.newFolder("tomcat");
		// The tomcat folder goes to the driver as well; the web deployment below places its WARs
		// under its webapps folder.
		appBuilder = new AppBuilderDriver(tmp.newFolder("base"), tomcat);
		appBuilder.start();

		// The open workspace is read from the main window's "current.workspace" attribute.
		IWorkspace workspace = (IWorkspace) appBuilder.main.getAttribute("current.workspace");
		IModule module = workspace.getApplications()[0].getModules()[0];
		IServerConnection local = workspace.getServerConnectionManager().getServerConnectionByName("local");
		// The two asserts that follow check the WARs this deployment leaves under the server's
		// webapps.
		new WebApplicationDeployer().deploy(module, local.getServerInstance(), new ProgressDialog("Web deployment", ""));
		assertTrue(new File(tomcat, "webapps/orders_gui.war").isFile());
		assertTrue(new File(tomcat, "webapps/orders_services.war").isFile());

		appBuilder.selectNode(IProgram.class);
		// Open shows a ListChooser of programs, and the first entry is chosen before Archive is
		// pressed.
		press(appBuilder.main, "Open");
		ListChooser chooser = window(ListChooser.class);
		chooser.getList().setSelectedIndex(0);
		press(chooser, "Ok");
		press(appBuilder.main, "Archive");

		DeploymentDialog wizard = window(DeploymentDialog.class);
		// The wizard builds its server combo box after it shows, so the test polls until a
		// JComboBox can be found.
		final JComboBox servers = waitFor(() -> find(wizard, JComboBox.class, null));
		// The selection is made on the event thread and completes before Next is pressed.
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				servers.setSelectedItem("local");
			}
		});
		press(wizard, "Next >");
		File guiTarget = tmp.newFolder("gui-target");
		File serviceTarget = tmp.newFolder("service-target");
		// The captions differ by one dot: "Browse.." opens the GUI folder chooser and "Browse..."
		// the services one, as the WAR checks below confirm, so they must not be swapped.
		press(wizard, "Browse..");
		choose(guiTarget);
		press(wizard, "Browse...");
		choose(serviceTarget);
		press(wizard, "Next >");
		press(wizard, "Finish");
		// acknowledge yields the text of the alert shown at the end of the wizard.
		assertEquals("Module Deployment complete.", acknowledge());

		File gui = new File(appBuilder.program, ".deployment/GUI");
		// Each path is its own assertion message, so a failure names the file that is missing.
		for (String path : new String[] { "TahoeDesktop.iss", "install.source/jre/README.txt", "install.source/forms/Orders.xml",
				"install.source/config/menus/menu.xml", "install.source/lib/TahoeAppBuilder.jar",
				"Output/TahoeDesktopSetup.exe" })
			assertTrue(path, new File(gui, path).isFile());
		assertTrue(new File(appBuilder.program, ".deployment/services/WEB-INF/web.xml").isFile());
		assertTrue(new File(appBuilder.program, ".deployment/services/config/business.xml").isFile());
		assertTrue(new File(guiTarget, "orders_gui.war").isFile());
		assertTrue(new File(serviceTarget, "orders_services.war").isFile());

		// a GUI target folder typed in that does not exist: the copy fails and the alert says so
		press(appBuilder.main, "Archive");
		DeploymentDialog again = window(DeploymentDialog.class);
		final JComboBox againServers = waitFor(() -> find(again, JComboBox.class, null));
		SwingUtilities.invokeAndWait(() -> againServers.setSelectedItem("local"));
		press(again, "Next >");
		// The first text field on this page is taken to be the GUI target folder.
		final JTextField guiField = waitFor(() -> find(again, JTextField.class, null));
		// The folder "missing" under the tmp root is never created, so copying the GUI WAR into it
		// fails.
		SwingUtilities.invokeAndWait(() -> guiField.setText(new File(tmp.getRoot(), "missing").getPath()));
		press(again, "Next >");
		press(again, "Finish");
		String alert = acknowledge();
		// Only the message prefix and the folder name are checked, so the rest of the message may
		// change freely.
		assertTrue(alert, alert.startsWith("Module Deployment failed: Unable to copy") && alert.contains("missing"));
	}
}
