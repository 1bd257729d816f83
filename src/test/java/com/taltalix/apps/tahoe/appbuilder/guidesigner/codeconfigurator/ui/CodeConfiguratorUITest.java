/*
 * Drives the code configurator screen through the AppBuilderDriver helpers. It declares two
 * Integer variables, adds one statement of each kind through its dialog and checks the rows the
 * table shows. It then presses Save and checks the statement types and conditions the adapter
 * holds, and finally edits the first row. Swing components are changed inside edt and polled with
 * waitFor. The Business Component dialog reads a business file written under SAMPLE, and close
 * removes that file along with every open window after the test.
 */
package com.taltalix.apps.tahoe.appbuilder.guidesigner.codeconfigurator.ui;

import static com.taltalix.apps.tahoe.appbuilder.manager.AppBuilderDriver.dialog;
import static com.taltalix.apps.tahoe.appbuilder.manager.AppBuilderDriver.edt;
import static com.taltalix.apps.tahoe.appbuilder.manager.AppBuilderDriver.find;
import static com.taltalix.apps.tahoe.appbuilder.manager.AppBuilderDriver.press;
import static com.taltalix.apps.tahoe.appbuilder.manager.AppBuilderDriver.waitFor;
import static com.taltalix.apps.tahoe.appbuilder.manager.AppBuilderDriver.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.dalrorel.common.FileSystem;
import org.junit.After;
import org.junit.Test;

/** The code configurator screen builds each kind of statement and hands them to its adapter on Save. */
public class CodeConfiguratorUITest {

	/** The sample program's business file, where the Business Component dialog reads it (base folder relative). */
	static final File SAMPLE = new File("workspace/Tahoe-Sample.new");

	/**
	 * Created on the event thread and read by later steps through its tableModel, codeTable and
	 * ccAdapter.
	 */
	CodeConfiguratorUI ui;

	@After
	public void close() throws Exception {
		// Every window is disposed, not only ui, so dialogs left open by a failing step do not
		// outlive the test.
		edt(() -> {
			for (Window window : Window.getWindows())
				window.dispose();
		});
		// SAMPLE is relative to the working directory, so without this delete a later run would
		// find the business file already present.
		FileSystem.delete(SAMPLE.getPath());
	}

	/**
	 * Depth-first, in component order, so a child's own matches come right after it. Indexes such
	 * as get(2) in the test depend on this order.
	 */
	static <T extends Component> List<T> all(Container c, Class<T> type) {
		List<T> found = new ArrayList<T>();
		for (Component child : c.getComponents()) {
			if (type.isInstance(child))
				found.add(type.cast(child));
			if (child instanceof Container)
				found.addAll(all((Container) child, type));
		}
		return found;
	}

	/** Chooses the statement kind and presses Add, which opens its dialog. */
	JDialog add(String kind, String title) throws Exception {
		// The kind must be chosen before Add, since Add opens the dialog of the chosen kind, which
		// is then found by its title.
		press(ui, kind);
		press(ui, "Add");
		return dialog(title);
	}

	@Test
	public void buildsEachKindOfStatement() throws Exception {
		// One action, checkOrder, with task CHECK_ORDER and a STRING parameter p_order. It becomes
		// the first leaf of the Business Component tree.
		write(new File(SAMPLE, "1.0.0/module-1/1.0.0/Premia-Common/business/business.xml"), "<application name=\"Premia-Common\">"
			+ "<action name=\"checkOrder\"><task name=\"t1\" type=\"db.proc\" value=\"CHECK_ORDER\"><param name=\"p_order\" value=\"STRING\"/></task></action></application>");
		edt(() -> ui = new CodeConfiguratorUI());
		press(ui, "Manage Variables");
		JDialog variables = dialog("Option Palette");
		press(variables, "+");
		press(variables, "+");
		// Each + adds a row, and the table is polled until it has both before values are set.
		JTable table = waitFor(() -> find(variables, JTable.class, null).getRowCount() == 2 ? find(variables, JTable.class, null) : null);
		edt(() -> {
			table.setValueAt("i", 0, 0);
			table.setValueAt("Integer", 0, 1);
			table.setValueAt("total", 1, 0);
			table.setValueAt("Integer", 1, 1);
		});
		press(variables, "save");

		JDialog statement = add("if", "If Statement");
		// The third combo box is the right operand, giving "if(i < total) {". The branch AddIf
		// adds keeps the defaults and shows as "else if(i < i) {".
		edt(() -> all(statement, JComboBox.class).get(2).setSelectedItem("total"));
		press(statement, "AddIf");
		press(statement, "save");
		JDialog loop = add("for", "For Statement");
		edt(() -> {
			// Field 0 is the start value and field 2 the limit, which gives "for(i = 0;i < 5; i++)
			// {".
			all(loop, JTextField.class).get(0).setText("0");
			all(loop, JTextField.class).get(2).setText("5");
		});
		press(loop, "save");
		// Saved with its defaults, so the row reads "while(i < i) {".
		press(add("while", "While Statement"), "save");
		JDialog choice = add("switch", "Switch Statement");
		press(choice, "AddCase");
		edt(() -> find(choice, JTextField.class, null).setText("1"));
		press(choice, "save");
		JDialog assignment = add("Assignment", "Assignment Statement");
		edt(() -> {
			all(assignment, JComboBox.class).get(0).setSelectedItem("total");
			// Operand total and value 10, shown as "total=10".
			find(assignment, JTextField.class, null).setText("10");
		});
		press(assignment, "save");
		press(add("Set Property", "Set Property"), "save");
		JDialog expression = add("Expression", "Expression Builder");
		press(expression, "Add");
		press(expression, "+");
		// The second field is the constant added to i, which yields "i=(i+1)".
		edt(() -> all(expression, JTextField.class).get(1).setText("1"));
		press(expression, "AddConst");
		press(expression, "save");
		JDialog error = add("Error Code", "Error Code");
		edt(() -> all(error, JTextField.class).get(0).setText("10256"));
		press(error, "save");

		JDialog business = add("Business Component", "BusinessComponent");
		JTree tree = find(business, JTree.class, null);
		edt(() -> {
			// The first leaf under the root is task t1 of checkOrder.
			DefaultMutableTreeNode task = ((DefaultMutableTreeNode) tree.getModel().getRoot()).getFirstLeaf();
			tree.setSelectionPath(new TreePath(task.getPath()));
		});
		// The dialog's XML is checked only through what it prints to System.out. The finally block
		// restores the stream even if the wait fails.
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream stdout = System.out;
		System.setOut(new PrintStream(out, true));
		try {
			press(business, "save");
			// waitFor keeps polling while it gets null, so this returns once the dialog has
			// closed.
			waitFor(() -> business.isShowing() ? null : true);
		} finally {
			System.setOut(stdout);
		}
		// The parameter is bound to i, the first declared variable.
		assertTrue(out.toString(), out.toString().contains("<businesscomponent name=\"checkOrder\">")
			&& out.toString().contains("<param name=\"p_order\" type=\"STRING\" variableName=\"i\"/>"));

		List<String> rows = new ArrayList<String>();
		edt(() -> {
			// Rows whose third column is empty are skipped, so only rows with a statement label
			// are compared.
			for (int row = 0; row < ui.tableModel.getRowCount(); row++)
				if (!"".equals(ui.tableModel.getValueAt(row, 2)))
					rows.add(ui.tableModel.getValueAt(row, 1) + " [" + ui.tableModel.getValueAt(row, 2) + "]");
		});
		assertEquals("[if(i < total) { [If Statement], else if(i < i) { [If Statement], } [Close], } [Close],"
			+ " for(i = 0;i < 5; i++) { [For Statement], } [Close], while(i < i) { [While Statement], } [Close],"
			+ " switch(i) { [Switch Statement], case(1) { [Switch Statement], } [Close], } [Close], total=10 [Assignment Statement], AAAA.fgcolor=i [Set Property],"
			+ " i=(i+1) [Expression Builder], Err=(10256,i) [Error Code]]", rows.toString());

		press(ui, "Save");
		// The empty task on the event thread lets Save's work there finish before the adapter is
		// read.
		edt(() -> {});
		// The adapter starts with a method entry, and the if with its else becomes a single
		// ConditionGroup.
		assertEquals("[method, Close, ConditionGroup, Close, For, Close, While, Close, Switch, Close, Close, Assignment, Property, Expression, Error Code]",
			ui.ccAdapter.getExecStmtTypes().toString());
		// the statements keep the conditions the rows show
		assertEquals("i < total\ni < i\n", ui.ccAdapter.getExecStmts().get(1).toString());
		// getExecStmts is indexed apart from the type list: element 1 holds both branch
		// conditions, one per line, and element 5 holds the loop.
		assertEquals("for i=0;i < 5;i++", ui.ccAdapter.getExecStmts().get(5).toString());

		// Edit opens the chosen kind's dialog filled from the selected row, and saving it rewrites that row.
		press(ui, "if");
		// With "if" chosen and row 0 selected, Edit opens the If dialog filled from that row.
		edt(() -> ui.codeTable.setRowSelectionInterval(0, 0));
		press(ui, "Edit");
		JDialog edit = dialog("If Statement");
		assertEquals("total", all(edit, JComboBox.class).get(2).getSelectedItem());
		edt(() -> all(edit, JComboBox.class).get(2).setSelectedItem("i"));
		press(edit, "save");
		edt(() -> {});
		// Saving the edit rewrites row 0 in place rather than adding a row.
		assertEquals("if(i < i) {", ui.tableModel.getValueAt(0, 1));
	}
}
