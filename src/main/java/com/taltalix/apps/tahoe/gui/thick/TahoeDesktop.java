/*
 * Hosts the Tahoe rich client as an applet, or inside a JFrame through main, and acts as the
 * shared ApplicationContext: a Hashtable of named attributes holds services, panels,
 * session/global variables and the form stack, and every change is pushed to registered attribute
 * listeners. The constructor fills these attributes, loads default variables and calls setup(),
 * which installs a menu bar and shows either the login form or the frame set. Once the frame set
 * is built, frameAdded stores each panel under a "current.*" key. Selecting a menu tree node only
 * remembers it, and Enter or a double click then loads its form into the program panel.
 */
package com.taltalix.apps.tahoe.gui.thick;

import com.taltalix.apps.tahoe.appbuilder.guidesigner.codeconfigurator.functions.FunctionStatementFactory;
import com.taltalix.apps.tahoe.gui.thick.components.DataVerifier;
import com.taltalix.apps.tahoe.gui.thick.components.DateVerifier;
import com.taltalix.apps.tahoe.gui.thick.event.EventDispatcher;
import com.taltalix.apps.tahoe.gui.thick.event.LoginEvent;
import com.taltalix.apps.tahoe.gui.thick.event.LoginEventListener;
import com.taltalix.apps.tahoe.gui.thick.event.keytriggers.KeyTriggerController;
import com.taltalix.apps.tahoe.gui.thick.lnf.CheckBoxIcon;
import com.taltalix.apps.tahoe.swing.renderer.RichClientRendererContext;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.Properties;
import java.util.Stack;
import java.util.Vector;

import javax.swing.JApplet;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

import org.apache.xerces.dom.DocumentImpl;
import org.apache.xerces.parsers.DOMParser;
import org.dalrorel.common.application.ApplicationContext;
import org.dalrorel.common.application.AttributeEvent;
import org.dalrorel.common.application.IAttributeListener;
import org.dalrorel.common.application.IDatabaseContext;
import org.dalrorel.common.application.INameFilter;
import org.dalrorel.common.config.ConfigTable;
import org.dalrorel.ds.models.Attribute;
import org.dalrorel.ds.models.tree.TreeNode;
import org.dalrorel.ds.models.tree.TreeNodeSet;
import org.dalrorel.log.Logger;
import org.dalrorel.tools.db.ConnectionPool;
import org.dalrorel.ui.ConfigurableMenuBar;
import org.dalrorel.ui.NodeSelectionEvent;
import org.dalrorel.ui.NodeSelectionListener;
import org.dalrorel.ui.Tree;
import org.dalrorel.ui.XmlTreeBuilder;
import org.dalrorel.util.IMatchHandler;
import org.dalrorel.util.ImageUtils;
import org.dalrorel.util.ResourceUtils;
import org.dalrorel.util.XUtils;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class TahoeDesktop extends JApplet
		implements ApplicationContext, ActionListener, WindowListener, FrameSetListener, NodeSelectionListener,
		IMatchHandler, LoginEventListener, KeyListener, MouseListener {
	/**
	 * Name-to-value store behind getAttribute/setAttribute; it never holds a null value because
	 * setAttribute removes the key instead.
	 */
	Hashtable applicationAttributes;
	ConfigTable applicationConfig;
	protected JFrame baseFrame;
	String FORMS_ROOT;
	String DEFAULT_SESSION_VARIABLE_FILE_PATH;
	String DEFAULT_GLOBAL_VARIABLE_FILE_PATH;
	String MENU_FILE_PATH;

	RichClientRendererContext rendererContext;
	EventDispatcher eventDispatcher;

	/**
	 * Notified in registration order on every setAttribute and setAttributeIfNull change; it must
	 * exist before the constructor's first setAttribute call, which is why it is created first.
	 */
	Vector<IAttributeListener> attributeListeners;
	IDatabaseContext databaseContext;

	public Stack<Object> formStackObject;

	TahoeFrameSet frameSet;

	com.taltalix.apps.premia.LoginForm loginForm;

	public TahoeDesktop() {
		applicationAttributes = new Hashtable();
		applicationConfig = null;
		baseFrame = null;
		FORMS_ROOT = "forms";
		DEFAULT_SESSION_VARIABLE_FILE_PATH = "/config/default-session-variables.properties";
		DEFAULT_GLOBAL_VARIABLE_FILE_PATH = "/config/default-global-variables.properties";
		MENU_FILE_PATH = "/config/menus";

		rendererContext = null;
		eventDispatcher = new EventDispatcher();

		attributeListeners = new Vector<IAttributeListener>();
		databaseContext = null;

		formStackObject = new Stack<Object>();

		frameSet = null;

		loginForm = null;
		// A look-and-feel failure is only printed, so startup continues with the default look and
		// feel.
		try {
			UIManager.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
			UIManager.put("CheckBox.icon", new CheckBoxIcon());
			UIManager.put("TaskPaneGroup.titleForeground", new Color(0, 0, 128));
			UIManager.put("TaskPaneGroup.font", new Font("SansSerif", Font.BOLD | Font.ITALIC, 12));
		} catch (ClassNotFoundException cnfe) {
			cnfe.printStackTrace();
		} catch (InstantiationException iex) {
			iex.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (UnsupportedLookAndFeelException e) {
			e.printStackTrace();
		}

		applicationConfig = new ConfigTable();
		// Starts from the system property; init() later replaces it with the applet's real code
		// base.
		setAttribute("applet.codebase.url", ResourceUtils.getSystemProperty("applet.codebase.url"));
		setAttribute("applet.instance", this);

		eventDispatcher.setApplicationContext(this);
		setAttribute("application.event.dispatcher", eventDispatcher);
		databaseContext = new TahoeDatabaseContext(this);
		setAttribute("config", applicationConfig);
		setAttribute("current.business.service", new AppletBusinessService());
		setAttribute("current.richclient.datahandler", new RichClientDataHandler(this));
		setAttribute("current.richclient.componenthandler", new RichClientComponentHandler());

		setAttribute("dynamic.lov.repository", new Hashtable());
		FunctionStatementFactory.initialize(applicationConfig.getProperties("codeconfigurator/functions"));
		rendererContext = new RichClientRendererContext();
		rendererContext.register("ApplicationContext", this);
		setAttribute("renderercontext", rendererContext);
		// The stack is still empty here, so only the attribute is stored and no form is handed to
		// the data handler.
		setFormStack(formStackObject);

		if (FORMS_ROOT == null) {
			FORMS_ROOT = "forms";
		}
		// Each key in this file becomes a "$SESSION$."-prefixed attribute, so FOO=bar is stored as
		// "$SESSION$.FOO" = "bar".
		InputStream in = ResourceUtils.getStream(DEFAULT_SESSION_VARIABLE_FILE_PATH);
		Properties properties = new Properties();

		try {
			properties.load(in);
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		Enumeration keys = properties.propertyNames();

		while (keys.hasMoreElements()) {
			String key = (String) keys.nextElement();
			setAttribute("$SESSION$." + key, properties.getProperty(key));
		}

		in = ResourceUtils.getStream(DEFAULT_GLOBAL_VARIABLE_FILE_PATH);
		properties = new Properties();
		try {
			properties.load(in);
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		keys = properties.propertyNames();

		while (keys.hasMoreElements()) {
			String key = (String) keys.nextElement();
			setAttribute("$GLOBAL$." + key, properties.getProperty(key));
		}
		// Must follow the session load because it reads LOGIN_USER_GROUP: a group "admin" gives
		// "/config/menus/admin.xml", and a missing group gives "/config/menus/null.xml" through
		// string concatenation.
		setAttribute("tree.path", MENU_FILE_PATH + "/" + getAttribute("$SESSION$.LOGIN_USER_GROUP") + ".xml");
		setAttribute("forms.root", FORMS_ROOT);
		setAttribute("session.variables.file.path", DEFAULT_SESSION_VARIABLE_FILE_PATH);
		// Keeps a client-id from the defaults file; otherwise the current time in milliseconds, as
		// a string, identifies this client, for example to releaseResources.
		if (getAttribute("$SESSION$.client-id") == null) {
			setAttribute("$SESSION$.client-id", String.valueOf(System.currentTimeMillis()));
		}
		setup();
		// Read only after setup(), which is where the menu bar is created and installed.
		setAttribute("application.current.menubar", this.getJMenuBar());
		setAttribute("$DATA-VERIFIER$.javax.swing.JTextField", new DataVerifier());
		setAttribute("$DATE-VERIFIER$.DateField", new DateVerifier());

		KeyTriggerController keyTriggerController = new KeyTriggerController();
		keyTriggerController.init(this);
		setAttribute("application.keytrigger.controller", keyTriggerController);
	}

	/**
	 * Applet lifecycle hook; overwrites the constructor's codebase value with the URL the applet
	 * was actually loaded from.
	 */
	public void init() {
		setAttribute("applet.codebase.url", getCodeBase());
	}

	/**
	 * Builds the initial menu bar from blank.xml with this desktop as its listener, then either
	 * shows the login form or, when the "login.disabled" system property is exactly "true", goes
	 * straight to the application.
	 */
	void setup() {
		DOMParser parser = new DOMParser();
		try {
			// A read or parse failure is only logged, and the code after the try still uses
			// whatever document the parser holds.
			InputStream in = ResourceUtils.getStream("/config/action-menus/blank.xml");
			parser.parse(new InputSource(in));
			in.close();
		} catch (IOException ioError) {
			Logger.log(ioError);
		} catch (SAXException parseError) {
			Logger.log(parseError);
		}

		Document document = parser.getDocument();
		Element root = document.getDocumentElement();
		XmlTreeBuilder builder = new XmlTreeBuilder(root);
		TreeNodeSet treeNodeSet = builder.build();
		ConfigurableMenuBar menuBar = new ConfigurableMenuBar(treeNodeSet, this);
		menuBar.build();
		menuBar.setVerifyInputWhenFocusTarget(false);
		this.setJMenuBar(menuBar);
		// show login form.
		if (!"true".equals(ResourceUtils.getSystemProperty("login.disabled"))) {
			this.loginForm = new com.taltalix.apps.premia.LoginForm(this);
			// loginSucceeded and loginFailed receive the outcome; the frame set is built only
			// after a successful login.
			this.loginForm.addLoginEventListener(this);
			this.add(this.loginForm);
		} else {
			buildFrameSet();
			startApplication();
		}
	}

	/**
	 * Parses /config/frameset.xml into a TahoeFrameSet with a 640x480 starting size; parse or read
	 * errors are printed and leave frameSet as it was.
	 */
	public void buildFrameSet() {
		DOMParser parser = new DOMParser();
		try {
			InputStream in = ResourceUtils.getStream("/config/frameset.xml");
			parser.parse(new InputSource(in));
			Document document = parser.getDocument();
			this.frameSet = new TahoeFrameSet(this, document.getDocumentElement(), new Dimension(640, 480));
			// Registered before build(), so any frameAdded events fired while building reach this
			// desktop and register the panels.
			this.frameSet.addFrameSetListener(this);
			this.frameSet.build();
			in.close();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public Object getAttribute(String name) {
		return applicationAttributes.get(name);
	}

	/**
	 * A null value removes the attribute rather than storing it, yet listeners are still notified
	 * with the null value.
	 */
	public void setAttribute(String name, Object value) {
		if (value == null) {
			applicationAttributes.remove(name);
		} else {
			applicationAttributes.put(name, value);
		}
		notifyAttributeChanged(name, value);
	}

	/**
	 * Anchors the dialog to the data handler's current component when there is one, otherwise to
	 * the desktop itself.
	 */
	public void alert(String message) {
		Component component = this;
		RichClientDataHandler dataHandler = (RichClientDataHandler) getAttribute("current.richclient.datahandler");
		if (dataHandler != null) {
			component = dataHandler.getCurrentComponent();
			if (component == null) {
				component = this;
			}
		}
		alert(component, message);
	}

	public void alert(Component component, String message) {
		JOptionPane.showMessageDialog(component, message);
	}

	/**
	 * Loads the form into the program panel stored by frameAdded; it throws when no program panel
	 * has been registered yet.
	 */
	public void showForm(String formName, Hashtable formParameters) {
		TahoeProgramPanel programPanel = (TahoeProgramPanel) getAttribute("current.program.panel");
		if (programPanel != null) {
			// TODO: pass the form-parameters to the program panel!!!
			programPanel.loadInstance(formName, null);
			programPanel.getComponent().validate();
			programPanel.getComponent().repaint();
		} else {
			throw new RuntimeException("[TahoeDesktop.showForm()] Unable to find Program Panel. Where to show the Form?");
		}
	}

	public void back() {
		throw new UnsupportedOperationException();
	}

	/**
	 * Resources are released and the JVM exits only when the user confirms the dialog; any other
	 * answer leaves the application running.
	 */
	public void quit() {
		if (JOptionPane.showConfirmDialog(this, "This will close the application. Continue?") == JOptionPane.OK_OPTION) {
			releaseResources();
			System.exit(0);
		}
	}

	public ConnectionPool getConnectionPool() {
		throw new UnsupportedOperationException();
	}

	/**
	 * Replaces the menu bar's tree and routes its actions to actionPerformed; it assumes setup()
	 * has already installed a ConfigurableMenuBar.
	 */
	public void setStandardMenu(TreeNodeSet treeNodeSet) {
		ConfigurableMenuBar menuBar = (ConfigurableMenuBar) this.getJMenuBar();
		menuBar.setDataTree(treeNodeSet);
		menuBar.setActionListener(this);
	}

	/**
	 * Returns standard menu as the <code>TreeNodeSet</code> object.
	 *
	 * @return the menu definition.
	 */
	public TreeNodeSet getStandardMenu() {
		ConfigurableMenuBar menuBar = (ConfigurableMenuBar) this.getJMenuBar();
		return menuBar.getTreeNodeSet();
	}

	/**
	 * Every menu action, whatever its source, is forwarded to the event dispatcher as event 3008
	 * for the form stored under "current.form", which may be null.
	 */
	public void actionPerformed(ActionEvent ae) {
		IRichClientForm currentForm = (IRichClientForm) getAttribute("current.form");
		eventDispatcher.formEventOccurred(currentForm, 3008);
	}

	/**
	 * The frame uses DO_NOTHING_ON_CLOSE in main, so closing the window always goes through quit's
	 * confirmation.
	 */
	public void windowClosing(WindowEvent we) {
		quit();
	}

	public void windowOpened(WindowEvent event) {
	}

	public void windowClosed(WindowEvent event) {
	}

	public void windowIconified(WindowEvent event) {
	}

	public void windowDeiconified(WindowEvent event) {
	}

	public void windowActivated(WindowEvent event) {
	}

	public void windowDeactivated(WindowEvent event) {
	}

	/**
	 * Stores each panel type under its own attribute key; the menu tree gets this desktop as its
	 * selection, key and mouse listener, and the toolbar starts out disabled.
	 */
	public void frameAdded(FrameSetEvent event) {
		ITahoePanel panel = event.getTahoePanel();
		if (panel instanceof TahoeProgramPanel) {
			setAttribute("current.program.panel", panel);
		} else if (panel instanceof TahoeMenuPanel) {
			Tree tree = (Tree) ((TahoeMenuPanel) panel).getComponent();
			setAttribute("current.menu.panel", tree);
			tree.setNodeSelectionListener(this);
			tree.addKeyListener(this);
			tree.addMouseListener(this);
		} else if (panel instanceof TahoeToolBarPanel) {
			setAttribute("current.toolbar.panel", panel);
			((TahoeToolBarPanel) panel).enableToolBar(false);
			panel.setEnabled(false);
		} else if (panel instanceof TahoeStatusPanel) {
			setAttribute("current.status.panel", panel);
		}
	}

	public void frameRemoved(FrameSetEvent event) {
	}

	/**
	 * Loads the selected node's form right on selection, with the same steps as loadSelectedForm.
	 */
	public void _selected(NodeSelectionEvent event) {

		System.out.println("TahoeDesktop.selected() -1- " + new java.util.Date());
		Cursor cursor = new Cursor(java.awt.Cursor.WAIT_CURSOR);
		setCursor(cursor);

		TahoeProgramPanel programPanel = (TahoeProgramPanel) getAttribute("current.program.panel");
		if (programPanel == null) {
			throw new RuntimeException(
					"[TahoeDesktop.selected()] TahoeProgramPanel instance not available in ApplicationContext under the name {current.program.panel}");
		}

		TreeNode dataNode = (TreeNode) event.getUITreeNode().getUserObject();

		// Clears all 20 parameter slots first, so values from a previously chosen node do not
		// remain for one that defines fewer parameters.
		for (int i = 1; i <= 20; i++) {
			setAttribute("$SESSION$.$MENU_PARAMETERS$.MENU_PARAMETER_" + i, null);
			setAttribute("$GLOBAL$.M_PARA_" + i, null);
		}

		for (int i = 1; i <= 20; i++) {
			if (dataNode.getAttribute("MENU_PARAMETER_" + i) != null) {
				setAttribute("$SESSION$.$MENU_PARAMETERS$.MENU_PARAMETER_" + i, dataNode.getAttribute("MENU_PARAMETER_" + i).getValue());
				setAttribute("$GLOBAL$.M_PARA_" + i, dataNode.getAttribute("MENU_PARAMETER_" + i).getValue());
			}
		}
		Attribute attribute = dataNode.getAttribute("action");
		if (attribute != null) {
			String formCode = (String) attribute.getValue();
			if (formCode != null && !"".equals(formCode)) {
				programPanel.setTabTitle((String) dataNode.getAttribute("desc").getValue());
				programPanel.setSelectedNode(formCode);
				programPanel.clear();
				programPanel.loadInstance(formCode, dataNode);
			}
		}

		setCursor(new Cursor(java.awt.Cursor.DEFAULT_CURSOR));
		System.out.println("TahoeDesktop.selected() -1- " + new java.util.Date());
	}

	/**
	 * Node remembered by selected() and read by loadSelectedForm; it stays null until the first
	 * tree selection.
	 */
	TreeNode selectedDataNode = null;

	public void selected(NodeSelectionEvent event) {
		// Only remembers the node; the form is loaded on double click or Enter.
		this.selectedDataNode = (TreeNode) event.getUITreeNode().getUserObject();
	}

	public ConfigTable getConfig() {
		return applicationConfig;
	}

	/**
	 * Writes one "key=value" line per attribute with CRLF endings, in Hashtable enumeration order;
	 * a null filter writes all of them, and an IOException is rethrown as RuntimeException.
	 */
	public void dumpAttributes(OutputStream out, INameFilter nameFilter) {
		try {
			Enumeration keys = applicationAttributes.keys();
			while (keys.hasMoreElements()) {
				String key = (String) keys.nextElement();
				if (nameFilter != null) {
					if (nameFilter.accept(key)) {
						dumpAttribute(out, key);
					}
				} else {
					dumpAttribute(out, key);
				}
			}
		} catch (IOException ioex) {
			throw new RuntimeException(ioex);
		}
	}

	protected void dumpAttribute(OutputStream out, String key) throws IOException {
		out.write(key.getBytes());
		out.write("=".getBytes());
		out.write(applicationAttributes.get(key).toString().getBytes());
		out.write("\r\n".getBytes());
		out.flush();
	}

	/**
	 * Rewrites the ":GLOBAL." prefix before the lookup, so ":GLOBAL.M_PARA_1" reads
	 * "$GLOBAL$.M_PARA_1"; a missing name gives null, and a value that is not a String fails the
	 * cast.
	 */
	public String replace(String match) {
		match = match.replace(":GLOBAL.", "$GLOBAL$.");
		return (String) getAttribute(match);
	}

	/**
	 * Stores and notifies only when the name is absent; since setAttribute never stores nulls, an
	 * absent key and a null attribute are the same thing here.
	 */
	public void setAttributeIfNull(String name, Object value) {
		if (!applicationAttributes.containsKey(name)) {
			applicationAttributes.put(name, value);
			notifyAttributeChanged(name, value);
		}
	}

	/**
	 * Asks the "DBConnectionHandler" service to perform the "close" operation for this session's
	 * client-id; an "error" key in the reply is shown to the user.
	 */
	public void releaseResources() {
		IBusinessService businessService = (IBusinessService) getAttribute("current.business.service");
		Map inputMap;
		HashMap<String, String> dataMap = new HashMap<String, String>();
		dataMap.put("client-id", (String) getAttribute("$SESSION$.client-id"));
		dataMap.put("name", "operation");
		dataMap.put("value", "close");
		inputMap = prepareInput(dataMap);
		Map map = businessService.execute("DBConnectionHandler", inputMap, this);
		if (map.containsKey("error")) {
			alert(this, "Problem while releasing resources. [" + map.get("error") + "]. See stack trace for details.");
		}
	}

	/**
	 * Reads only the "client-id", "name" and "value" keys and builds an input element for
	 * client-id holding one param element with that name and value; the result pairs this XML
	 * under "input" with the business.service.url system property under "service".
	 */
	public Map prepareInput(Map<String, String> map) {
		DocumentImpl doc = new DocumentImpl();
		Element inputElement = doc.createElement("input");
		inputElement.setAttribute("client-id", map.get("client-id"));
		Element connectionOperationElement = doc.createElement("param");
		connectionOperationElement.setAttribute("name", map.get("name"));
		connectionOperationElement.setAttribute("value", map.get("value"));
		inputElement.appendChild(connectionOperationElement);
		Map<String, String> inputMap = new HashMap<String, String>();
		inputMap.put("input", XUtils.getElementAsString(inputElement));
		inputMap.put("service", ResourceUtils.getSystemProperty("business.service.url"));
		return inputMap;
	}

	/**
	 * Requires the status panel registered by frameAdded; before that the lookup returns null.
	 */
	public void setStatus(String status) {
		TahoeStatusPanel statusPanel = (TahoeStatusPanel) getAttribute("current.status.panel");
		statusPanel.setMessage(status);
	}

	/**
	 * Ignores null and any listener already present according to equals, so each listener is
	 * notified once per change.
	 */
	public void addAttributeListener(IAttributeListener listener) {
		if (listener != null && !this.attributeListeners.contains(listener)) {
			this.attributeListeners.add(listener);
		}
	}

	public void notifyAttributeChanged(String name, Object value) {
		AttributeEvent event = new AttributeEvent(this, name);
		event.setAttributeValue(value);
		for (IAttributeListener listener : attributeListeners) {
			listener.attributeChanged(event);
		}
	}

	public Stack getFormStack() {
		return (Stack) getAttribute("form.stack.object");
	}

	/**
	 * When the stack is non-empty, the form at its top becomes the data handler's current form.
	 */
	public void setFormStack(Stack formStack) {
		setAttribute("form.stack.object", formStack);
		if (!formStack.isEmpty()) {
			((RichClientDataHandler) getAttribute("current.richclient.datahandler")).setRichClientForm((IRichClientForm) formStack.peek());
		}
	}

	/**
	 * Peeking an empty stack throws EmptyStackException.
	 */
	public Object getTopStack() {
		Stack current = (Stack) getAttribute("form.stack.object");
		return current.peek();
	}

	public void loginFailed(LoginEvent e) {
		alert("Invalid username/password. Logon denied.");
		this.loginForm.clear();
	}

	/**
	 * The login form must be removed before the frame set is added so that only one of them fills
	 * the applet.
	 */
	public void loginSucceeded(LoginEvent e) {
		this.remove(loginForm);
		startApplication();
	}

	/**
	 * validate and repaint are needed because components change after the applet may already be on
	 * screen.
	 */
	void startApplication() {
		buildFrameSet();
		this.add(frameSet);
		validate();
		repaint();
	}

	public IDatabaseContext getDatabaseContext() {
		return this.databaseContext;
	}

	public void setRecordNumber(String recordNo) {
		TahoeStatusPanel statusPanel = (TahoeStatusPanel) getAttribute("current.status.panel");
		statusPanel.setRecordMessage(recordNo);
	}

	public JFrame getBaseFrame() {
		return baseFrame;
	}

	public void setBaseFrame(JFrame baseFrame) {
		this.baseFrame = baseFrame;
	}

	/**
	 * Runs the applet standalone: the stub supplies the codebase from a system property, and the
	 * frame is sized and shown only after the desktop is fully built.
	 */
	public static void main(String[] args) throws Exception {
		TahoeDesktop desktop = new TahoeDesktop();
		desktop.setStub(new DesktopAppletStub(new URL(ResourceUtils.getSystemProperty("applet.codebase.url"))));
		JFrame desktopFrame = new JFrame("Tahoe Desktop");
		desktop.setBaseFrame(desktopFrame);
		new TahoeProgramPanel();
		InputStream in = ResourceUtils.getStream("/config/action-menus/blank.xml");
		desktop.setStandardMenu(new XmlTreeBuilder(in).build());
		in.close();
		desktopFrame.addWindowListener(desktop);
		desktopFrame.setIconImage(ImageUtils.getImage("/images/3i.gif"));
		desktopFrame.getContentPane().add(desktop);
		desktopFrame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		desktopFrame.setLocation(0, 0);
		desktopFrame.setSize(1032, 746);
		desktopFrame.setVisible(true);
	}

	public void launchWebPage(String url) {
		try {
			// Opens the page in a new browser window through the applet context; a malformed URL
			// is printed and nothing opens.
			this.getAppletContext().showDocument(new URL(url), "_new");
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Does nothing until a node has been selected; otherwise it sets the node's menu parameters
	 * and loads its action form in the program panel.
	 */
	private void loadSelectedForm() {
		if (selectedDataNode == null) return;

		System.out.println("TahoeDesktop.selected() -1- " + new java.util.Date());
		Cursor cursor = new Cursor(java.awt.Cursor.WAIT_CURSOR);
		setCursor(cursor);

		TahoeProgramPanel programPanel = (TahoeProgramPanel) getAttribute("current.program.panel");
		if (programPanel == null) {
			throw new RuntimeException("[TahoeDesktop.selected()] TahoeProgramPanel instance not available in ApplicationContext under the name {current.program.panel}");
		}

		for (int i = 1; i <= 20; i++) {
			setAttribute("$SESSION$.$MENU_PARAMETERS$.MENU_PARAMETER_" + i, null);
			setAttribute("$GLOBAL$.M_PARA_" + i, null);
		}

		// A node with MENU_PARAMETER_3 = "X" sets both
		// "$SESSION$.$MENU_PARAMETERS$.MENU_PARAMETER_3" and "$GLOBAL$.M_PARA_3" to "X";
		// parameters numbered above 20 are not read.
		for (int i = 1; i <= 20; i++) {
			if (selectedDataNode.getAttribute("MENU_PARAMETER_" + i) != null) {
				setAttribute("$SESSION$.$MENU_PARAMETERS$.MENU_PARAMETER_" + i, selectedDataNode.getAttribute("MENU_PARAMETER_" + i).getValue());
				setAttribute("$GLOBAL$.M_PARA_" + i, selectedDataNode.getAttribute("MENU_PARAMETER_" + i).getValue());
			}
		}
		Attribute attribute = selectedDataNode.getAttribute("action");
		if (attribute != null) {
			String formCode = (String) attribute.getValue();
			// A node with a non-empty action must also carry a "desc" attribute, which becomes the
			// tab title.
			if (formCode != null && !"".equals(formCode)) {
				programPanel.setTabTitle((String) selectedDataNode.getAttribute("desc").getValue());
				programPanel.setSelectedNode(formCode);
				programPanel.clear();
				programPanel.loadInstance(formCode, selectedDataNode);
			}
		}

		setCursor(new Cursor(java.awt.Cursor.DEFAULT_CURSOR));
		System.out.println("TahoeDesktop.selected() -1- " + new java.util.Date());
	}

	public void keyPressed(KeyEvent arg0) {
		// Only Enter loads the form; other keys leave the selection as it is.
		if (arg0.getKeyCode() != java.awt.event.KeyEvent.VK_ENTER) return;
		loadSelectedForm();
	}

	public void keyReleased(KeyEvent arg0) {

	}

	public void keyTyped(KeyEvent arg0) {

	}

	public void mouseClicked(MouseEvent arg0) {
		// Loads only on a click count of exactly 2, so single and triple clicks do nothing.
		if (arg0.getClickCount() != 2) return;
		loadSelectedForm();
	}

	public void mouseEntered(MouseEvent arg0) {

	}

	public void mouseExited(MouseEvent arg0) {

	}

	public void mousePressed(MouseEvent arg0) {

	}

	public void mouseReleased(MouseEvent arg0) {

	}
}
