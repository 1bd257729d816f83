/*
 * Tests the business component configurator through its tree's context menus, with business.xml
 * checked on disk after each step. One test adds an action and a task and then deletes the task
 * after a confirmation box. Another saves an action into a file whose root has only a name and
 * checks that the name survives. A third switches the workspace tree between two programs'
 * business nodes and checks that the same manager retitles itself and writes only to the selected
 * program's file. The save, title and business helpers are shared by the tests.
 */
package com.taltalix.apps.tahoe.appbuilder.manager.business.ui;

import static com.taltalix.apps.tahoe.appbuilder.manager.AppBuilderDriver.answer;
import static com.taltalix.apps.tahoe.appbuilder.manager.AppBuilderDriver.edt;
import static com.taltalix.apps.tahoe.appbuilder.manager.AppBuilderDriver.find;
import static com.taltalix.apps.tahoe.appbuilder.manager.AppBuilderDriver.node;
import static com.taltalix.apps.tahoe.appbuilder.manager.AppBuilderDriver.press;
import static com.taltalix.apps.tahoe.appbuilder.manager.AppBuilderDriver.read;
import static com.taltalix.apps.tahoe.appbuilder.manager.AppBuilderDriver.rightClick;
import static com.taltalix.apps.tahoe.appbuilder.manager.AppBuilderDriver.select;
import static com.taltalix.apps.tahoe.appbuilder.manager.AppBuilderDriver.waitFor;
import static com.taltalix.apps.tahoe.appbuilder.manager.AppBuilderDriver.window;
import static com.taltalix.apps.tahoe.appbuilder.manager.AppBuilderDriver.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.taltalix.apps.tahoe.appbuilder.manager.AppBuilderDriver;
import com.taltalix.apps.tahoe.appbuilder.manager.BusinessConfigTool;
import com.taltalix.apps.tahoe.appbuilder.manager.WorkspaceTree;
import com.taltalix.apps.tahoe.appbuilder.manager.business.Action;
import com.taltalix.apps.tahoe.appbuilder.manager.business.BusinessBean;
import com.taltalix.apps.tahoe.appbuilder.manager.business.Task;

import java.io.File;
import java.util.Enumeration;

import javax.swing.JLabel;
import javax.swing.tree.DefaultMutableTreeNode;

import org.dalrorel.ui.DefaultDialog;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The business component configurator that the program's business node shows. */
public class BusinessBeanManagerTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	AppBuilderDriver app;

	@After
	public void stop() throws Exception {
		app.stop();
	}

	/** Fills the dialog that shows next and saves it. */
	static void save(String name, String description) throws Exception {
		DefaultDialog dialog = window(DefaultDialog.class);
		// The panel's fields are set directly, which needs this class to share the panel's
		// package.
		AbstractBusinessBeanPanel panel = (AbstractBusinessBeanPanel) dialog.getPanel();
		edt(() -> {
			panel.nameField.setText(name);
			panel.versionField.setText("1");
			panel.descriptionField.setText(description);
		});
		// press returns before Save runs, so each caller polls business.xml afterwards.
		press(dialog, "Save");
	}

	@Test
	public void addsAnActionAndATaskAndDeletesTheTaskInBusinessXml() throws Exception {
		app = new AppBuilderDriver(folder.getRoot());
		File xml = new File(app.program(), "business/business.xml");
		app.start();
		app.open(BusinessConfigTool.class);
		// open waits for the tree selection, so the form is read and cast right away rather than
		// polled.
		BusinessBeanManager manager = (BusinessBeanManager) app.form();

		rightClick(manager.businessBeanTree, node(manager.businessBeanTree, BusinessBean.class, "Invoice"));
		press("New Action");
		save("approve", "Approves the invoice");
		waitFor(() -> xml.isFile() && read(xml).contains("name=\"approve\"") ? true : null);

		rightClick(manager.businessBeanTree, node(manager.businessBeanTree, Action.class, "approve"));
		press("New Task");
		save("post", "Posts the invoice");
		waitFor(() -> read(xml).contains("<task") ? true : null);
		// The saved task is expected to carry type db.proc even though the dialog never set a
		// type.
		assertTrue(read(xml), read(xml).contains("name=\"post\"") && read(xml).contains("type=\"db.proc\""));

		rightClick(manager.businessBeanTree, node(manager.businessBeanTree, Task.class, "post"));
		press("Delete Task");
		// answer presses Yes on the confirmation box and returns its message for the check.
		assertEquals("Do you want to Delete post?", answer("Yes"));
		// The ternary is inverted here, so polling stops once no task element is left.
		waitFor(() -> read(xml).contains("<task") ? null : true);
		assertFalse(read(xml).contains("post"));
		// Deleting the task must leave its parent action in the file.
		assertTrue(read(xml).contains("name=\"approve\""));
	}

	@Test
	public void savesAnActionIntoABusinessXmlWithOnlyAName() throws Exception {
		app = new AppBuilderDriver(folder.getRoot());
		File xml = new File(app.program(), "business/business.xml");
		// Replaces the file before start with a root element that has only a name attribute.
		write(xml, "<application name=\"Invoice\"/>\n");
		app.start();
		app.open(BusinessConfigTool.class);
		BusinessBeanManager manager = (BusinessBeanManager) app.form();

		rightClick(manager.businessBeanTree, node(manager.businessBeanTree, BusinessBean.class, "Invoice"));
		press("New Action");
		save("approve", "Approves the invoice");
		// The file already exists, so unlike the other tests no isFile check is needed.
		waitFor(() -> read(xml).contains("name=\"approve\"") ? true : null);
		assertTrue(read(xml), read(xml).contains("name=\"Invoice\""));
	}

	@Test
	public void followsTheProgramWhoseBusinessNodeIsOpened() throws Exception {
		app = new AppBuilderDriver(folder.getRoot());
		File invoice = new File(app.program(), "business/business.xml");
		// Three getParentFile calls go from Invoice/business/business.xml up past business and
		// Invoice to the module folder, so Receipt sits beside Invoice.
		File receipt = new File(invoice.getParentFile().getParentFile().getParentFile(), "Receipt/business/business.xml");
		// Only program.properties is written for Receipt, so its business.xml has to be created by
		// the save below.
		write(new File(receipt.getParentFile().getParentFile(), "program.properties"), "name=Receipt\nversion=1.0\nlanguage=Java\n");
		app.start();
		WorkspaceTree tree = app.find(WorkspaceTree.class);
		select(tree, business(tree, "Invoice"));
		// The manager is polled because selecting a node only starts showing its form.
		BusinessBeanManager manager = waitFor(() -> app.form() instanceof BusinessBeanManager ? (BusinessBeanManager) app.form() : null);
		assertEquals("Invoice - Business Component Configurator", title(manager));

		select(tree, business(tree, "Receipt"));
		// The same manager instance is checked again, so it must retitle itself for the new
		// program rather than be replaced.
		assertEquals("Receipt - Business Component Configurator", title(manager));
		rightClick(manager.businessBeanTree, node(manager.businessBeanTree, BusinessBean.class, "Receipt"));
		press("New Action");
		save("refund", "Refunds the receipt");
		waitFor(() -> receipt.isFile() && read(receipt).contains("name=\"refund\"") ? true : null);
		// program() never writes Invoice's business.xml, so its absence shows the action went only
		// to Receipt.
		assertFalse(invoice.exists());
	}

	static String title(BusinessBeanManager manager) throws Exception {
		// The first showing JLabel found depth-first is taken as the title.
		return waitFor(() -> find(manager, JLabel.class, null)).getText();
	}

	/** The business node of the program in the workspace tree. */
	static DefaultMutableTreeNode business(WorkspaceTree tree, String program) {
		for (Enumeration<?> e = ((DefaultMutableTreeNode) tree.getModel().getRoot()).breadthFirstEnumeration(); e.hasMoreElements();) {
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) e.nextElement();
			// A node matches when its object is a BusinessConfigTool whose getParent().getName()
			// equals the program name.
			if (node.getUserObject() instanceof BusinessConfigTool && program.equals(((BusinessConfigTool) node.getUserObject()).getParent().getName()))
				return node;
		}
		// No match fails the test at once with the program's name.
		throw new AssertionError("no business node of " + program);
	}
}
