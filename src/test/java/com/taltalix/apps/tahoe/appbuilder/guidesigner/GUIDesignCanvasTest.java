/*
 * Drives the form designer through synthetic mouse and key events, button presses and dialog
 * answers, then checks the designer's block of components, their attributes and the files written
 * under the program folder. Before each case, openDesigner builds a workspace in a temporary
 * folder, starts the AppBuilder and opens the canvas, and after each case stop shuts it down.
 * Helpers such as place, menu and input turn a point, a context-menu item or a typed answer into
 * events. Most cases then poll with waitFor, handing it a supplier that yields null until the
 * expected state appears.
 */
package com.taltalix.apps.tahoe.appbuilder.guidesigner;

import static com.taltalix.apps.tahoe.appbuilder.manager.AppBuilderDriver.dialog;
import static com.taltalix.apps.tahoe.appbuilder.manager.AppBuilderDriver.edt;
import static com.taltalix.apps.tahoe.appbuilder.manager.AppBuilderDriver.find;
import static com.taltalix.apps.tahoe.appbuilder.manager.AppBuilderDriver.press;
import static com.taltalix.apps.tahoe.appbuilder.manager.AppBuilderDriver.read;
import static com.taltalix.apps.tahoe.appbuilder.manager.AppBuilderDriver.waitFor;
import static com.taltalix.apps.tahoe.appbuilder.manager.AppBuilderDriver.window;
import static com.taltalix.apps.tahoe.appbuilder.manager.AppBuilderDriver.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.taltalix.apps.tahoe.appbuilder.manager.AppBuilderDriver;
import com.taltalix.apps.tahoe.appbuilder.manager.ApplicationManagerForm;
import com.taltalix.apps.tahoe.gui.Action;
import com.taltalix.apps.tahoe.gui.Event;
import com.taltalix.apps.tahoe.gui.ListComponent;
import com.taltalix.apps.tahoe.gui.Parameter;
import com.taltalix.apps.tahoe.gui.TComponent;
import com.taltalix.apps.tahoe.gui.Validation;

import java.awt.Color;
import java.awt.Component;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.MenuElement;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.dalrorel.ui.ContextMenu;
import org.dalrorel.ui.ListChooser;
import org.dalrorel.ui.Option;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The form designer's jobs, in the AppBuilder as Main starts it: a program chosen in the workspace
 * tree, its application opened in the Application Manager, and the designer opened by GUI-Design.
 */
public class GUIDesignCanvasTest {
	/**
	 * A fresh folder per case, so saved forms and properties from one case never reach another.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	AppBuilderDriver app;
	File program;
	GUIDesignCanvas canvas;
	/**
	 * The block's design-time component: the surface that click, key and the toolbar clicks
	 * target, and the parent every placed component is expected to have.
	 */
	Component form;

	@Before
	public void openDesigner() throws Exception {
		// The order matters: the program folder is read after the driver is built on the temporary
		// base, the app is started before the designer is opened, and form is only taken once the
		// canvas exists.
		app = new AppBuilderDriver(folder.newFolder("base"));
		program = app.program();
		app.start();
		canvas = app.openDesigner(GUIDesignCanvas.class);
		form = canvas.block.getDesignTimeComponent();
	}

	@After
	public void stop() throws Exception {
		app.stop();
	}

	TComponent component(String id) {
		return (TComponent) canvas.block.findByIdentifier(id);
	}

	/** Waits for the component, placed by a command or a paste. */
	TComponent placed(String id) throws Exception {
		// Returns as soon as findByIdentifier finds the id, because component yields null until
		// then.
		return waitFor(() -> component(id));
	}

	void mouse(Component c, int id, int x, int y, int clicks, int button, boolean popup) throws Exception {
		// The MouseEvent arguments are source, id, time, no modifiers, x, y, click count, popup
		// flag and button, so a caller picks the popup flag and button for each press or release.
		edt(() -> c.dispatchEvent(new MouseEvent(c, id, System.currentTimeMillis(), 0, x, y, clicks, popup, button)));
	}

	/**
	 * Sends press, release and click at one point in that order, as a real left click would; with
	 * clicks set to 2 the palette opens, as in propertyPaletteSavesValuesAndColours.
	 */
	void click(Component c, int x, int y, int clicks) throws Exception {
		mouse(c, MouseEvent.MOUSE_PRESSED, x, y, clicks, MouseEvent.BUTTON1, false);
		mouse(c, MouseEvent.MOUSE_RELEASED, x, y, clicks, MouseEvent.BUTTON1, false);
		mouse(c, MouseEvent.MOUSE_CLICKED, x, y, clicks, MouseEvent.BUTTON1, false);
	}

	void key(int code) throws Exception {
		// Only KEY_PRESSED is sent, with no typed or released event, and always to form rather
		// than to the selected component.
		edt(() -> form.dispatchEvent(new KeyEvent(form, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, code, KeyEvent.CHAR_UNDEFINED)));
	}

	/** Places a component of a COMPONENT_ARRAY command at the point. */
	TComponent place(String command, int x, int y, String id) throws Exception {
		// clickedPoint is set before the command is pressed, so the component appears at (x, y);
		// the ids asked for are the type in lower case plus a counter, e.g. Textfield gives
		// textfield0.
		edt(() -> canvas.clickedPoint = new java.awt.Point(x, y));
		press(canvas, command);
		return placed(id);
	}

	/** Right-clicks the component and chooses the item of its context menu (also in submenus). */
	void menu(Component c, String item) throws Exception {
		// The popup flag is true only on the release, so the context menu is triggered when the
		// right button comes up.
		mouse(c, MouseEvent.MOUSE_PRESSED, 5, 5, 1, MouseEvent.BUTTON3, false);
		mouse(c, MouseEvent.MOUSE_RELEASED, 5, 5, 1, MouseEvent.BUTTON3, true);
		// The menu is looked up by the component's type in propertyComponentContextList, so every
		// component of one type shares one menu.
		ContextMenu contextMenu = (ContextMenu) canvas.propertyComponentContextList.get(canvas.getType(c));
		AbstractButton button = item(contextMenu, item);
		edt(() -> contextMenu.setVisible(false));
		// The click is queued with invokeLater so this thread goes on at once while the item's
		// action runs, for example while a dialog it opens waits for an answer.
		javax.swing.SwingUtilities.invokeLater(() -> button.doClick());
	}

	/**
	 * Searches depth first and matches only leaves by action command, so a submenu never matches
	 * itself and an item nested in a submenu, such as onChange.ClientSide, is still found; null
	 * means no leaf matched.
	 */
	static AbstractButton item(MenuElement menu, String text) {
		for (MenuElement child : menu.getSubElements()) {
			if (child instanceof AbstractButton && text.equals(((AbstractButton) child).getActionCommand()) && child.getSubElements().length == 0)
				return (AbstractButton) child;
			AbstractButton found = item(child, text);
			if (found != null)
				return found;
		}
		return null;
	}

	/** Answers the input box that shows next. */
	static void input(String text) throws Exception {
		// The box wanted is a showing JDialog that holds both a JOptionPane and a JTextField,
		// which tells the name and count prompts apart from the other dialogs the designer shows.
		JDialog box = waitFor(() -> {
			for (Window w : Window.getWindows())
				if (w instanceof JDialog && w.isShowing() && find(w, JOptionPane.class, null) != null && find(w, JTextField.class, null) != null)
					return (JDialog) w;
			return null;
		});
		edt(() -> find(box, JTextField.class, null).setText(text));
		press(box, "OK");
	}

	/** Each component's stored element by id, from the form saved as XML. */
	static Map<String, String> elements(String xml) {
		Map<String, String> elements = new TreeMap<String, String>();
		// The split is on a newline, indentation and a '<' followed by a lower-case letter, so
		// closing tags never start a piece. The piece "button id=\"button0\" left=\"20\"/>" is
		// stored under button0 with its whitespace runs collapsed, and the TreeMap keeps the keys
		// sorted.
		for (String element : xml.split("\n\\s*<(?=[a-z])"))
			if (element.contains(" id=\""))
				elements.put(element.replaceAll("(?s).* id=\"([^\"]*)\".*", "$1"), element.replaceAll("\\s+", " ").trim());
		return elements;
	}

	/** New on the designer (the form designer that userDesign.designer names) asks for the kind of form. */
	private void newBlankForm() throws Exception {
		// The wait ends only when the block has no components left, which is how the blank form is
		// known to be in place.
		press(canvas, "New");
		ListChooser formChooser = window(ListChooser.class);
		edt(() -> formChooser.getList().setSelectedValue("Blank Form", false));
		press(formChooser, "Ok");
		waitFor(() -> canvas.block.getComponents().hasMoreElements() ? null : true);
	}

	@Test
	public void placesEachComponentTheToolbarOffers() throws Exception {
		// These commands place a component straight away at clickedPoint, e.g. Radiobutton at (10,
		// 160) as radiobutton0.
		String[] immediate = { "Button", "Label", "Textfield", "Checkbox", "Combobox", "Radiobutton", "Tabset" };
		for (int i = 0; i < immediate.length; i++)
			place(immediate[i], 10, 10 + 30 * i, immediate[i].toLowerCase() + "0");
		String[] onClick = { "hidden", "boilerplatetextfield", "boilerplatecombobox", "datefield", "stackedcanvas" };
		for (int i = 0; i < onClick.length; i++) {
			String command = onClick[i];
			press(canvas, command);
			// These commands wait for a click on the form, so each one is pressed and the canvas's
			// actionCommand is awaited before form is clicked.
			waitFor(() -> command.equals(canvas.actionCommand) ? true : null);
			// Clicking at (302, 53) for i = 1 must give left 300 and top 50: the stored point is
			// the click minus 2 across and minus 3 down.
			click(form, 302, 13 + 40 * i, 1);
			TComponent c = placed(onClick[i] + "0");
			assertEquals(onClick[i], c.getTypeName());
			assertEquals("300", c.getAttribute("left"));
			assertEquals(Integer.toString(10 + 40 * i), c.getAttribute("top"));
			assertTrue(c.getDesignTimeComponent().getWidth() > 0);
		}
		assertEquals("button0", ((JButton) component("button0").getDesignTimeComponent()).getText());
		assertEquals(form, component("button0").getDesignTimeComponent().getParent());
	}

	@Test
	public void selectsMovesNudgesAndDeletes() throws Exception {
		Component button = place("Button", 20, 20, "button0").getDesignTimeComponent();
		click(button, 5, 5, 1);
		// A single click selects, and the selected component is marked by a DotDashBorder.
		assertTrue(((javax.swing.JComponent) button).getBorder() instanceof DotDashBorder);
		mouse(button, MouseEvent.MOUSE_PRESSED, 5, 5, 1, MouseEvent.BUTTON1, false);
		// The drag is 43 right and 28 down from (20, 20), which would give (63, 48), but the
		// location asserted is (60, 45).
		mouse(button, MouseEvent.MOUSE_RELEASED, 48, 33, 1, MouseEvent.BUTTON1, false);
		assertEquals(new java.awt.Point(60, 45), button.getLocation());
		key(KeyEvent.VK_RIGHT);
		key(KeyEvent.VK_DOWN);
		// Each arrow moves the selection by 5, from (60, 45) to (65, 50), and the attributes are
		// polled because the keys may be handled after key returns.
		waitFor(() -> "65".equals(component("button0").getAttribute("left")) && "50".equals(component("button0").getAttribute("top")) ? true : null);
		key(KeyEvent.VK_DELETE);
		assertNull(component("button0"));
		// Delete removes both the entry in the block and the Swing component from form.
		assertNull(button.getParent());
	}

	@Test
	public void copiesPastesAndCuts() throws Exception {
		TComponent text = place("Textfield", 20, 20, "textfield0");
		// Changing value before the copy shows that the paste does not keep it: the asserted value
		// of textfield1 is its own new id.
		text.setAttribute("value", "changed");
		menu(text.getDesignTimeComponent(), "Copy");
		waitFor(() -> "Copy".equals(canvas.actionCommand) ? true : null);
		menu(form, "Paste");
		TComponent pasted = placed("textfield1");
		// The pasted copy goes to left 5, not to the 20 of the component copied.
		assertEquals("5", pasted.getAttribute("left"));
		assertEquals("textfield1", pasted.getAttribute("value"));
		menu(text.getDesignTimeComponent(), "Cut");
		waitFor(() -> component("textfield0") == null ? true : null);
	}

	@Test
	public void insertsAGridAToolbarAndATabSet() throws Exception {
		press(canvas, "grid");
		waitFor(() -> "grid".equals(canvas.actionCommand) ? true : null);
		click(form, 100, 200, 1);
		// The grid click opens the Insert Grid dialog, whose spinners are read when spinnerOk is
		// pressed.
		JDialog grid = dialog("Insert Grid");
		edt(() -> {
			canvas.rowSpinner.setValue(3);
			canvas.columnSpinner.setValue(4);
		});
		press(grid, "spinnerOk");
		// With 3 rows and 4 columns set, the expected display-row-count is 5.
		assertEquals("5", placed("grid0").getAttribute("display-row-count"));

		press(canvas, "toolbar");
		waitFor(() -> "toolbar".equals(canvas.actionCommand) ? true : null);
		// The toolbar click is queued because it opens the count prompt that input answers next;
		// the count 4 must give width 80 and four children.
		javax.swing.SwingUtilities.invokeLater(() -> form.dispatchEvent(new MouseEvent(form, MouseEvent.MOUSE_CLICKED, 0, 0, 400, 20, 1, false, MouseEvent.BUTTON1)));
		input("4");
		assertEquals("80", placed("toolbar0").getAttribute("width"));
		assertEquals(4, ((javax.swing.JToolBar) component("toolbar0").getDesignTimeComponent()).getComponentCount());

		javax.swing.JTabbedPane tabs = (javax.swing.JTabbedPane) place("Tabset", 10, 300, "tabset0").getDesignTimeComponent();
		// A new tab set starts with 5 tabs, each a nested GUIDesignCanvas with a block of its own.
		assertEquals(5, tabs.getTabCount());
		GUIDesignCanvas tab = (GUIDesignCanvas) tabs.getComponentAt(0);
		// The root form's move event later records its 1200-wide panel in the width attribute.
		assertEquals(800, tab.getCanvasWidth());
		assertEquals("form0", tab.block.getAttribute("id"));
	}

	@Test
	public void propertyPaletteSavesValuesAndColours() throws Exception {
		Component text = place("Textfield", 20, 20, "textfield0").getDesignTimeComponent();
		click(text, 5, 5, 2);
		// The double click opens the palette titled with the id and the type in brackets.
		JDialog palette = dialog("textfield0 [Textfield]");
		JTable table = find(palette, JTable.class, null);
		edt(() -> {
			// Cell (0, 1) holds the value property; the editor of cell (3, 2) is a button that
			// opens the colour chooser.
			table.setValueAt("Order No", 0, 1);
			table.editCellAt(3, 2);
		});
		// The click is queued because the chooser dialog it opens would otherwise hold this
		// thread.
		javax.swing.SwingUtilities.invokeLater(() -> ((JButton) table.getEditorComponent()).doClick());
		JDialog chooser = dialog("Pick a Color");
		edt(() -> find(chooser, JColorChooser.class, null).setColor(new Color(0x33, 0x66, 0x99)));
		press(chooser, "OK");
		// Ok is pressed only once the colour cell has stopped editing, so the chosen colour is in
		// the table before the palette is saved.
		waitFor(() -> table.isEditing() ? null : true);
		press(palette, "Ok");
		waitFor(() -> "Order No".equals(component("textfield0").getAttribute("value")) ? true : null);
		// The colour is stored as hex #RRGGBB: 0x33, 0x66 and 0x99 give #336699.
		assertEquals("#336699", component("textfield0").getAttribute("bgcolor"));
		assertEquals(new Color(0x33, 0x66, 0x99), text.getBackground());
		assertEquals("Order No", ((JTextField) text).getText());
	}

	@Test
	public void optionPaletteReplacesTheOptions() throws Exception {
		TComponent combo = place("Combobox", 20, 20, "combobox0");
		((ListComponent) combo).addOption(new Option("Yes", "Y"));
		menu(combo.getDesignTimeComponent(), "Edit Options");
		JDialog options = dialog("Option Palette");
		press(options, "+");
		// The "+" row is awaited by row count, since pressing the button does not wait for the
		// table to grow from 1 to 2 rows.
		JTable table = waitFor(() -> find(options, JTable.class, null).getRowCount() == 2 ? find(options, JTable.class, null) : null);
		edt(() -> {
			table.setValueAt("No", 1, 0);
			table.setValueAt("N", 1, 1);
		});
		press(options, "save");
		// the option the combo box held comes back with its text and value in their own columns
		Option[] saved = waitFor(() -> ((ListComponent) combo).getOptions().length == 2 ? ((ListComponent) combo).getOptions() : null);
		assertEquals("Yes", saved[0].getText());
		assertEquals("Y", saved[0].getValue());
		assertEquals("N", saved[1].getValue());
	}

	@Test
	public void attachQuerySavesTheFormAndItsQuery() throws Exception {
		TComponent combo = place("Combobox", 20, 20, "combobox0");
		menu(combo.getDesignTimeComponent(), "Attach Query");
		// The name answered here, orders, names the form file and prefixes the query file.
		input("orders");
		JDialog query = dialog("combobox0");
		edt(() -> find(query, JTextField.class, null).setText("SELECT CODE, NAME FROM STATUS"));
		press(query, "save");
		// The query file path is built from the form name, the component type and the id: Combobox
		// and combobox0 in orders give orders.combobox0.properties.
		File file = new File(program, "gui/forms/Field Defenition/Combobox/orders.combobox0.properties");
		waitFor(() -> file.exists() ? true : null);
		assertTrue(read(file).contains("db.query=SELECT CODE, NAME FROM STATUS"));
		assertTrue(new File(program, "gui/forms/orders.xml").isFile());
	}

	/**
	 * The wizard attaches business actions with their procedures and parameters. Selecting action A,
	 * then B, then A again (now with stored parameters) and B leaves each with its own procedure.
	 */
	@Test
	public void serverValidationWizardAttachesBusinessActions() throws Exception {
		// Two business actions, each with one db.proc task and one STRING parameter, are what the
		// wizard's actions tree shows.
		write(new File(program, "business/business.xml"), "<application name=\"Invoice\">"
			+ "<action name=\"checkOrder\"><task name=\"t1\" type=\"db.proc\" value=\"CHECK_ORDER\"><param name=\"p_order\" value=\"STRING\"/></task></action>"
			+ "<action name=\"checkItem\"><task name=\"t2\" type=\"db.proc\" value=\"CHECK_ITEM\"><param name=\"p_item\" value=\"STRING\"/></task></action></application>");
		TComponent text = place("Textfield", 20, 20, "textfield0");
		menu(text.getDesignTimeComponent(), "onBlur");
		JDialog wizard = dialog("Register Validators..");
		press(wizard, ">>");
		press(wizard, "Next >");
		JTree validators = waitFor(() -> find(wizard, org.dalrorel.ui.Tree.class, null));
		edt(() -> validators.setSelectionPath(path(validators, "Procedure")));
		press(wizard, ">>");
		press(wizard, "Next >");
		// The actions tree is told apart from the validators tree by identity, since both are
		// found by the same class.
		JTree actions = waitFor(() -> { JTree t = find(wizard, org.dalrorel.ui.Tree.class, null); return t != validators ? t : null; });
		edt(() -> actions.setSelectionPath(path(actions, "checkOrder")));
		JTextField field = waitFor(() -> find(wizard, JTextField.class, null));
		edt(() -> field.setText("textfield0"));
		// Switching away and back, with checkOrder already holding its parameter, must not give
		// checkOrder the procedure of checkItem.
		for (String name : new String[] { "checkItem", "checkOrder", "checkItem" })
			edt(() -> actions.setSelectionPath(path(actions, name)));
		press(wizard, "Finish");
		Event event = waitFor(() -> text.findEventByName("onBlur"));
		Validation validation = event.findByName("Procedure");
		assertEquals("server", validation.getAttribute("type"));
		Action action = validation.findByName("checkOrder");
		assertEquals("CHECK_ORDER", action.getAttribute("procName"));
		Parameter parameter = action.findByName("p_order");
		assertEquals("textfield0", parameter.getAttribute("field"));
		// Form is the source recorded for a parameter bound to a field of the form.
		assertEquals("Form", parameter.getAttribute("source"));
		assertEquals("CHECK_ITEM", validation.findByName("checkItem").getAttribute("procName"));
	}

	/**
	 * Takes the first node, in depth-first order, whose toString equals the text, and fails with
	 * an AssertionError naming it if none does; the tree's root must be a DefaultMutableTreeNode.
	 */
	static TreePath path(JTree tree, String text) {
		DefaultMutableTreeNode root = (DefaultMutableTreeNode) tree.getModel().getRoot();
		for (java.util.Enumeration<?> e = root.depthFirstEnumeration(); e.hasMoreElements();) {
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) e.nextElement();
			if (text.equals(node.toString()))
				return new TreePath(node.getPath());
		}
		throw new AssertionError("no node " + text);
	}

	@Test
	public void clientValidationSetsTheFunctionName() throws Exception {
		TComponent text = place("Textfield", 20, 20, "textfield0");
		// The item is found by its leaf action command, onChange.ClientSide, under the context
		// menu's submenus.
		menu(text.getDesignTimeComponent(), "onChange.ClientSide");
		JDialog client = dialog("Client Validation");
		edt(() -> find(client, JTextField.class, null).setText("checkOrderNo"));
		press(client, "save");
		Event event = waitFor(() -> text.findEventByName("onChange"));
		// The client validation is stored under the name client on the event.
		assertEquals("checkOrderNo", event.findByName("client").getFunctionName());
	}

	@Test
	public void savesRefreshesStartsNewAndOpens() throws Exception {
		place("Button", 20, 20, "button0");
		place("Textfield", 20, 60, "textfield0").setAttribute("bgcolor", "#336699");
		Option yes = new Option("Yes", "Y");
		yes.setSelected("true");
		((ListComponent) place("Combobox", 20, 100, "combobox0")).addOption(yes);
		press(canvas, "Save");
		input("orders");
		File saved = new File(program, "gui/forms/orders.xml");
		waitFor(() -> saved.exists() && saved.length() > 0 ? true : null);
		String xml = read(saved);
		// form0 is among the saved elements, beside the three placed components.
		assertEquals("[button0, combobox0, form0, textfield0]", elements(xml).keySet().toString());

		place("Button", 20, 140, "button1");
		press(canvas, "Refresh");
		// Refresh reloads from the saved file, so button1, placed after the save, is gone while
		// button0 comes back.
		waitFor(() -> component("button1") == null ? component("button0") : null);
		press(canvas, "Save");
		edt(() -> {});
		// Comparing per-id maps leaves the order of elements in the two saves out of the check.
		assertEquals(elements(xml), elements(read(saved)));
		// the reloaded combo box stores its option still selected
		assertTrue(read(saved).contains("selected=\"true\""));

		newBlankForm();
		press(canvas, "Open");
		JDialog chooser = dialog("Open File");
		JTree files = find(chooser, JTree.class, null);
		// The chooser lists saved forms under forms/ with the file name.
		edt(() -> files.setSelectionPath(path(files, "forms/orders.xml")));
		press(chooser, "Ok");
		assertEquals("Y", ((ListComponent) placed("combobox0")).getOptions()[0].getValue());
		assertEquals("#336699", component("textfield0").getAttribute("bgcolor"));

		// a button placed on the opened form takes the next free id and leaves the loaded button0 in place
		TComponent button0 = placed("button0");
		// The count of form's children is taken first, since the new button's id is not known
		// until it appears.
		int shown = ((java.awt.Container) form).getComponentCount();
		edt(() -> canvas.clickedPoint = new java.awt.Point(20, 140));
		press(canvas, "Button");
		waitFor(() -> ((java.awt.Container) form).getComponentCount() > shown ? true : null);
		// getComponentNames holds the placed components only, not form0, and the new button takes
		// button1.
		assertEquals("[button0, button1, combobox0, textfield0]", new TreeSet<Object>(java.util.Collections.list(canvas.block.getComponentNames())).toString());
		assertEquals(button0, component("button0"));
	}

	@Test
	public void reopenedFormKeepsItsEventsTabSetAndToolbar() throws Exception {
		TComponent text = place("Textfield", 20, 20, "textfield0");
		menu(text.getDesignTimeComponent(), "onChange.ClientSide");
		JDialog client = dialog("Client Validation");
		edt(() -> find(client, JTextField.class, null).setText("checkOrderNo"));
		press(client, "save");
		waitFor(() -> text.findEventByName("onChange"));
		place("Tabset", 10, 300, "tabset0");
		press(canvas, "toolbar");
		waitFor(() -> "toolbar".equals(canvas.actionCommand) ? true : null);
		javax.swing.SwingUtilities.invokeLater(() -> form.dispatchEvent(new MouseEvent(form, MouseEvent.MOUSE_CLICKED, 0, 0, 400, 20, 1, false, MouseEvent.BUTTON1)));
		input("3");
		placed("toolbar0");
		press(canvas, "Save");
		input("orders");
		File saved = new File(program, "gui/forms/orders.xml");
		waitFor(() -> saved.exists() && saved.length() > 0 ? true : null);
		String xml = read(saved);

		press(canvas, "Refresh");
		// The wait ends on a different object under textfield0, which shows the form was reloaded
		// rather than kept.
		TComponent reopened = waitFor(() -> component("textfield0") != text ? component("textfield0") : null);
		assertEquals("checkOrderNo", reopened.findEventByName("onChange").findByName("client").getFunctionName());
		javax.swing.JTabbedPane tabs = (javax.swing.JTabbedPane) placed("tabset0").getDesignTimeComponent();
		assertEquals(800, ((GUIDesignCanvas) tabs.getComponentAt(0)).getCanvasWidth());
		assertEquals(3, ((javax.swing.JToolBar) component("toolbar0").getDesignTimeComponent()).getComponentCount());
		press(canvas, "Save");
		edt(() -> {});
		// the same lines, in the order the components come out
		assertEquals(new TreeSet<String>(Arrays.asList(xml.split("\n"))), new TreeSet<String>(Arrays.asList(read(saved).split("\n"))));
		assertTrue(xml.contains("checkOrderNo</validator>"));
	}

	@Test
	public void htmlPreviewTransformsTheFormToPreviewHtml() throws Exception {
		File base = app.base;
		new File(base, "temp").mkdirs();
		new File(base, "xslt").mkdirs();
		// The stylesheet is copied from xslt/document.xsl, relative to the working directory, into
		// the base folder, where HtmlPreview reads it.
		Files.copy(new File("xslt/document.xsl").toPath(), new File(base, "xslt/document.xsl").toPath());
		place("Button", 20, 20, "button0");
		press(canvas, "HtmlPreview");
		File html = new File(base, "temp/preview.html");
		waitFor(() -> html.exists() && html.length() > 0 ? true : null);
		String page = read(html);
		// The button placed at (20, 20) must come out with that position and a width of 100 and
		// height of 25 in its inline style.
		assertTrue(page, page.contains("type=\"button\"") && page.contains("left:20px;top:20px;width:100px;height:25px"));
	}

	/** The preview shows the button's label, and a field takes focus, is typed into and is left. */
	@Test
	public void richClientPreviewShowsTheFormInADialog() throws Exception {
		new File(app.base, "temp").mkdirs();
		place("Button", 20, 20, "button0").setAttribute("value", "Load Ship");
		place("Textfield", 20, 60, "textfield0");
		Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
		java.util.List<Throwable> thrown = new java.util.ArrayList<Throwable>();
		// Every uncaught exception from the preview's threads is collected, and the handler before
		// it is put back in finally.
		Thread.setDefaultUncaughtExceptionHandler((t, e) -> thrown.add(e));
		try {
			press(canvas, "ThickPreview");
			JDialog preview = dialog("Preview");
			waitFor(() -> find(preview, JButton.class, "Load Ship"));
			JTextField field = waitFor(() -> find(preview, JTextField.class, null));
			edt(() -> field.requestFocusInWindow());
			waitFor(() -> field.isFocusOwner() ? true : null);
			edt(() -> field.setText("ship"));
			// Clearing the global focus owner takes focus off the field without another component,
			// which fires its blur.
			edt(() -> java.awt.KeyboardFocusManager.getCurrentKeyboardFocusManager().clearGlobalFocusOwner());
			waitFor(() -> field.isFocusOwner() ? null : true);
			edt(() -> preview.dispose());
			// The empty list shows no thread threw during focus, typing and blur.
			assertEquals("[]", thrown.toString());
		} finally {
			Thread.setDefaultUncaughtExceptionHandler(handler);
		}
	}

	@Test
	public void setsTheHomePage() throws Exception {
		press(canvas, "Save");
		input("start");
		waitFor(() -> new File(program, "gui/forms/start.xml").exists() ? true : null);
		// homepage records the form saved last, start.xml, as home.page in program.properties.
		press(canvas, "homepage");
		File properties = new File(program, "program.properties");
		waitFor(() -> read(properties).contains("home.page=start.xml") ? true : null);
	}

	@Test
	public void hidesAndShowsHiddenFields() throws Exception {
		press(canvas, "hidden");
		waitFor(() -> "hidden".equals(canvas.actionCommand) ? true : null);
		click(form, 100, 100, 1);
		Component hidden = placed("hidden0").getDesignTimeComponent();
		// hideHiddenFields only changes the visibility of hidden components; they stay on the form
		// for showHiddenFields.
		press(canvas, "hideHiddenFields");
		waitFor(() -> hidden.isVisible() ? null : true);
		press(canvas, "showHiddenFields");
		waitFor(() -> hidden.isVisible() ? true : null);
	}

	@Test
	public void exitGoesBackToTheApplicationManager() throws Exception {
		press(canvas, "ExitDesignForm");
		// Leaving the designer puts the Application Manager back as the driver's form.
		waitFor(() -> app.form() instanceof ApplicationManagerForm ? true : null);
	}
}
