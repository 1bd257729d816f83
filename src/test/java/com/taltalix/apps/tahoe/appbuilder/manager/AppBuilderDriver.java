package com.taltalix.apps.tahoe.appbuilder.manager;

import static org.junit.Assert.assertTrue;

import com.taltalix.apps.tahoe.appbuilder.Main;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Enumeration;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTree;
import javax.swing.MenuElement;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.dalrorel.ui.ListChooser;

/**
 * Test helper: the AppBuilder as Main.main starts it ("mode" set to "test" skips the login), on a
 * base folder in a temporary folder that holds a copy of the build's config and a workspace, driven
 * from the test thread. The working directory is the build output, where the menus and images are
 * read.
 */
public class AppBuilderDriver {

	public final File base;
	public final File workspace;
	/** The program the base folder lays out, if any. */
	public File program;
	public Main main;

	public AppBuilderDriver(File base) throws IOException {
		this.base = base;
		workspace = new File(base, "workspace");
		// "config" is resolved against the working directory. The app then reads and writes this
		// copy in the temporary folder.
		copy(new File("config"), new File(base, "config"));
		// Also creates the workspace folder itself.
		new File(workspace, ".settings/serverconnections").mkdirs();
	}

	/**
	 * Base folder with the deployment-defaults too, and the program
	 * workspace/shop/1.0/sales/1.0/orders (a form, a menu, business.xml) as WorkspaceForm.saveWorkspace
	 * and the designer leave it. The connection "local" is a Tomcat whose home is serverHome.
	 */
	public AppBuilderDriver(File base, File serverHome) throws IOException {
		this(base);
		copy(new File("deployment-defaults"), new File(base, "deployment-defaults"));
		program = new File(workspace, "shop/1.0/sales/1.0/orders");
		write(new File(workspace, "shop/1.0/application.properties"), "name=shop\nversion=1.0\n");
		write(new File(workspace, "shop/1.0/sales/1.0/module.properties"), "name=sales\nversion=1.0\n");
		new File(workspace, "shop/1.0/sales/1.0/datasource").mkdirs();
		write(new File(program, "program.properties"), "name=orders\nversion=1.0\nlanguage=Java\n");
		write(new File(program, "gui/forms/Orders.xml"), "<form name=\"Orders\"/>\n");
		write(new File(program, "gui/config/menus/menu.xml"), "<menu/>\n");
		write(new File(program, "business/business.xml"), "<application/>\n");
		new File(serverHome, "webapps").mkdirs();
		write(new File(workspace, ".settings/serverconnections/local.properties"), "instance.name=local\nserver.type=Tomcat\n"
			+ "server.host=localhost\nserver.port=8080\nserver.home=" + serverHome.getAbsolutePath() + "\n");
	}

	/** Lays out workspace/Sales/1.0/Billing/2.0/Invoice as the tree's Save leaves it. */
	public File program() throws IOException {
		// Each call overwrites these files. The program field is set as well as returned, and
		// LayoutManagerTest.datasource(app.program) relies on that.
		File module = new File(workspace, "Sales/1.0/Billing/2.0");
		write(new File(workspace, "Sales/1.0/application.properties"), "name=Sales\nversion=1.0\ndescription=Sales app\nauthor=Ann\n");
		write(new File(module, "module.properties"), "name=Billing\nversion=2.0\n");
		new File(module, "datasource").mkdirs();
		write(new File(module, "Invoice/program.properties"), "name=Invoice\nversion=1.0\nlanguage=Java\n");
		return program = new File(module, "Invoice");
	}

	public void start() throws Exception {
		// Set before Main.main runs. stop() clears it so later tests in the same JVM start without
		// it.
		System.setProperty("mode", "test");
		Main.main(new String[] { "Tahoe App Builder", base.getPath() });
		main = window(Main.class);
	}

	public void stop() throws Exception {
		System.clearProperty("mode");
		// Disposes every window in the JVM, not only the ones this driver opened.
		disposeAll();
	}

	/** Disposes every window. */
	public static void disposeAll() throws Exception {
		edt(() -> {
			for (Window window : Window.getWindows())
				window.dispose();
		});
	}

	/** The form Main shows. */
	public Object form() {
		return main.getAttribute("current.form.instance");
	}

	/** Presses the item with the text in the frame's menu bar; returns at once. */
	public void menu(String text) throws Exception {
		AbstractButton item = waitFor(() -> item(main.getJMenuBar(), text));
		// Uses invokeLater, not invokeAndWait, because a click that opens a modal dialog would
		// otherwise block the test thread until the dialog closed.
		SwingUtilities.invokeLater(() -> item.doClick());
	}

	static AbstractButton item(MenuElement menu, String text) {
		// A JMenu is also a JMenuItem, so a menu's own title can match. The first depth-first
		// match wins.
		if (menu instanceof JMenuItem && text.equals(((JMenuItem) menu).getText()))
			return (JMenuItem) menu;
		for (MenuElement child : menu.getSubElements()) {
			AbstractButton found = item(child, text);
			if (found != null)
				return found;
		}
		return null;
	}

	public <T extends Component> T find(Class<T> type) throws Exception {
		return waitFor(() -> find(main, type, null));
	}

	/** Selects the workspace tree's node whose object is of the type, which shows its form, and waits for the selection. */
	public void open(Class<?> type) throws Exception {
		WorkspaceTree tree = find(WorkspaceTree.class);
		select(tree, node(tree, type, null));
	}

	/**
	 * Opens the designer as a user does: selects the program() in the tree, opens its application in
	 * the Application Manager that shows, and presses GUI-Design; returns the designer form, of the type.
	 */
	public <T> T openDesigner(Class<T> type) throws Exception {
		open(Program.class);
		// The shown form changes after the selection, so it is polled.
		ApplicationManagerForm manager = waitFor(() -> form() instanceof ApplicationManagerForm ? (ApplicationManagerForm) form() : null);
		press(manager, "Open");
		ListChooser chooser = window(ListChooser.class);
		// The key is name|version, as program() writes the application.
		edt(() -> chooser.getList().setSelectedValue("Sales|1.0", false));
		press(chooser, "Ok");
		// GUI-Design is pressed only once the chooser has closed.
		waitFor(() -> chooser.isShowing() ? null : true);
		press(manager, "GUI-Design");
		return waitFor(() -> type.isInstance(form()) ? type.cast(form()) : null);
	}

	/** Selects the workspace tree's node whose object is of the type; returns at once. */
	public void selectNode(Class<?> type) throws Exception {
		WorkspaceTree tree = find(WorkspaceTree.class);
		DefaultMutableTreeNode node = node(tree, type, null);
		// Uses invokeLater for the same reason as menu(): a dialog opened by the selection must
		// not block the test thread.
		SwingUtilities.invokeLater(() -> tree.setSelectionPath(new TreePath(node.getPath())));
	}

	/** The tree node whose user object is of the type and prints as the text, if given. */
	public static DefaultMutableTreeNode node(JTree tree, Class<?> type, String text) {
		DefaultMutableTreeNode root = (DefaultMutableTreeNode) tree.getModel().getRoot();
		// Breadth-first, so the shallowest match wins. Text is compared with String.valueOf of the
		// user object, e.g. "[Program] Invoice".
		for (Enumeration<?> e = root.breadthFirstEnumeration(); e.hasMoreElements();) {
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) e.nextElement();
			Object object = node.getUserObject();
			if (type.isInstance(object) && (text == null || text.equals(String.valueOf(object))))
				return node;
		}
		// Fails at once without waiting, so the node must already be in the tree.
		throw new AssertionError("no tree node " + type.getSimpleName() + " " + text);
	}

	public static void select(JTree tree, DefaultMutableTreeNode node) throws Exception {
		edt(() -> tree.setSelectionPath(new TreePath(node.getPath())));
	}

	/** Right-clicks the node, which opens its context menu. */
	public static void rightClick(JTree tree, DefaultMutableTreeNode node) throws Exception {
		edt(() -> {
			TreePath path = new TreePath(node.getPath());
			// Expands the parents, because getPathBounds returns null for a path that is not
			// visible.
			tree.makeVisible(path);
			Rectangle r = tree.getPathBounds(path);
			// A right-button click 2 pixels inside the row, marked as a popup trigger.
			tree.dispatchEvent(new MouseEvent(tree, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0,
				r.x + 2, r.y + 2, 1, true, MouseEvent.BUTTON3));
		});
	}

	/** Presses the showing button or menu item, in any window, with the text; returns at once. */
	public static void press(String text) throws Exception {
		press(null, text);
	}

	/** Presses the showing, enabled button with the text in root (any window if null); returns at once. */
	public static void press(Container root, String text) throws Exception {
		AbstractButton button = waitFor(() -> {
			// With a root given, each pass still loops over the windows but searches the same
			// root.
			for (Window window : Window.getWindows()) {
				AbstractButton found = find(root == null ? window : root, AbstractButton.class, text);
				// Disabled buttons are skipped and polled again, so a button that becomes enabled
				// later is still pressed.
				if (found != null && found.isEnabled())
					return found;
			}
			return null;
		});
		SwingUtilities.invokeLater(() -> button.doClick());
	}

	/** Presses the button of the message box that shows next, and returns its message. */
	public static String answer(String buttonText) throws Exception {
		JDialog dialog = waitFor(() -> {
			for (Window window : Window.getWindows())
				if (window instanceof JDialog && find((JDialog) window, JOptionPane.class, null) != null)
					return (JDialog) window;
			return null;
		});
		// The message is read before the click closes the dialog.
		String message = String.valueOf(find(dialog, JOptionPane.class, null).getMessage());
		AbstractButton button = find(dialog, AbstractButton.class, buttonText);
		SwingUtilities.invokeLater(() -> button.doClick());
		// Waiting for the dialog to close keeps the next answer() from finding it again.
		waitFor(() -> dialog.isShowing() ? null : Boolean.TRUE);
		return message;
	}

	/** Presses OK on the message box that shows next, and returns its message. */
	public static String acknowledge() throws Exception {
		return answer("OK");
	}

	/** Chooses the file in the file chooser that shows next. */
	public static void choose(File file) throws Exception {
		JFileChooser chooser = waitFor(() -> {
			for (Window window : Window.getWindows()) {
				JFileChooser found = find(window, JFileChooser.class, null);
				if (window instanceof JDialog && found != null)
					return found;
			}
			return null;
		});
		edt(() -> {
			chooser.setSelectedFile(file);
			chooser.approveSelection();
		});
	}

	/** The showing dialog with the title. */
	public static JDialog dialog(String title) throws Exception {
		return waitFor(() -> {
			for (Window w : Window.getWindows())
				if (w instanceof JDialog && w.isShowing() && title.equals(((JDialog) w).getTitle()))
					return (JDialog) w;
			return null;
		});
	}

	public static <T extends Window> T window(Class<T> type) throws Exception {
		return waitFor(() -> {
			for (Window window : Window.getWindows())
				if (type.isInstance(window) && window.isShowing())
					return type.cast(window);
			return null;
		});
	}

	public static void edt(Runnable runnable) throws Exception {
		// Must not be called on the event thread, where invokeAndWait throws an Error.
		SwingUtilities.invokeAndWait(runnable);
	}

	/** Polls the condition on the event thread for up to 30 seconds until it gives a value. */
	public static <T> T waitFor(Callable<T> condition) throws Exception {
		AtomicReference<T> result = new AtomicReference<T>();
		// 300 polls 100 ms apart, about 30 seconds in all.
		for (int i = 0; i < 300; i++) {
			edt(() -> {
				try {
					result.set(condition.call());
				} catch (Exception e) {
					// invokeAndWait rethrows this wrapped in an InvocationTargetException, so a
					// failing condition ends the wait at once instead of being retried.
					throw new RuntimeException(e);
				}
			});
			// Only null means keep waiting. Boolean.FALSE counts as a result, which is why callers
			// write "? true : null".
			if (result.get() != null)
				return result.get();
			Thread.sleep(100);
		}
		throw new AssertionError("timed out waiting");
	}

	/** The showing component of the type in c; for buttons, the one with the text or action command. */
	public static <T extends Component> T find(Component c, Class<T> type, String text) {
		// Text matches only buttons, by text or action command, so with text given other types
		// never match. isShowing fails if any ancestor is hidden.
		if (type.isInstance(c) && c.isShowing() && (text == null || (c instanceof AbstractButton
				&& (text.equals(((AbstractButton) c).getText()) || text.equals(((AbstractButton) c).getActionCommand())))))
			return type.cast(c);
		// Depth-first in component order; the first match wins.
		if (c instanceof Container)
			for (Component child : ((Container) c).getComponents()) {
				T found = find(child, type, text);
				if (found != null)
					return found;
			}
		return null;
	}

	/** Fails with the way to run these jobs when the stand-ins are not where the code looks. */
	public static void assertStandIns() {
		String javaHome = System.getenv("JAVA_HOME");
		assertTrue("run with JAVA_HOME=<repo>/stubs/jdk and <repo>/stubs/bin first on the PATH",
			javaHome != null && new File(javaHome, "bin/javac.exe").exists());
	}

	public static String read(File file) throws IOException {
		return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
	}

	public static void write(File file, String text) throws IOException {
		// Creates missing parent folders and replaces any existing content.
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
	}

	static void copy(File from, File to) throws IOException {
		// A missing source is not a directory, so Files.copy is reached and fails.
		if (from.isDirectory()) {
			to.mkdirs();
			for (File child : from.listFiles())
				copy(child, new File(to, child.getName()));
		} else
			Files.copy(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
	}
}
