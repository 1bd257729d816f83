package com.taltalix.apps.tahoe.appbuilder.manager;

import static org.junit.Assert.assertTrue;

import com.taltalix.apps.tahoe.appbuilder.Main;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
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
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

/**
 * Test helper: starts the AppBuilder on a base folder in a temporary folder, with one program laid
 * out as WorkspaceForm.saveWorkspace and the designer leave it, and drives its windows from the
 * test thread.
 */
public class AppBuilderDriver {

	public final File base;
	public final File program;
	public Main main;

	/**
	 * Base folder with the build's config and deployment-defaults, and the program
	 * workspace/shop/1.0/sales/1.0/orders (a form, a menu, business.xml). The connection "local"
	 * is a Tomcat whose home is serverHome.
	 */
	public AppBuilderDriver(File base, File serverHome) throws IOException {
		this.base = base;
		copy(new File("config"), new File(base, "config"));
		copy(new File("deployment-defaults"), new File(base, "deployment-defaults"));
		File workspace = new File(base, "workspace");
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

	/** The AppBuilder as Main.main shows it. */
	public void start() throws Exception {
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				main = new Main("AppBuilder", base.getPath());
				main.setSize(1032, 746);
				main.setVisible(true);
			}
		});
	}

	public void stop() throws Exception {
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				for (Window window : Window.getWindows())
					window.dispose();
			}
		});
	}

	/** Selects the workspace tree's node whose object is of the given type; returns at once. */
	public void selectNode(final Class<?> type) throws Exception {
		final WorkspaceTree tree = find(main, WorkspaceTree.class, null);
		DefaultMutableTreeNode root = (DefaultMutableTreeNode) tree.getModel().getRoot();
		for (Enumeration<?> e = root.breadthFirstEnumeration(); e.hasMoreElements();) {
			final DefaultMutableTreeNode node = (DefaultMutableTreeNode) e.nextElement();
			if (type.isInstance(node.getUserObject())) {
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						tree.setSelectionPath(new TreePath(node.getPath()));
					}
				});
				return;
			}
		}
		throw new AssertionError("no tree node of " + type);
	}

	/** Waits until a window of the given type shows, and returns it. */
	public static <T extends Window> T window(final Class<T> type) throws Exception {
		return waitFor(new Callable<T>() {
			public T call() {
				for (Window window : Window.getWindows())
					if (type.isInstance(window) && window.isShowing())
						return type.cast(window);
				return null;
			}
		});
	}

	/** Waits until a showing component of the type (a button with the text, if given) is in root. */
	public static <T extends Component> T showing(final Container root, final Class<T> type, final String text) throws Exception {
		return waitFor(new Callable<T>() {
			public T call() {
				return find(root, type, text);
			}
		});
	}

	/** Presses the showing button with the text or action command; returns at once. */
	public static void press(Container root, String text) throws Exception {
		final AbstractButton button = showing(root, AbstractButton.class, text);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return button.isEnabled() ? Boolean.TRUE : null;
			}
		});
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				button.doClick();
			}
		});
	}

	/** Chooses the file in the file chooser that shows next. */
	public static void choose(final File file) throws Exception {
		JDialog dialog = waitFor(new Callable<JDialog>() {
			public JDialog call() {
				for (Window window : Window.getWindows())
					if (window instanceof JDialog && window.isShowing() && find((JDialog) window, JFileChooser.class, null) != null)
						return (JDialog) window;
				return null;
			}
		});
		final JFileChooser chooser = find(dialog, JFileChooser.class, null);
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				chooser.setSelectedFile(file);
				chooser.approveSelection();
			}
		});
	}

	/** Presses OK on the message box that shows next, and returns its message. */
	public static String acknowledge() throws Exception {
		JDialog dialog = waitFor(new Callable<JDialog>() {
			public JDialog call() {
				for (Window window : Window.getWindows())
					if (window instanceof JDialog && window.isShowing() && find((JDialog) window, JOptionPane.class, null) != null)
						return (JDialog) window;
				return null;
			}
		});
		String message = String.valueOf(find(dialog, JOptionPane.class, null).getMessage());
		press(dialog, "OK");
		return message;
	}

	public static <T> T waitFor(Callable<T> condition) throws Exception {
		final AtomicReference<T> result = new AtomicReference<T>();
		for (int i = 0; i < 300; i++) {
			final Callable<T> c = condition;
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					try {
						result.set(c.call());
					} catch (Exception e) {
						throw new RuntimeException(e);
					}
				}
			});
			if (result.get() != null)
				return result.get();
			Thread.sleep(100);
		}
		throw new AssertionError("timed out waiting");
	}

	static <T extends Component> T find(Component c, Class<T> type, String text) {
		if (type.isInstance(c) && c.isShowing() && (text == null || text.equals(textOf(c))))
			return type.cast(c);
		if (c instanceof Container)
			for (Component child : ((Container) c).getComponents()) {
				T found = find(child, type, text);
				if (found != null)
					return found;
			}
		return null;
	}

	static String textOf(Component c) {
		if (!(c instanceof AbstractButton))
			return null;
		AbstractButton button = (AbstractButton) c;
		return button.getText() != null && button.getText().length() > 0 ? button.getText() : button.getActionCommand();
	}

	/** Fails with the way to run these jobs when the stand-ins are not where the code looks. */
	public static void assertStandIns() {
		String javaHome = System.getenv("JAVA_HOME");
		assertTrue("run with JAVA_HOME=<repo>/stubs/jdk and <repo>/stubs/bin first on the PATH",
			javaHome != null && new File(javaHome, "bin/javac.exe").exists());
	}

	public static void write(File file, String text) throws IOException {
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
	}

	static void copy(File from, File to) throws IOException {
		if (from.isDirectory()) {
			to.mkdirs();
			for (File child : from.listFiles())
				copy(child, new File(to, child.getName()));
		} else
			Files.copy(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
	}
}
