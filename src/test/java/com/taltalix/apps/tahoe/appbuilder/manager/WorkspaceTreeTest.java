/*
 * Drives the AppBuilder through AppBuilderDriver against a fresh temporary workspace for each
 * test, then checks that actions on its WorkspaceTree reach both the disk and the tree. A test
 * either starts from an empty workspace or calls app.program() before open(). Tests that call
 * app.program() expect an application Sales 1.0 holding a module Billing 2.0. Nodes are picked by
 * user-object class and label, and driven through context menus, dialogs and forms. Assertions
 * read the property files and folders written under app.workspace. The create helper chains
 * right-click, menu item, details dialog and Save, so each step of a test can use the node the
 * previous step added.
 */
package com.taltalix.apps.tahoe.appbuilder.manager;

import static com.taltalix.apps.tahoe.appbuilder.manager.AppBuilderDriver.answer;
import static com.taltalix.apps.tahoe.appbuilder.manager.AppBuilderDriver.edt;
import static com.taltalix.apps.tahoe.appbuilder.manager.AppBuilderDriver.node;
import static com.taltalix.apps.tahoe.appbuilder.manager.AppBuilderDriver.press;
import static com.taltalix.apps.tahoe.appbuilder.manager.AppBuilderDriver.read;
import static com.taltalix.apps.tahoe.appbuilder.manager.AppBuilderDriver.rightClick;
import static com.taltalix.apps.tahoe.appbuilder.manager.AppBuilderDriver.select;
import static com.taltalix.apps.tahoe.appbuilder.manager.AppBuilderDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Enumeration;
import java.util.Map;

import javax.swing.tree.DefaultMutableTreeNode;

import org.dalrorel.ui.AbstractForm;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The workspace tree and its context menus, in the AppBuilder as Main starts it. */
public class WorkspaceTreeTest {
	/**
	 * TemporaryFolder gives every test its own root, so one test's workspace never carries into
	 * the next.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	AppBuilderDriver app;
	WorkspaceTree tree;

	@Before
	public void start() throws Exception {
		// The driver is built before each test but not started, so a test can prepare content
		// first and then call open() itself.
		app = new AppBuilderDriver(folder.getRoot());
	}

	@After
	public void stop() throws Exception {
		// Runs even when a test fails, so the app does not stay up into the next test.
		app.stop();
	}

	void open() throws Exception {
		app.start();
		// The tree can only be found once start has brought the app up, so open() is the first
		// call of each test that touches tree.
		tree = app.find(WorkspaceTree.class);
	}

	/** Right-clicks the node, picks the item and saves the details dialog with the values. */
	void create(Object node, String item, String name, String version) throws Exception {
		// Looks the node up again by the class and toString text of the given object, so the click
		// lands on the tree node currently holding it.
		rightClick(tree, node(tree, node.getClass(), String.valueOf(node)));
		press(item);
		// The details form only appears after the menu item is pressed; waitFor keeps polling
		// while the lambda returns null, here until the form exists and is showing.
		waitFor(() -> tree.workspaceForm != null && tree.workspaceForm.isShowing() ? tree.workspaceForm : null);
		// The setters touch Swing components, so they run on the event thread.
		edt(() -> {
			tree.workspaceForm.setNameField(name);
			tree.workspaceForm.setDescription(name + " description");
			tree.workspaceForm.setVersion(version);
			tree.workspaceForm.setAuthor("Ann");
		});
		press(tree.workspaceForm, "Save");
		// Save counts as finished once the dialog stops showing; Boolean.TRUE is just a non-null
		// value that ends the wait.
		waitFor(() -> tree.workspaceDialog.isShowing() ? null : Boolean.TRUE);
	}

	@Test
	public void createsAnApplicationAModuleAndAProgram() throws Exception {
		open();
		// A new application is stored under the workspace as name/version, here Sales/1.0.
		create(tree.workspace, "New Application", "Sales", "1.0");
		File application = new File(app.workspace, "Sales/1.0");
		assertTrue(read(new File(application, "application.properties")).contains("description=Sales description"));

		// A null label matches the Application node by class alone; create then finds it again
		// through its user object's text.
		create(node(tree, Application.class, null).getUserObject(), "New Module", "Billing", "2.0");
		File module = new File(application, "Billing/2.0");
		assertTrue(read(new File(module, "module.properties")).contains("author=Ann"));
		// A new module comes with a datasource folder and a default program, which the tree lists
		// as "[Program] default".
		assertTrue(new File(module, "datasource").isDirectory());
		assertTrue(new File(module, "default/program.properties").isFile());
		// Called only for its lookup, so the test depends on the default program node being in the
		// tree.
		node(tree, Program.class, "[Program] default");

		create(node(tree, Module.class, null).getUserObject(), "New Program", "Invoice", "1.1");
		// A program folder sits directly under the module by name, with no version folder, unlike
		// applications and modules.
		File program = new File(module, "Invoice");
		assertTrue(read(new File(program, "program.properties")).contains("version=1.1"));
		// The unit path is the assertion message, so a failure names the folder that is missing.
		for (String unit : new String[] { "gui/APP-INF/classes", "webservice", "business", ".deployment" })
			assertTrue(unit, new File(program, unit).isDirectory());
		node(tree, Program.class, "[Program] Invoice");
	}

	@Test
	public void createsAndEditsAServerConnection() throws Exception {
		open();
		rightClick(tree, node(tree, ServerConnectionManager.class, null));
		press("New Server Connection");
		// Returns the form as soon as tree.serverConnectionForm is no longer null.
		ServerConnectionForm form = waitFor(() -> tree.serverConnectionForm);
		edt(() -> {
			form.setNameField("local");
			form.setServerHost("localhost");
			form.setServerPort("8080");
			form.setServerHome("/opt/tomcat");
			form.setServerType("Tomcat");
		});
		press(form, "ServerConnection.Save");
		// A saved connection is written to .settings/serverconnections as <name>.properties.
		File file = new File(app.workspace, ".settings/serverconnections/local.properties");
		// The file can appear after press returns, so the test polls for it before reading.
		waitFor(() -> file.isFile() ? file : null);
		assertTrue(read(file).contains("server.type=Tomcat"));

		select(tree, node(tree, ServerConnection.class, "local"));
		// Selecting the saved connection opens its editor, and the host read back shows the form
		// holds the saved values.
		ServerConnectionManagerForm edit = waitFor(() -> (ServerConnectionManagerForm) app.form());
		assertEquals("localhost", edit.serverConnectionForm.getServerHost());
		edt(() -> edit.serverConnectionForm.setServerHost("appserver"));
		press(edit, "Save");
		// The file is read only after the confirmation is answered, so the edited host has been
		// written by then.
		assertEquals("Server connection details saved for [local].", answer("OK"));
		assertTrue(read(file).contains("server.host=appserver"));
	}

	@Test
	public void showsTheDetailsOfTheSelectedNode() throws Exception {
		// Prepares content before open(); the checks below expect the application to show Sales,
		// "Sales app", 1.0 and its author.
		app.program();
		open();
		select(tree, node(tree, Application.class, null));
		WorkspaceManagerForm form = (WorkspaceManagerForm) app.form();
		assertEquals("Sales", form.workspacePanel.getNameField());
		assertEquals("Sales app", form.workspacePanel.getDescription());
		assertEquals("1.0", form.workspacePanel.getVersion());
		assertEquals("Ann", form.workspacePanel.getAuthor());

		// a program unit's form is given the unit
		DefaultMutableTreeNode unit = node(tree, BusinessConfigTool.class, null);
		select(tree, unit);
		// formParameters is a private field of AbstractForm, so it is read by reflection; renaming
		// that field breaks this test with NoSuchFieldException.
		Field parameters = AbstractForm.class.getDeclaredField("formParameters");
		parameters.setAccessible(true);
		assertSame(unit.getUserObject(), ((Map<?, ?>) parameters.get(app.form())).get("workspace.userobject"));
	}

	@Test
	public void deletingAnApplicationTakesItsNodeOutOfTheTree() throws Exception {
		app.program();
		open();
		select(tree, node(tree, Application.class, null));
		// Deletes through the workspace model on the event thread rather than through a menu, so
		// the tree has to follow a change made below it.
		edt(() -> tree.workspace.delete("Sales", "1.0"));
		assertFalse(new File(app.workspace, "Sales/1.0").exists());
		// Walks every node under workspaceNode breadth first, so an Application left at any depth
		// fails the test.
		for (Enumeration<?> e = tree.workspaceNode.breadthFirstEnumeration(); e.hasMoreElements();)
			assertFalse(((DefaultMutableTreeNode) e.nextElement()).getUserObject() instanceof Application);
	}

	@Test
	public void savesTheModulesDataSource() throws Exception {
		app.program();
		open();
		// The data source node's user object is the plain String "DataSource", so it is matched by
		// String.class and that text.
		select(tree, node(tree, String.class, "DataSource"));
		DataSourceForm form = (DataSourceForm) app.form();
		edt(() -> {
			form.nameField.setText("billing");
			form.hostField.setText("dbhost");
			form.portField.setText("1521");
			form.identifierField.setText("ORCL");
			form.userNameField.setText("scott");
			form.passwordField.setText("tiger");
		});
		press(form, "Submit");
		File file = new File(app.workspace, "Sales/1.0/Billing/2.0/datasource/datasource.properties");
		// Polls until the file is non-empty and holds a driver.class entry, so the assertions
		// never read an empty or half-written file.
		waitFor(() -> file.length() > 0 && read(file).contains("driver.class") ? file : null);
		String saved = read(file);
		// Colons appear escaped as \:, the way java.util.Properties writes them, so host dbhost,
		// port 1521 and identifier ORCL give jdbc\:oracle\:thin\:@dbhost\:1521\:ORCL.
		assertTrue(saved, saved.contains("database.url=jdbc\\:oracle\\:thin\\:@dbhost\\:1521\\:ORCL"));
		assertTrue(saved, saved.contains("database.username=scott"));
	}
}
