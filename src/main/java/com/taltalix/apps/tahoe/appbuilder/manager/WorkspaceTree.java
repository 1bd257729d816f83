/*
 * Shows a workspace as a Swing tree: the root holds the workspace, with application, module,
 * program and program-unit nodes below it, a DataSource child under each module, and a
 * ServerConnections branch. The constructor builds the nodes from the model, registers the tree as
 * listener on the workspace, applications, modules and connection manager, and preloads standard
 * menus and context menus from XML files under config/workspace. Selecting a node stores the
 * current application, module and program in the shared ApplicationContext, opens the form the
 * config table names for that node kind, and may swap the standard menu. Right-clicking pops up a
 * context menu whose commands reach actionPerformed, which opens deployment, a shared details
 * dialog or an explorer. Model add and remove events patch the tree and reload the model.
 */
package com.taltalix.apps.tahoe.appbuilder.manager;

import com.taltalix.apps.tahoe.appbuilder.manager.deploy.DeploymentDialog;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.io.FilenameFilter;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.JDialog;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import org.dalrorel.common.application.ApplicationContext;
import org.dalrorel.common.config.ConfigTable;
import org.dalrorel.ds.models.tree.TreeNodeSet;
import org.dalrorel.ui.AbstractForm;
import org.dalrorel.ui.ConfigurableMenuBar;
import org.dalrorel.ui.ContextMenu;
import org.dalrorel.ui.XmlTreeBuilder;
import org.dalrorel.util.DProperties;
import org.dalrorel.util.ProcessHandler;
import org.dalrorel.util.ProcessResult;

/**
 * Acts as its own selection, mouse, action and model listener, so all these callbacks read and
 * write the shared fields below.
 */
public class WorkspaceTree extends JTree implements TreeSelectionListener,
		ActionListener, MouseListener, ApplicationListener, ModuleListener,
		ProgramListener, ServerConnectionListener {

	IWorkspace workspace = null;
	DefaultMutableTreeNode workspaceNode = null;
	/**
	 * Keyed by node kind ("Workspace", "Application", "Module", "Program", "ProgramUnit",
	 * "ServerConnections"), with values built by loadContextMenu.
	 */
	Hashtable contextMenuTable = new Hashtable();
	/**
	 * Keyed by "Application", "Module", "Program" or "program-units/" plus a file name without its
	 * extension, with values built by loadStandardMenu.
	 */
	Hashtable standardMenuTable = new Hashtable();

	/**
	 * One dialog is reused for every details form; the form builders keep at most one of
	 * workspaceForm and serverConnectionForm attached to it.
	 */
	JDialog workspaceDialog = null;
	WorkspaceForm workspaceForm = null;
	ApplicationContext context = null;
	/**
	 * User object of the node last right-clicked; the Save, ServerConnection.Save and Explore...
	 * commands act on it, so they rely on a context menu having been opened first.
	 */
	Object nodeSelectionObj = null;

	/**
	 * The root's text is the directory name, but its user object is then replaced by the workspace
	 * so instanceof checks see IWorkspace; workspace and context must be assigned before build(),
	 * which reads the workspace field.
	 */
	public WorkspaceTree(IWorkspace workspace) {
		super(new DefaultMutableTreeNode(workspace.getRootDirectory().getName()));
		setShowsRootHandles(false);
		workspaceNode = (DefaultMutableTreeNode) getModel().getRoot();
		workspaceNode.setUserObject(workspace);
		this.workspace = workspace;
		this.context = workspace.getApplicationContext();
		build();

		addTreeSelectionListener(this);
		addMouseListener(this);
		standardMenuTable.put("Application", loadStandardMenu("Application"));
		standardMenuTable.put("Module", loadStandardMenu("Module"));
		standardMenuTable.put("Program", loadStandardMenu("Program"));
		// Forward slashes resolve on every platform; elsewhere File.separator is used.
		// If the directory is missing, list returns null and no program-unit menus are registered.
		File programUnitStandardMenuDir = new File(
				"config/workspace/standardmenu/program-units");
		String[] programUnitStandardMenuFiles = programUnitStandardMenuDir
				.list(new FilenameFilter() {

					public boolean accept(File dir, String name) {
						return name.endsWith(".xml");
					}
				});
		if (programUnitStandardMenuFiles != null) {
			for (int i = 0; i < programUnitStandardMenuFiles.length; i++) {
				// A file GUI.xml is stored under "program-units/GUI" and read from
				// config/workspace/standardmenu/program-units/GUI.xml; valueChanged forms the same
				// key from a unit's name, so a unit only gets a standard menu when a file matches
				// its name.
				standardMenuTable.put("program-units/"
						+ programUnitStandardMenuFiles[i].replaceAll(".xml",
								""), loadStandardMenu("program-units/"
						+ programUnitStandardMenuFiles[i].replaceAll(".xml",
								"")));
			}
		}

		// Each context menu is built with this tree passed in, and its commands are handled in
		// actionPerformed.
		contextMenuTable.put("Workspace", loadContextMenu("Workspace"));

		contextMenuTable.put("Application", loadContextMenu("Application"));
		contextMenuTable.put("Module", loadContextMenu("Module"));
		contextMenuTable.put("Program", loadContextMenu("Program"));
		contextMenuTable.put("ProgramUnit", loadContextMenu("ProgramUnit"));
		contextMenuTable.put("ServerConnections",
				loadContextMenu("ServerConnections"));
		// The dialog is created hidden now so the form builders can add to it later.
		createWorkSpaceComponent();
	}

	/**
	 * Walks applications, modules, programs and units in nested loops, labelling application and
	 * module nodes "name version" and storing each domain object as the node's user object.
	 * Modules, applications and the workspace are cast to their concrete classes to register this
	 * tree for change events, so the model must be built from those classes.
	 */
	void build() {
		IApplication[] applications = workspace.getApplications();
		for (int i = 0; i < applications.length; i++) {
			DefaultMutableTreeNode applicationNode = new DefaultMutableTreeNode(
					applications[i].getName() + " "
							+ applications[i].getVersion());
			applicationNode.setUserObject(applications[i]);
			workspaceNode.add(applicationNode);

			IModule[] modules = applications[i].getModules();
			for (int j = 0; j < modules.length; j++) {
				DefaultMutableTreeNode moduleNode = new DefaultMutableTreeNode(
						modules[j].getName() + " " + modules[j].getVersion());
				moduleNode.setUserObject(modules[j]);
				applicationNode.add(moduleNode);

				// This node carries only a string; valueChanged recognises it by that text and
				// reads its module from the parent node.
				DefaultMutableTreeNode dataSourceNode = new DefaultMutableTreeNode(
						"DataSource");
				moduleNode.add(dataSourceNode);

				IProgram[] programs = modules[j].getPrograms();
				for (int k = 0; k < programs.length; k++) {
					DefaultMutableTreeNode programNode = new DefaultMutableTreeNode(
							programs[k].getName());
					programNode.setUserObject(programs[k]);

					moduleNode.add(programNode);

					IProgramUnit[] units = programs[k].getUnits();
					for (int l = 0; l < units.length; l++) {
						DefaultMutableTreeNode partNode = new DefaultMutableTreeNode(
								units[l].getName());
						partNode.setUserObject(units[l]);
						programNode.add(partNode);
					}
				}
				((Module) modules[j]).addProgramListener(this);
			}
			((Application) applications[i]).addModuleListener(this);
		}
		((Workspace) workspace).addApplicationListener(this);

		DefaultMutableTreeNode serverConnectionNode = new DefaultMutableTreeNode(
				"ServerConnections");
		serverConnectionNode.setUserObject(workspace
				.getServerConnectionManager());
		workspace.getServerConnectionManager()
				.addServerConnectionListener(this);
		workspaceNode.add(serverConnectionNode);
		IServerConnection[] connections = workspace
				.getServerConnectionManager().getServerConnections();
		// Connection nodes are labelled by the "instance.name" property, read by casting each
		// connection to DProperties.
		for (int k = 0; k < connections.length; k++) {
			DefaultMutableTreeNode connectionNode = new DefaultMutableTreeNode(
					((DProperties) connections[k])
							.getProperty("instance.name"));
			connectionNode.setUserObject(connections[k]);
			serverConnectionNode.add(connectionNode);
		}
	}

	/**
	 * Last node selected through valueChanged. The add callbacks below attach children
	 * to it, so they assume the selected node is the parent the model event refers to.
	 */
	DefaultMutableTreeNode node = null;

	/**
	 * The form name comes from the config table section workspace/nodeselection, keyed by the
	 * simple class name of the user object. The current.* attributes are set from the selected
	 * object up through its ancestors and cleared below it, so later commands such as Deploy read
	 * the matching module.
	 */
	public void valueChanged(TreeSelectionEvent event) {
		node = (DefaultMutableTreeNode) getLastSelectedPathComponent();

		if (node == null)
			return;
		ConfigTable table = (ConfigTable) context.getAttribute(
				"application.config");

		// For the DataSource node the user object is a String, so the lookup key is "String".
		String selectedClass = node.getUserObject().getClass().getSimpleName();
		

		String formName = table.getProperty(

				"workspace/nodeselection", selectedClass);

		Hashtable formParameter = new Hashtable();

		Object userObject = node.getUserObject();
		if (userObject instanceof IProgramUnit) {
			context.setAttribute("current.application",

					((IProgramUnit) userObject).getParent().getModule()

					.getApplication());

			context.setAttribute("current.module",
					((IProgramUnit) userObject).getParent().getModule());

			context.setAttribute("current.program",

					((IProgramUnit) userObject).getParent());

			formParameter.put("workspace.userobject", userObject);

			// This key selects the per-unit standard menu loaded in the constructor.
			formParameter.put("workspace.selectednode", "program-units/"+((IProgramUnit) userObject).getName());
			
			context.showForm(formName, formParameter);
		} else if (userObject instanceof IProgram) {

			context.setAttribute(

					"current.application",

					((IProgram) userObject).getModule().getApplication());

			context.setAttribute("current.module", ((IProgram) userObject)
					.getModule());

			context.setAttribute("current.program", userObject);

			formParameter.put("workspace.userobject", userObject);

			formParameter.put("workspace.selectednode", "Program");
			
			context.showForm(formName, formParameter);

		} else if (userObject instanceof IModule) {

			context.setAttribute("current.application",
					((IModule) userObject).getApplication());

			context.setAttribute("current.module", userObject);

			context.setAttribute("current.program", null);

			formParameter.put("workspace.userobject", userObject);

			formParameter.put("workspace.selectednode", "Module");
			
			context.showForm(formName, formParameter);

		} else if (userObject instanceof IApplication) {

			context.setAttribute("current.application", userObject);

			context.setAttribute("current.module", null);

			context.setAttribute("current.program", null);

			formParameter.put("workspace.userobject", userObject);

			formParameter.put("workspace.selectednode", "Application");
			
			context.showForm(formName, formParameter);

		} else if (userObject instanceof IWorkspace) {

			context.setAttribute("current.application", null);

			context.setAttribute("current.module", null);

			context.setAttribute("current.program", null);

			// The workspace gets an empty parameter table, so no standard menu is switched.
			context.showForm(formName, new Hashtable());

		} else if (userObject instanceof IServerConnection) {

			// Selecting a connection leaves current.* and the standard menu unchanged.
			formParameter.put("workspace.userobject", userObject);

			context.showForm(formName, formParameter);

		} else if (userObject.toString().equals("DataSource")) {

			// A DataSource node is always created directly under a module node, in build() and in
			// moduleAdded.
			context

			.setAttribute(

					"current.module",

					((DefaultMutableTreeNode) node.getParent())

					.getUserObject());

			context.showForm("datasource.properties", (new Hashtable()));

		}
		
		// Only the branches that set workspace.selectednode switch the standard menu.
		// current.form.instance is read after showForm has run and becomes the menu bar's action
		// listener before the new menu is installed.
		if(formParameter.containsKey("workspace.selectednode") && formParameter.get("workspace.selectednode")!=null) {
			TreeNodeSet treeNodeSet = getStandardMenu((String)formParameter.get("workspace.selectednode"));
			if(treeNodeSet!=null) {
				AbstractForm currentForm = (AbstractForm)context.getAttribute("current.form.instance");
				((ConfigurableMenuBar)context.getJMenuBar()).setActionListener(currentForm);
				context.setStandardMenu(treeNodeSet);
			}
		}
		
		
	}

	/**
	 * Builds config/workspace/contextmenu/<type>.xml into a ContextMenu; on any exception it
	 * prints the stack trace and returns null.
	 */
	protected ContextMenu loadContextMenu(String type) {
		try {
			XmlTreeBuilder treeBuilder = new XmlTreeBuilder(new File("config"
					+ File.separator + "workspace" + File.separator
					+ "contextmenu" + File.separator + type + ".xml"));
			ContextMenu contextMenu = new ContextMenu(treeBuilder.build(), this);
			contextMenu.build();
			return contextMenu;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Uses the same path scheme under standardmenu; any exception yields null without output.
	 */
	protected TreeNodeSet loadStandardMenu(String type) {
		try {
			XmlTreeBuilder treeBuilder = new XmlTreeBuilder(new File("config"
					+ File.separator + "workspace" + File.separator
					+ "standardmenu" + File.separator + type + ".xml"));
			return treeBuilder.build();
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Only the right button (BUTTON3) opens a menu. The selection first moves to the clicked row,
	 * which fires valueChanged when it changes and so opens that node's form as well.
	 */
	public void mouseClicked(MouseEvent e) {
		if (e.getButton() != MouseEvent.BUTTON3) {
			return;
		}
		this.setSelectionPath(this.getPathForLocation(e.getX(), e.getY()));
		DefaultMutableTreeNode node = (DefaultMutableTreeNode) this
				.getLastSelectedPathComponent();

		// A click outside every row gives a null path, clearing the selection, so no node is found
		// here.
		if (node == null)
			return;

		ContextMenu contextMenu = null;
		// Stored before the kind check, so it is updated even for nodes that have no menu.
		nodeSelectionObj = node.getUserObject();
		if (nodeSelectionObj instanceof IWorkspace) {
			contextMenu = getContextMenu("Workspace");
		} else if (nodeSelectionObj instanceof IApplication) {
			contextMenu = getContextMenu("Application");
		} else if (nodeSelectionObj instanceof IModule) {
			contextMenu = getContextMenu("Module");
		} else if (nodeSelectionObj instanceof IProgram) {
			contextMenu = getContextMenu("Program");
		} else if (nodeSelectionObj instanceof IProgramUnit) {
			contextMenu = getContextMenu("ProgramUnit");
		} else if (nodeSelectionObj.toString().equals("ServerConnections")) {
			contextMenu = getContextMenu("ServerConnections");
		} else
			return;

		if (contextMenu != null) {
			contextMenu.show(this, e.getX(), e.getY());
		}
	}

	protected ContextMenu getContextMenu(String type) {
		return (ContextMenu) contextMenuTable.get(type);
	}

	protected TreeNodeSet getStandardMenu(String type) {
		return (TreeNodeSet) standardMenuTable.get(type);
	}

	public void mousePressed(MouseEvent e) {
	}

	public void mouseReleased(MouseEvent e) {
	}

	public void mouseEntered(MouseEvent e) {
	}

	public void mouseExited(MouseEvent e) {
	}

	/**
	 * Dispatches on the command string; any command not matched falls through to
	 * addNewWorkSpaceForm, which uses it as a prefix, e.g. "Module" gives the title "Module
	 * Details" and the caption "Module Name".
	 */
	public void actionPerformed(ActionEvent e) {

		if (e.getActionCommand().equals("Deploy")) {
			// When no module is current the cache is left alone, but the dialog still opens.
			IModule module = (IModule) context.getAttribute("current.module");
			if (module != null) {
				module.clearDeploymentCache();
			}
			DeploymentDialog deploymentDialog = new DeploymentDialog(context);
			deploymentDialog.setVisible(true);
		} else if (e.getActionCommand().equals("Save")) {

			// Both save paths pass the right-clicked object to the form created by an earlier
			// command, then hide the shared dialog.
			workspaceForm.saveWorkspace(nodeSelectionObj);
			workspaceDialog.setVisible(false);

		} else if (e.getActionCommand().equals("Cancel")) {
			workspaceDialog.setVisible(false);
		} else if (e.getActionCommand().equals("ServerConnections")) {
			addNewServerConnectionsForm(e.getActionCommand());
		} else if (e.getActionCommand().equals("ServerConnection.Save")) {
			serverConnectionForm.saveConnectionForm(nodeSelectionObj);
			workspaceDialog.setVisible(false);
		}

		else if (e.getActionCommand().equals("Explore...")) {
			// Runs cmd /c start with the object's root directory, passing the current environment
			// and that path, then prints the process output.
			if (nodeSelectionObj != null
					&& nodeSelectionObj instanceof IExplorable) {
				IExplorable explorable = (IExplorable) nodeSelectionObj;
				String path = explorable.getRootDirectory().getAbsolutePath();

				ProcessHandler handler = new ProcessHandler(new String[] {
						"cmd", "/c", "start", path }, System.getenv(), path);
				ProcessResult result = handler.execute();
				System.out.println(result.getOutStreamContents());
			}

		} else {
			addNewWorkSpaceForm(e.getActionCommand());
		}
	}

	/**
	 * pack runs before setSize so the fixed 600x400 size is the one kept; the dialog is centred on
	 * the tree and hidden until a form is added.
	 */
	void createWorkSpaceComponent() {
		workspaceDialog = new JDialog();
		workspaceDialog.setLayout(new FlowLayout());
		workspaceDialog.setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
		workspaceDialog.pack();
		workspaceDialog.setSize(600, 400);
		workspaceDialog.setLocationRelativeTo(this);
		workspaceDialog.setVisible(false);
	}

	ServerConnectionForm serverConnectionForm = null;

	/**
	 * Both form builders detach whichever form is present and create a fresh one, so the dialog
	 * holds a single form and earlier field values are discarded.
	 */
	void addNewServerConnectionsForm(String actionCommand) {
		if (serverConnectionForm != null) {
			workspaceDialog.remove(serverConnectionForm);
		}
		if (workspaceForm != null) {
			workspaceDialog.remove(workspaceForm);
		}
		serverConnectionForm = new ServerConnectionForm();
		serverConnectionForm.setTitle("Server Connection Details");
		serverConnectionForm.addActionPanel(this);
		workspaceDialog.add(serverConnectionForm);
		workspaceDialog.setVisible(true);
	}

	void addNewWorkSpaceForm(String actionCommand) {
		if (workspaceForm != null) {
			workspaceDialog.remove(workspaceForm);
		}
		if (serverConnectionForm != null) {
			workspaceDialog.remove(serverConnectionForm);
		}
		workspaceForm = new WorkspaceForm();
		workspaceForm.setTitle(actionCommand + " Details");
		workspaceForm.setNameCaption(actionCommand + " Name");
		workspaceForm.addActionPanel(this);
		workspaceForm.setWorkspaceTree(this);
		workspaceDialog.add(workspaceForm);
		workspaceDialog.setVisible(true);
	}

	/**
	 * Attaches under the selected node, registers for the new application's module events as
	 * build() does, and reloads from the root.
	 */
	public void applicationAdded(ApplicationEvent ae) {
		DefaultMutableTreeNode applicationNode = new DefaultMutableTreeNode(ae
				.getApplication().getName()
				+ " " + ae.getApplication().getVersion());
		applicationNode.setUserObject(ae.getApplication());
		((Application) ae.getApplication()).addModuleListener(this);
		node.add(applicationNode);
		((DefaultTreeModel) getModel()).reload(workspaceNode);
	}

	public void applicationRemoved(ApplicationEvent ae) {
		// Removal needs the node that is already in the tree, so it is looked up by its user object.
		DefaultMutableTreeNode applicationNode = findNode(ae.getApplication());
		// findNode returns null when no node holds the object; the reload runs either way.
		if (applicationNode != null) ((DefaultTreeModel) getModel()).removeNodeFromParent(applicationNode);
		((DefaultTreeModel) getModel()).reload(workspaceNode);
	}

	public void applicationUpdated(ApplicationEvent ae) {
	}

	/**
	 * Attaches under the selected node and registers for the module's program events, as build()
	 * does.
	 */
	public void moduleAdded(ModuleEvent me) {
		DefaultMutableTreeNode moduleNode = new DefaultMutableTreeNode(me
				.getModule().getName()
				+ " " + me.getModule().getVersion());
		moduleNode.setUserObject(me.getModule());
		((Module) me.getModule()).addProgramListener(this);
		node.add(moduleNode);

		// Mirrors build() so that new modules also get a DataSource child and their programs.
		moduleNode.add(new DefaultMutableTreeNode("DataSource"));
		IProgram[] programs = me.getModule().getPrograms();
		for (int k = 0; k < programs.length; k++) {
			addProgramNode(moduleNode, programs[k]);
		}
		((DefaultTreeModel) getModel()).reload(node);
	}

	public void moduleRemoved(ModuleEvent me) {
		DefaultMutableTreeNode moduleNode = findNode(me.getModule());
		// The reload targets the selected node, not the removed node's former parent.
		if (moduleNode != null) ((DefaultTreeModel) getModel()).removeNodeFromParent(moduleNode);
		((DefaultTreeModel) getModel()).reload(node);
	}

	public void moduleUpdated(ModuleEvent me) {
	}

	public void programAdded(ProgramEvent pe) {
		// Shares addProgramNode with moduleAdded so that the program's units appear too.
		addProgramNode(node, pe.getProgram());
		((DefaultTreeModel) getModel()).reload(node);
	}

	/**
	 * Adds a node for the program, with a child for each of its units, under the parent.
	 */
	void addProgramNode(DefaultMutableTreeNode parent, IProgram program) {
		DefaultMutableTreeNode programNode = new DefaultMutableTreeNode(program.getName());
		programNode.setUserObject(program);
		parent.add(programNode);
		IProgramUnit[] parts = program.getUnits();
		for (int l = 0; l < parts.length; l++) {
			DefaultMutableTreeNode partNode = new DefaultMutableTreeNode(parts[l].getName());
			partNode.setUserObject(parts[l]);
			programNode.add(partNode);
		}
	}

	/**
	 * Breadth-first search from the root, calling equals on the given object; the first match
	 * wins, so an object held by two nodes resolves to the one nearer the root.
	 */
	private DefaultMutableTreeNode findNode(Object userObject) {
		Enumeration e = workspaceNode.breadthFirstEnumeration();
		while (e.hasMoreElements()) {
			DefaultMutableTreeNode n = (DefaultMutableTreeNode) e.nextElement();
			if (userObject.equals(n.getUserObject())) return n;
		}
		return null;
	}

	public void programRemoved(ProgramEvent pe) {
		DefaultMutableTreeNode programNode = findNode(pe.getProgram());
		if (programNode != null) ((DefaultTreeModel) getModel()).removeNodeFromParent(programNode);
		((DefaultTreeModel) getModel()).reload(node);
	}

	public void programUpdated(ProgramEvent pe) {
	}

	public void serverConnectionAdded(ServerConnectionEvent se) {
		// Labelled by getName(), whereas build() labels connection nodes by their "instance.name"
		// property.
		DefaultMutableTreeNode serverConnectionNode = new DefaultMutableTreeNode(se
				.getServerConnection().getName());
		serverConnectionNode.setUserObject(se.getServerConnection());
		node.add(serverConnectionNode);
		((DefaultTreeModel) getModel()).reload(node);
	}

	public void serverConnectionRemoved(ServerConnectionEvent se) {
	}

	public void serverConnectionUpdated(ServerConnectionEvent se) {
	}
}
