package com.taltalix.apps.tahoe.appbuilder.manager.business.ui;

import static com.taltalix.apps.tahoe.appbuilder.manager.AppBuilderDriver.answer;
import static com.taltalix.apps.tahoe.appbuilder.manager.AppBuilderDriver.edt;
import static com.taltalix.apps.tahoe.appbuilder.manager.AppBuilderDriver.node;
import static com.taltalix.apps.tahoe.appbuilder.manager.AppBuilderDriver.press;
import static com.taltalix.apps.tahoe.appbuilder.manager.AppBuilderDriver.read;
import static com.taltalix.apps.tahoe.appbuilder.manager.AppBuilderDriver.rightClick;
import static com.taltalix.apps.tahoe.appbuilder.manager.AppBuilderDriver.waitFor;
import static com.taltalix.apps.tahoe.appbuilder.manager.AppBuilderDriver.window;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.taltalix.apps.tahoe.appbuilder.manager.AppBuilderDriver;
import com.taltalix.apps.tahoe.appbuilder.manager.BusinessConfigTool;
import com.taltalix.apps.tahoe.appbuilder.manager.business.Action;
import com.taltalix.apps.tahoe.appbuilder.manager.business.BusinessBean;
import com.taltalix.apps.tahoe.appbuilder.manager.business.Task;

import java.io.File;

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
		AbstractBusinessBeanPanel panel = (AbstractBusinessBeanPanel) dialog.getPanel();
		edt(() -> {
			panel.nameField.setText(name);
			panel.versionField.setText("1");
			panel.descriptionField.setText(description);
		});
		press(dialog, "Save");
	}

	@Test
	public void addsAnActionAndATaskAndDeletesTheTaskInBusinessXml() throws Exception {
		app = new AppBuilderDriver(folder.getRoot());
		File xml = new File(app.program(), "business/business.xml");
		app.start();
		app.open(BusinessConfigTool.class);
		BusinessBeanManager manager = (BusinessBeanManager) app.form();

		rightClick(manager.businessBeanTree, node(manager.businessBeanTree, BusinessBean.class, "Invoice"));
		press("New Action");
		save("approve", "Approves the invoice");
		waitFor(() -> xml.isFile() && read(xml).contains("name=\"approve\"") ? true : null);

		rightClick(manager.businessBeanTree, node(manager.businessBeanTree, Action.class, "approve"));
		press("New Task");
		save("post", "Posts the invoice");
		waitFor(() -> read(xml).contains("<task") ? true : null);
		assertTrue(read(xml), read(xml).contains("name=\"post\"") && read(xml).contains("type=\"db.proc\""));

		rightClick(manager.businessBeanTree, node(manager.businessBeanTree, Task.class, "post"));
		press("Delete Task");
		assertEquals("Do you want to Delete post?", answer("Yes"));
		waitFor(() -> read(xml).contains("<task") ? null : true);
		assertFalse(read(xml).contains("post"));
		assertTrue(read(xml).contains("name=\"approve\""));
	}
}
