/*
 * Drives the app through a whole procedure-wizard run. It creates the action "approve" on the
 * Invoice bean, opens a new task dialog, presses Choose, searches procedures for "set", checks the
 * selected match and its parameter table, and saves the task. It then checks that business.xml
 * holds the procedure. The static save and texts helpers fill a dialog by collecting its text
 * components depth-first, so save relies on the order in which the dialog lays out its fields.
 */
package com.taltalix.apps.tahoe.appbuilder.guidesigner.formwizards;

import static com.taltalix.apps.tahoe.appbuilder.manager.AppBuilderDriver.edt;
import static com.taltalix.apps.tahoe.appbuilder.manager.AppBuilderDriver.find;
import static com.taltalix.apps.tahoe.appbuilder.manager.AppBuilderDriver.node;
import static com.taltalix.apps.tahoe.appbuilder.manager.AppBuilderDriver.press;
import static com.taltalix.apps.tahoe.appbuilder.manager.AppBuilderDriver.read;
import static com.taltalix.apps.tahoe.appbuilder.manager.AppBuilderDriver.rightClick;
import static com.taltalix.apps.tahoe.appbuilder.manager.AppBuilderDriver.waitFor;
import static com.taltalix.apps.tahoe.appbuilder.manager.AppBuilderDriver.window;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.taltalix.apps.tahoe.appbuilder.manager.AppBuilderDriver;
import com.taltalix.apps.tahoe.appbuilder.manager.BusinessConfigTool;
import com.taltalix.apps.tahoe.appbuilder.manager.business.Action;
import com.taltalix.apps.tahoe.appbuilder.manager.business.BusinessBean;
import com.taltalix.apps.tahoe.appbuilder.manager.business.ui.BusinessBeanTree;

import java.io.File;

import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

import org.dalrorel.ui.DefaultDialog;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The procedure wizard, as the business component configurator's task dialog opens it by "Choose",
 * over the module's datasource (the H2 stand-in's data dictionary).
 */
public class ActionProcedureManagerTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	AppBuilderDriver app;

	@After
	public void stop() throws Exception {
		app.stop();
	}

	@Test
	public void attachesTheChosenProcedureAndItsParametersToTheTask() throws Exception {
		app = new AppBuilderDriver(folder.getRoot());
		File xml = new File(app.program(), "business/business.xml");
		// app.program is only set by the program() call on the line before, so swapping these
		// lines would pass null here.
		LayoutManagerTest.datasource(app.program);
		app.start();
		app.open(BusinessConfigTool.class);
		BusinessBeanTree beans = app.find(BusinessBeanTree.class);
		rightClick(beans, node(beans, BusinessBean.class, "Invoice"));
		press("New Action");
		save(window(DefaultDialog.class), "approve");
		// press returns before the click runs, so the file is polled; the ternary yields null,
		// which keeps waitFor polling, until the action is written.
		waitFor(() -> xml.isFile() && read(xml).contains("name=\"approve\"") ? true : null);

		rightClick(beans, node(beans, Action.class, "approve"));
		press("New Task");
		DefaultDialog task = window(DefaultDialog.class);
		press(task, "Choose");
		ActionProcedureManager wizard = window(ActionProcedureManager.class);
		// With a null text, find returns the first showing JTextField met depth-first, which is
		// taken as the search field.
		edt(() -> find(wizard, JTextField.class, null).setText("set"));
		press(wizard, "search");
		// The list is polled until it has at least one entry, since a present but empty list would
		// make the selection check below fail.
		JList procedures = waitFor(() -> {
			JList list = find(wizard, JList.class, null);
			return list != null && list.getModel().getSize() > 0 ? list : null;
		});
		assertEquals("PCOPK_SYS_VARS.SET_PARA_VALUES", procedures.getSelectedValue());
		press(wizard, "Next >");
		JTable params = waitFor(() -> {
			JTable table = find(wizard, JTable.class, null);
			return table != null && table.getRowCount() > 0 ? table : null;
		});
		// Row 3 is the fourth parameter, and column 2 is its third column.
		assertEquals(30, params.getRowCount());
		assertEquals("NUMBER", params.getValueAt(3, 2));
		press(wizard, "Finish");
		// Waits for the wizard to close before saving, so the chosen procedure is on the task
		// dialog when Save runs.
		waitFor(() -> wizard.isShowing() ? null : true);

		save(task, "post");
		waitFor(() -> read(xml).contains("<task") ? true : null);
		String saved = read(xml);
		// The whole file is the assertion message, so a failure prints what was saved.
		assertTrue(saved, saved.contains("PCOPK_SYS_VARS.SET_PARA_VALUES") && saved.contains("P30"));
	}

	/** Fills the dialog's name, version and description and saves it. */
	static void save(DefaultDialog dialog, String name) throws Exception {
		// Polls until at least three text components are found; fewer would break subList(0, 3)
		// below.
		java.util.List<JTextComponent> fields = waitFor(() -> {
			java.util.List<JTextComponent> found = new java.util.ArrayList<JTextComponent>();
			texts(dialog, found);
			return found.size() >= 3 ? found : null;
		});
		// All three fields get the name first, then the second is overwritten, so for "approve"
		// the fields end as approve, 1, approve.
		edt(() -> {
			for (JTextComponent field : fields.subList(0, 3))
				field.setText(name);
			fields.get(1).setText("1");
		});
		press(dialog, "Save");
	}

	/**
	 * A text component is collected but not descended into; any other container is searched
	 * recursively.
	 */
	static void texts(java.awt.Container c, java.util.List<JTextComponent> fields) {
		for (java.awt.Component child : c.getComponents())
			if (child instanceof JTextComponent)
				fields.add((JTextComponent) child);
			else if (child instanceof java.awt.Container)
				texts((java.awt.Container) child, fields);
	}
}
