/*
 * Runs the database-form wizard from the layout designer end to end. The test writes the module
 * datasource and starts the app, then opens the designer and chooses "Database Form". It picks
 * table FM_AGENT, unticks one column, sets the captions and steps through the list and summary
 * pages to Finish. It then checks the generated form file and list form file, and counts the
 * fields on the canvas. The datasource helper is shared with ActionProcedureManagerTest and must
 * run before start.
 */
package com.taltalix.apps.tahoe.appbuilder.guidesigner.formwizards;

import static com.taltalix.apps.tahoe.appbuilder.manager.AppBuilderDriver.edt;
import static com.taltalix.apps.tahoe.appbuilder.manager.AppBuilderDriver.find;
import static com.taltalix.apps.tahoe.appbuilder.manager.AppBuilderDriver.press;
import static com.taltalix.apps.tahoe.appbuilder.manager.AppBuilderDriver.read;
import static com.taltalix.apps.tahoe.appbuilder.manager.AppBuilderDriver.waitFor;
import static com.taltalix.apps.tahoe.appbuilder.manager.AppBuilderDriver.window;
import static com.taltalix.apps.tahoe.appbuilder.manager.AppBuilderDriver.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.taltalix.apps.tahoe.appbuilder.manager.AppBuilderDriver;
import com.taltalix.apps.tahoe.gui.BoilerPlateTextComponentPanel;

import java.awt.Component;
import java.awt.Container;
import java.io.File;

import javax.swing.JList;
import javax.swing.JTable;

import org.dalrorel.ui.ListChooser;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The database-form wizard, in the designer as a base folder whose forms section names
 * LayoutDesignCanvas for userDesign.designer opens it, over the module's datasource (the H2 stand-in).
 */
public class LayoutManagerTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	AppBuilderDriver app;

	@After
	public void stop() throws Exception {
		app.stop();
	}

	/** The program's module datasource: the H2 stand-in in Oracle mode. */
	static void datasource(File program) throws Exception {
		// The file goes beside the program, under the module's datasource folder.
		// DB_CLOSE_DELAY=-1 keeps the in-memory H2 database alive after its last connection
		// closes, and INIT runs the classpath script on connect.
		write(new File(program.getParentFile(), "datasource/datasource.properties"), "driver.class=org.h2.Driver\n"
			+ "database.url=jdbc:h2:mem:tahoe;MODE=Oracle;DB_CLOSE_DELAY=-1;INIT=RUNSCRIPT FROM 'classpath:/db/tahoe.sql'\n"
			+ "database.username=sa\ndatabase.password=\n");
	}

	@Test
	public void buildsAFormFromTheChosenTablesColumns() throws Exception {
		// A "base" subfolder, not the temporary root, is the app's base folder.
		app = new AppBuilderDriver(folder.newFolder("base"));
		File program = app.program();
		datasource(program);
		app.start();
		LayoutDesignCanvas canvas = app.openDesigner(LayoutDesignCanvas.class);

		press(canvas, "New");
		ListChooser formChooser = window(ListChooser.class);
		// The selection is made on the event thread through edt, not from the test thread.
		edt(() -> formChooser.getList().setSelectedValue("Database Form", false));
		press(formChooser, "Ok");
		LayoutManager wizard = window(LayoutManager.class);
		JList tables = waitFor(() -> find(wizard, JList.class, null));
		edt(() -> tables.setSelectedValue("FM_AGENT", false));
		press(wizard, "Next >");
		JTable columns = waitFor(() -> find(wizard, JTable.class, null));
		assertEquals(7, columns.getRowCount());
		// Unticks the first row, so of the seven columns listed, six should become fields.
		edt(() -> columns.setValueAt(false, 0, 0));
		press(wizard, "Next >");
		LayoutFormCaption caption = waitFor(() -> find(wizard, LayoutFormCaption.class, null));
		edt(() -> {
			caption.formTitleText.setText("Agents");
			caption.submitCaptionText.setText("Save");
			caption.cancelCaptionText.setText("Close");
		});
		press(wizard, "Next >");
		waitFor(() -> find(wizard, LayoutList.class, null));
		press(wizard, "Next >");
		waitFor(() -> find(wizard, LayoutSelectSummary.class, null));
		press(wizard, "Finish");

		File saved = new File(program, "gui/forms/FM_AGENT.xml");
		// length() is 0 for a file that does not exist yet, so this waits for the file to appear
		// and hold content.
		String xml = waitFor(() -> saved.length() > 0 ? read(saved) : null);
		// Seven columns with one unticked gives the six fields counted here.
		assertEquals(6, fields(canvas));
		assertTrue(xml, xml.contains("FM_AGENT.AGT_NAME") && !xml.contains("FM_AGENT.ROWID") && xml.contains("Agents") && xml.contains("Close"));
		// Finish also writes a list form named after the table with a _LIST suffix.
		assertTrue(new File(program, "gui/forms/FM_AGENT_LIST.xml").isFile());
	}

	/** The generated column fields the canvas shows. */
	static int fields(Container c) {
		// A BoilerPlateTextComponentPanel counts as one and is not searched further; other
		// containers are counted recursively.
		int n = 0;
		for (Component child : c.getComponents())
			n += child instanceof BoilerPlateTextComponentPanel ? 1 : child instanceof Container ? fields((Container) child) : 0;
		return n;
	}
}
