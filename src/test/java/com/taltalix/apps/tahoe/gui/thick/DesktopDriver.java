package com.taltalix.apps.tahoe.gui.thick;

import com.taltalix.apps.tahoe.appbuilder.guidesigner.codeconfigurator.functions.FunctionStatementFactory;
import com.taltalix.apps.tahoe.business.server.BusinessServer;
import com.taltalix.apps.tahoe.gui.ComponentFactory;
import com.taltalix.apps.tahoe.gui.DataSourceFactory;
import com.taltalix.apps.tahoe.gui.thick.d2k.triggers.DataSegmentFactory;
import com.taltalix.apps.tahoe.html.renderer.ListingXMLReader;
import com.taltalix.apps.tahoe.html.renderer.Matrix;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.dalrorel.common.application.ApplicationContext;
import org.dalrorel.ds.models.tree.TreeNode;
import org.dalrorel.ui.Tree;
import org.junit.rules.TestRule;
import org.junit.runners.model.Statement;

/**
 * Runs TahoeDesktop as its main() does, with the business-service stand-in on the port that
 * system-props names (8080), and drives it as a user would: it types into fields, presses
 * buttons and answers the modal dialogs the runtime opens, keeping their text.
 */
public class DesktopDriver {

	static Process server;

	TahoeDesktop desktop;
	JFrame frame;
	/** The text of each dialog answered, in order. */
	List<String> dialogs = new ArrayList<String>();

	/**
	 * Starts the stand-in in a JVM of its own, as the start command has it running beside the
	 * desktop (in this JVM its web client would set up the runtime's component factories first).
	 */
	static void startServer() throws Exception {
		resetFactories();
		server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", System.getProperty("java.class.path"),
			BusinessServer.class.getName()).inheritIO().start();
		for (long end = System.currentTimeMillis() + 30000; System.currentTimeMillis() < end; Thread.sleep(200)) {
			try {
				new Socket("localhost", 8080).close();
				return;
			} catch (IOException notYet) {
			}
		}
		throw new IllegalStateException("Business service stand-in did not start");
	}

	static void stopServer() throws Exception {
		server.destroy();
		server.waitFor();
		resetFactories();
	}

	/** For @ClassRule: the stand-in started before the class's tests and stopped after them (even if its start failed). */
	static TestRule server() {
		return (base, description) -> new Statement() {
			public void evaluate() throws Throwable {
				try {
					startServer();
					base.evaluate();
				} finally {
					stopServer();
				}
			}
		};
	}

	/**
	 * The factories the runtime sets up keep the first configuration they are given for the whole
	 * JVM; they start empty again around these tests, so that neither these tests nor the other
	 * clients' tests run in this JVM get the other's configuration.
	 */
	static void resetFactories() throws Exception {
		Class[] factories = { ComponentFactory.class, DataSourceFactory.class, FunctionStatementFactory.class, DataSegmentFactory.class };
		for (Class factory : factories) {
			Field instance = factory.getDeclaredField("defaultInstance");
			instance.setAccessible(true);
			instance.set(null, null);
		}
	}

	/** TahoeDesktop.main, then the desktop and its frame. */
	void start() throws Exception {
		TahoeDesktop.main(new String[0]);
		for (Frame f : Frame.getFrames()) {
			if (f.isShowing() && "Tahoe Desktop".equals(f.getTitle())) {
				frame = (JFrame) f;
				desktop = (TahoeDesktop) find(frame, TahoeDesktop.class, 0);
			}
		}
	}

	void close() throws Exception {
		if (frame != null) {
			desktop.releaseResources();
			edt(new Runnable() {
				public void run() {
					frame.dispose();
				}
			});
		}
	}

	/** Logs in through premia.LoginForm: each field's verifier as focus leaves it, then Submit. */
	void login(String user, String password, String company, String office, String department) throws Exception {
		final Container form = desktop.loginForm;
		final String[] values = { user, password, company, office, department };
		run(new Callable<Object>() {
			public Object call() {
				for (int i = 0; i < values.length; i++) {
					JTextComponent field = (JTextComponent) find(form, JTextComponent.class, i);
					field.setText(values[i]);
					if (!field.getInputVerifier().verify(field)) {
						return null;
					}
				}
				button(form, "Submit").doClick();
				return null;
			}
		});
	}

	/** Selects the menu tree node of the identity and presses Enter on the tree, as a user opens a program. */
	void openMenu(final String identity) throws Exception {
		run(new Callable<Object>() {
			public Object call() {
				Tree tree = (Tree) desktop.getAttribute("current.menu.panel");
				for (int i = 0; i < tree.getRowCount(); i++) {
					tree.expandRow(i);
				}
				for (int i = 0; i < tree.getRowCount(); i++) {
					TreePath path = tree.getPathForRow(i);
					Object node = ((DefaultMutableTreeNode) path.getLastPathComponent()).getUserObject();
					if (node instanceof TreeNode && identity.equals(String.valueOf(((TreeNode) node).identity()))) {
						tree.setSelectionPath(path);
						desktop.keyPressed(key(tree, KeyEvent.VK_ENTER, 0));
					}
				}
				return null;
			}
		});
	}

	/** Presses the toolbar button of the name, as the user clicks it. */
	void toolbar(final String name, String... answers) throws Exception {
		run(new Callable<Object>() {
			public Object call() {
				AbstractButton b = button((Container) desktop.getAttribute("current.toolbar.panel"), name);
				if (!b.isEnabled()) {
					throw new IllegalStateException(name + " is disabled");
				}
				b.doClick();
				return null;
			}
		}, answers);
	}

	/** The runtime component of the field on the current form. */
	IRichClientComponent field(String block, String field) {
		IRichClientForm form = (IRichClientForm) desktop.getAttribute("current.form");
		return form.findBlockByName(block).findComponentByName(field);
	}

	/** Types the text into the field, as the user does: focus, a key pressed, the text, the key typed. */
	void type(final String block, final String field, final String text) throws Exception {
		run(new Callable<Object>() {
			public Object call() {
				JTextComponent input = (JTextComponent) find((Container) field(block, field).getComponent(), JTextComponent.class, 0);
				input.requestFocusInWindow();
				char c = text.length() > 0 ? text.charAt(0) : ' ';
				for (KeyListener listener : input.getKeyListeners()) {
					listener.keyPressed(new KeyEvent(input, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.getExtendedKeyCodeForChar(c), c));
				}
				input.setText(text);
				for (KeyListener listener : input.getKeyListeners()) {
					listener.keyTyped(new KeyEvent(input, KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0, KeyEvent.VK_UNDEFINED, c));
				}
				return null;
			}
		});
	}

	/** Presses the key (an F-key) in the field, as the user does with the focus there. */
	void press(final String block, final String field, final int keyCode, final int modifiers, String... answers) throws Exception {
		run(new Callable<Object>() {
			public Object call() {
				JTextComponent input = (JTextComponent) find((Container) field(block, field).getComponent(), JTextComponent.class, 0);
				input.requestFocusInWindow();
				desktop.setAttribute("$SYSTEM$.CURRENT_BLOCK", block);
				desktop.setAttribute("$SYSTEM$.CURRENT_ITEM", field);
				KeyEvent key = key(input, keyCode, modifiers);
				for (KeyListener listener : input.getKeyListeners()) {
					listener.keyPressed(key);
				}
				return null;
			}
		}, answers);
	}

	/** Presses the button field of the block, answering its dialogs with the given captions. */
	void click(final String block, final String field, String... answers) throws Exception {
		run(new Callable<Object>() {
			public Object call() {
				Component button = field(block, field).getComponent();
				(button instanceof AbstractButton ? (AbstractButton) button : (AbstractButton) find((Container) button, AbstractButton.class, 0)).doClick();
				return null;
			}
		}, answers);
	}

	/** Runs the business action with the request xml on the desktop's own connection. */
	Map execute(String action, String input) {
		Map map = new HashMap();
		map.put("input", input);
		map.put("service", "BusinessService.jws");
		return ((IBusinessService) desktop.getAttribute("current.business.service")).execute(action, map, desktop);
	}

	/** The first column of the first row the query finds on a connection of its own (committed rows only), or null. */
	String select(String query) throws Exception {
		final Map<String, Object> attributes = new HashMap<String, Object>();
		attributes.put("applet.codebase.url", "http://localhost:8080");
		attributes.put("$SESSION$.client-id", "desktop-test-" + System.nanoTime());
		ApplicationContext other = (ApplicationContext) Proxy.newProxyInstance(getClass().getClassLoader(),
			new Class[] { ApplicationContext.class }, new InvocationHandler() {
				public Object invoke(Object proxy, Method method, Object[] args) {
					return "getAttribute".equals(method.getName()) ? attributes.get(args[0]) : null;
				}
			});
		Map map = new HashMap();
		map.put("input", "<input><param name=\"query\" value=\"" + query.replace("'", "&apos;") + "\" isParent=\"true\"/></input>");
		map.put("service", "BusinessService.jws");
		Map output = new AppletBusinessService().execute("DBSelect", map, other);
		Matrix rows = new ListingXMLReader().parse(new ByteArrayInputStream(((String) output.get("output")).getBytes()));
		map.put("input", "<input><param name=\"operation\" value=\"close\"/></input>");
		new AppletBusinessService().execute("DBConnectionHandler", map, other);
		return rows.size() == 0 ? null : rows.getElementAt(0, 0);
	}

	static void edt(Runnable step) throws Exception {
		SwingUtilities.invokeAndWait(step);
	}

	/** The n-th component of the type under the container, in the order they were added. */
	static Component find(Container container, Class type, int n) {
		List<Component> found = new ArrayList<Component>();
		collect(container, type, found);
		return n < found.size() ? found.get(n) : null;
	}

	static void collect(Container container, Class type, List<Component> found) {
		for (Component c : container.getComponents()) {
			if (type.isInstance(c)) {
				found.add(c);
			}
			if (c instanceof Container) {
				collect((Container) c, type, found);
			}
		}
	}

	static AbstractButton button(Container container, String text) {
		List<Component> found = new ArrayList<Component>();
		collect(container, AbstractButton.class, found);
		for (Component c : found) {
			AbstractButton b = (AbstractButton) c;
			if (text.equals(b.getText()) || text.equals(b.getName()) || text.equals(b.getActionCommand())) {
				return (AbstractButton) c;
			}
		}
		return null;
	}

	/** Runs the step on the event thread; each modal dialog it opens is answered with its first button. */
	<T> T run(Callable<T> step) throws Exception {
		return run(step, new String[0]);
	}

	/**
	 * Runs the step on the event thread; the dialogs it opens are answered in turn with the given
	 * button captions ("row:N/caption" picks row N of the dialog's table first, each leading
	 * "key:N/" presses key code N in the dialog before that), any further ones with their first
	 * button.
	 */
	<T> T run(final Callable<T> step, String... answers) throws Exception {
		final AtomicReference<T> result = new AtomicReference<T>();
		final AtomicReference<Exception> error = new AtomicReference<Exception>();
		Thread worker = new Thread() {
			public void run() {
				try {
					SwingUtilities.invokeAndWait(new Runnable() {
						public void run() {
							try {
								result.set(step.call());
							} catch (Exception e) {
								error.set(e);
							}
						}
					});
				} catch (Exception e) {
					error.set(e);
				}
			}
		};
		worker.start();
		int answered = 0;
		long end = System.currentTimeMillis() + 30000;
		while (worker.isAlive() && System.currentTimeMillis() < end) {
			final JDialog dialog = showingDialog();
			if (dialog != null) {
				Thread.sleep(500);
				dialogs.add(text(dialog));
				final String answer = answered < answers.length ? answers[answered] : null;
				answered++;
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						String caption = answer;
						while (caption != null && caption.startsWith("key:")) {
							// keys pressed in the dialog first
							KeyEvent key = key(dialog, Integer.parseInt(caption.substring(4, caption.indexOf('/'))), 0);
							for (KeyListener listener : dialog.getKeyListeners()) {
								listener.keyPressed(key);
							}
							caption = caption.substring(caption.indexOf('/') + 1);
						}
						if (caption != null && caption.startsWith("row:")) {
							// a list dialog: the row picked, then the button
							int row = Integer.parseInt(caption.substring(4, caption.indexOf('/')));
							((JTable) find(dialog, JTable.class, 0)).changeSelection(row, 0, false, false);
							caption = caption.substring(caption.indexOf('/') + 1);
						}
						AbstractButton b = (caption != null) ? button(dialog, caption) : (AbstractButton) find(dialog, AbstractButton.class, 0);
						if (b != null) {
							b.doClick();
						}
						dialog.dispose();
					}
				});
				Thread.sleep(300);
			}
			worker.join(100);
		}
		if (worker.isAlive()) {
			throw new IllegalStateException("Step did not finish; dialogs: " + dialogs);
		}
		if (error.get() != null) {
			throw error.get();
		}
		return result.get();
	}

	static JDialog showingDialog() {
		for (Window w : Window.getWindows()) {
			if (w instanceof JDialog && w.isShowing() && ((JDialog) w).isModal()) {
				return (JDialog) w;
			}
		}
		return null;
	}

	/** The message of an option pane, else the text of the labels and text areas of the dialog. */
	static String text(Container dialog) {
		JOptionPane pane = (JOptionPane) find(dialog, JOptionPane.class, 0);
		if (pane != null) {
			return String.valueOf(pane.getMessage());
		}
		StringBuffer text = new StringBuffer();
		List<Component> found = new ArrayList<Component>();
		collect(dialog, JLabel.class, found);
		collect(dialog, JTextComponent.class, found);
		for (Component c : found) {
			text.append(c instanceof JLabel ? ((JLabel) c).getText() : ((JTextComponent) c).getText()).append('\n');
		}
		return text.toString();
	}

	/** A key press as the runtime's key listeners get it from the component. */
	static KeyEvent key(Component source, int keyCode, int modifiers) {
		return new KeyEvent(source, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), modifiers, keyCode, KeyEvent.CHAR_UNDEFINED);
	}
}
