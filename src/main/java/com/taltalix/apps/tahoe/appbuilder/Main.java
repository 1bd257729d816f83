/*
 * Main application window of the builder. The constructor loads a disk configuration below a base
 * folder and creates forms and form handlers by reflection from its "forms" and "formhandlers"
 * sections. It then puts a workspace tree on the left of a split pane and a menu bar, built from
 * an XML resource named in the configuration, across the top. main shows the frame and, unless the
 * system property mode is "test", opens a login dialog. Menu actions call showForm, which looks up
 * a form by the action command, wires its handler and swaps it into the scrolled right panel.
 * Forms share state through a name-to-value attribute table whose changes are pushed to registered
 * listeners.
 */
package com.taltalix.apps.tahoe.appbuilder;

import com.taltalix.apps.tahoe.appbuilder.manager.IWorkspace;
import com.taltalix.apps.tahoe.appbuilder.manager.Workspace;
import com.taltalix.apps.tahoe.appbuilder.manager.WorkspaceTree;
import com.taltalix.apps.tahoe.appbuilder.manager.WorkspaceTreeCellRenderer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.KeyStroke;
import javax.swing.UIManager;
import javax.swing.WindowConstants;

import org.apache.xerces.parsers.DOMParser;
import org.dalrorel.common.application.ApplicationContext;
import org.dalrorel.common.application.AttributeEvent;
import org.dalrorel.common.application.IAttributeListener;
import org.dalrorel.common.application.IDatabaseContext;
import org.dalrorel.common.application.INameFilter;
import org.dalrorel.common.config.ConfigTable;
import org.dalrorel.common.config.DiskConfigTable;
import org.dalrorel.common.gui.GridBagLayoutHelper;
import org.dalrorel.common.gui.LoginDialog;
import org.dalrorel.common.gui.LoginEvent;
import org.dalrorel.common.gui.LoginEventListener;
import org.dalrorel.common.security.FileAuthenticator;
import org.dalrorel.ds.models.tree.TreeNodeSet;
import org.dalrorel.log.Logger;
import org.dalrorel.tools.db.ConnectionPool;
import org.dalrorel.tools.db.SimpleConnectionPool;
import org.dalrorel.ui.AbstractForm;
import org.dalrorel.ui.ConfigurableMenuBar;
import org.dalrorel.ui.FormHandler;
import org.dalrorel.ui.XmlTreeBuilder;
import org.dalrorel.util.ResourceUtils;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class Main extends JFrame implements ActionListener,
		LoginEventListener,ApplicationContext,WindowListener
{
	/**
	 * Shared attribute store reached through getAttribute and setAttribute; Hashtable holds no
	 * null keys or values, so setAttribute removes a key instead of storing null.
	 */
	Hashtable applicationAttributes=new Hashtable();
	DiskConfigTable applicationConfig = null;
	/**
	 * Form name to form instance, filled by instantiateForms; showForm looks names up here.
	 */
	Hashtable formTable=new Hashtable();
	/**
	 * Handler name to FormHandler; showForm expects the key of a form's handler to be the form
	 * name plus ".handler".
	 */
	Hashtable formHandlerTable=new Hashtable();
	JPanel titlePanel = new JPanel();
	JPanel mainPanel = new JPanel();
	JScrollPane mainPanelScroller = new JScrollPane(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
			JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
	JSplitPane splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
	LoginDialog loginDialog = null;
	SimpleConnectionPool connectionPool = null;
	AbstractForm currentForm = null;
	/**
	 * Only one step of history is kept, so back can return to a single earlier form.
	 */
	AbstractForm previousForm = null;
	Hashtable previousFormParameters = null;
	JMenuBar menuBar = new JMenuBar();
	IWorkspace workspace = null;
	WorkspaceTree workspaceTree = null;
	/**
	 * Set only by systemLogHandler, which redirects System.out and System.err into these streams.
	 */
	OutputStream logOut = null;
	OutputStream errOut = null;
	Vector attributeListeners=new Vector();

	public Main(String title, String baseFolderPath)
	{
		super(title);		
		// The configuration folder is the base folder plus "config", so every later getProperties
		// call reads below it.
		applicationConfig =new DiskConfigTable(baseFolderPath+File.separator+"config");
		// These attributes must be set before setup runs, because initWorkspace builds the
		// workspace path from the base directory and workspace name.
		applicationAttributes.put("application.basedir.path",new File(baseFolderPath).getAbsolutePath());
		applicationAttributes.put("application.config",applicationConfig);
		applicationAttributes.put("application.workspace.name","workspace");
		instantiateForms();
		instantiateFormHandlers();
		setup();
	}

	void start()
	{
		loginDialog = new LoginDialog(this,"Login");
		// Credentials are checked against the "user" section of the configuration.
		FileAuthenticator fileAuth = new FileAuthenticator(applicationConfig.getProperties("user"));
		loginDialog.setLoginEventListener(this);
		// Closing the dialog does nothing, so the only ways out are a successful login or cancel,
		// which ends the program.
		loginDialog.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		loginDialog.setAuthenticator(fileAuth);
		loginDialog.setLocation(150,150);
		loginDialog.setSize(400,200);
		loginDialog.setVisible(true);		
	}
	
	DiskConfigTable getApplicationConfig()
	{
	    return applicationConfig;
	}	

	void setup()
	{
		initWorkspace();
		mainPanel.setLayout(GridBagLayoutHelper.getLayoutRef());
	    mainPanel.setBackground(Color.white);
	    mainPanelScroller.getViewport().setView(mainPanel);
		DOMParser parser = new DOMParser();
		try
		{
			// The menu XML location comes from the "menu.source" key of the "application" section;
			// read and parse errors are only logged.
			InputStream in = ResourceUtils.getStream(applicationConfig.getProperty("application","menu.source"));
			parser.parse(new InputSource(in));
			in.close();
		}
		catch(IOException ioError)
		{
			Logger.log(ioError);
		}
		catch(SAXException parseError)
		{
			Logger.log(parseError);
		}
		Document document = parser.getDocument();
		Element root = document.getDocumentElement();
		XmlTreeBuilder builder=new XmlTreeBuilder(root);
		TreeNodeSet treeNodeSet=builder.build();
		// This local bar is the one installed on the frame; getStandardMenu and setStandardMenu
		// cast getJMenuBar back to ConfigurableMenuBar, so another bar type would break them.
		ConfigurableMenuBar menuBar=new ConfigurableMenuBar(treeNodeSet,this);
		menuBar.build();
		setJMenuBar(menuBar);
		mainPanel.setLayout(GridBagLayoutHelper.getLayoutRef());
		mainPanel.setBackground(Color.white);
		splitPane.setRightComponent(mainPanelScroller);
		getContentPane().add(splitPane);
		addWindowListener(this);
	}
	
	void initWorkspace()
	{   
	    // The workspace folder is the base path plus the workspace name, for example
	    // base/workspace with the default name.
	    workspace=new Workspace(
	              getAttribute("application.basedir.path")
	               +File.separator
	               +getAttribute("application.workspace.name"),
	               this
	               );
	    // Stored as an attribute so forms can reach the workspace through the application context;
	    // listeners are notified.
	    setAttribute("current.workspace",workspace);
	    workspaceTree=new WorkspaceTree(workspace);
	    WorkspaceTreeCellRenderer cellRenderer =new WorkspaceTreeCellRenderer();
	    cellRenderer.setBackground(Color.white);
	    cellRenderer.setTextSelectionColor(Color.white);
	    cellRenderer.setBorderSelectionColor(new Color(102,153,204));
	    cellRenderer.setBackgroundNonSelectionColor(Color.white);
	    cellRenderer.setBackgroundSelectionColor(Color.black);
	    cellRenderer.setTextNonSelectionColor(Color.black);
	    workspaceTree.setCellRenderer(cellRenderer);
	    workspaceTree.setShowsRootHandles(false);	    	    	    	    
	    JScrollPane scroller  =new JScrollPane(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
		        JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
	    scroller.getViewport().setView(workspaceTree);
	    splitPane.setContinuousLayout(true);
	    splitPane.setOneTouchExpandable(true);
	    // A weight of 0.5 splits extra width evenly between the tree and the form panel when the
	    // frame is resized, starting from a 272 pixel divider.
	    splitPane.setResizeWeight(0.5);
	    splitPane.setLeftComponent(scroller);
	    splitPane.setDividerLocation(272);	    
	}

	void setupMenus()
	{
		// Create menu items
		JMenu actionMenu = new JMenu("Action");
		actionMenu.setMnemonic( 'A' );
		// Action menu
		JMenuItem exitMenuItem = new JMenuItem("Exit");
		exitMenuItem.setMnemonic('x');
		// Exit reacts to the plain q key and goes to actionPerformed like any other item.
		exitMenuItem.setAccelerator(KeyStroke.getKeyStroke('q'));
		exitMenuItem.addActionListener(this);
		actionMenu.add(exitMenuItem);
		menuBar.add(actionMenu);
		setJMenuBar(menuBar);
	}

	

	void instantiateForms()
	{
		// Each key is a form name and its value is a class name created through its no-argument
		// constructor.
		Properties forms= applicationConfig.getProperties("forms");
		Enumeration formNames=forms.propertyNames();
		while(formNames.hasMoreElements())
		{
			try
			{
				String formName = (String)formNames.nextElement();
				// A missing class, a failing constructor or a class that is not an AbstractForm is
				// logged and skipped, so the other forms still load.
				AbstractForm form = (AbstractForm)Class.forName(forms.getProperty(formName)).newInstance();
				form.setApplicationContext(this);
				formTable.put(formName,form);
				// Per-form settings live in a section named "forms/" plus the form name and are
				// optional.
				Properties formProperties=applicationConfig.getProperties("forms/"+formName);
				if (formProperties!=null)
				form.setFormProperties(formProperties);
			}
			catch(Exception e)
			{
				Logger.log(e);
			}
		}

	}

	void instantiateFormHandlers()
	{
		Properties formHandlers= applicationConfig.getProperties("formhandlers");

		Enumeration formHandlerNames=formHandlers.propertyNames();
		while(formHandlerNames.hasMoreElements())
		{
			try
			{
				String formHandlerName = (String)formHandlerNames.nextElement();
				// For example a form "orders" is wired to the handler stored under
				// "orders.handler".
				FormHandler handler = (FormHandler)
				Class.forName(formHandlers.getProperty(formHandlerName)).newInstance();
				handler.setApplicationContext(this);
				formHandlerTable.put(formHandlerName,handler);
			}
			catch(Exception e)
			{
				Logger.log(e);
			}
		}

	}	

	public void authenticated(LoginEvent le)
	{
		// The user name and login time become attributes that forms can read later.
		applicationAttributes.put(
				"application.user",loginDialog.getUserName());
		applicationAttributes.put(
				"now",new Timestamp(System.currentTimeMillis()));
		loginDialog.setVisible(false);
	}

	public void authenticationFailed(LoginEvent le)
	{
		alert("Invalid username/password. Logon denied.");
	}

	public void cancelled(LoginEvent le)
	{
		System.exit(0);
	}

	public void alert(String message)
	{
		JOptionPane.showMessageDialog(this,message);
	}
	
	public void alert(Component component, String message)
	{
		JOptionPane.showMessageDialog(component,message);
	}


	public ConnectionPool getConnectionPool()
	{
		return connectionPool;
	}
    
    public void showForm(String formName, Hashtable formParameters)
    {
    	// Unknown or null names fall back to "default", so the configuration must define a form
    	// with that name.
    	if (null == formName || !formTable.containsKey(formName))
      	  formName="default";
        AbstractForm newForm = (AbstractForm)formTable.get(formName);
        // No handler entry gives null, and the form is then given no handler.
        FormHandler formHandler = (FormHandler)formHandlerTable.get(formName+".handler");
        // Configuration, handler and parameters are set before reload and addAll so the form
        // rebuilds from current values.
        newForm.setApplicationConfig(applicationConfig);
        newForm.setBaseFrame(this);
        newForm.setFormHandler(formHandler);
        newForm.setFormParameters(formParameters);
        newForm.setApplicationContext(this);        
        newForm.reload();
        newForm.addAll();
        GridBagLayoutHelper.setConstraints(newForm,0,0,1,1,0,
          		new Insets(5,5,5,5),10,0,0,
          		0.0f,0.0f);
        if(currentForm != null)
        {
            // The old form is told it is leaving before the panel is cleared, and the new one is
            // told it appeared only after it is added and laid out.
            currentForm.disappear();
        }
        mainPanel.removeAll();
        mainPanel.add(newForm);
        mainPanelScroller.validate();
        mainPanel.repaint();
        newForm.appear();
        // For example going from "default" to "orders" leaves the default form in previousForm for
        // back.
        previousForm = currentForm;
        currentForm = newForm;
        setAttribute("current.form.instance",currentForm);
    }    

  public void back()
  {
    if (previousForm == null)
      return;
    // The earlier form is shown again without reload, and previousForm is kept, so repeated calls
    // keep showing the same form.
    mainPanel.removeAll();
    mainPanel.add(previousForm);
    mainPanel.validate();
    mainPanel.repaint();
    currentForm=previousForm;
  }
  
  public Object getAttribute(String name)
  {
      return applicationAttributes.get(name);
  }
  
  public void setAttribute(String name, Object value)
  {
      // A null value removes the key; listeners are still notified, with null as the value.
      if (value==null)
      {
          applicationAttributes.remove(name);
      }
      else 
      {
          applicationAttributes.put(name,value);
      }
      notifyAttributeChanged(name,value);      
  }
  
    // WindowListener method implementations
	public void windowClosing(WindowEvent we) {quit();}

	public void windowOpened(WindowEvent event) {}

	public void windowClosed(WindowEvent event) {}

	public void windowIconified(WindowEvent event) {}

	public void windowDeiconified(WindowEvent event) {}

	public void windowActivated(WindowEvent event) {}

	public void windowDeactivated(WindowEvent event) {}  
  
  /**
   * The action command of a menu item is used as the form name to show.
   */
  public void actionPerformed(ActionEvent ae)
  {
    JMenuItem source=(JMenuItem)(JMenuItem)ae.getSource();
	mainPanel.removeAll();

    String formName=ae.getActionCommand();
    if (currentForm != null) {
        // The leaving form is reset before the switch so it does not keep old input.
        currentForm.reset();    	
    }
    // Properties is a Hashtable, so an empty one serves as an empty parameter set.
    showForm(formName, new Properties());
    return;
  }
  
	void exit()
	{
		// No, Cancel and closing the dialog all keep the application running.
		if(JOptionPane.showConfirmDialog(this,
					  "This will close the application. Are you sure?") == JOptionPane.YES_OPTION)
		{
			connectionPool.closeAll();
			System.exit(0);
		}
	}	
	
	public void quit()
	{
		// The dialog offers Yes, No and Cancel; only Yes ends the program.
		if(JOptionPane.showConfirmDialog(this,
					  "This will quit Tahoe App Builder. Continue?") == JOptionPane.YES_OPTION)
		{
			System.exit(0);
			try
			{
				logOut.close();
				errOut.close();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}
	}

	public void setStandardMenu(TreeNodeSet treeNodeSet)
	{
	    // Swaps the data behind the installed configurable menu bar without replacing the bar
	    // itself.
	    ConfigurableMenuBar menuBar=(ConfigurableMenuBar)getJMenuBar();
	    menuBar.setDataTree(treeNodeSet);
	}	

	public static void main(String[] args) throws Exception
	{
	    // The look and feel is set before any component is created so the frame and its children
	    // pick it up.
	    UIManager.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
	    // args[0] is the window title and args[1] the base folder; both are required.
	    Main mainFrame=new Main(args[0],args[1]);
		mainFrame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		mainFrame.setSize(1032,746);
		mainFrame.setLocation(0,0);
		mainFrame.setVisible(true);
		mainFrame.setIconImage(Toolkit
				.getDefaultToolkit().getImage("images/Tahoebutton.jpg"));		
		// With -Dmode=test the frame opens without the login dialog.
		if (!"test".equals(System.getProperty("mode")))
		{
			mainFrame.start();
		}
	}
	
	public void systemLogHandler()
	{
		File log = null;
		try
		{
			// The log folder is relative to the working directory and is created when absent.
			log = new File("log");
			if(!log.exists()){
				log.mkdir();
			}
			Calendar calendar = Calendar.getInstance();
			// Calendar.MONTH counts from zero, hence the +1; fields are joined without separators
			// or zero padding.
			String date = calendar.get(Calendar.YEAR)+""+(calendar.get(Calendar.MONTH)+1)+calendar.get(Calendar.DAY_OF_MONTH)+
					calendar.get(Calendar.HOUR_OF_DAY)+calendar.get(Calendar.MINUTE)+calendar.get(Calendar.SECOND);
			logOut = new FileOutputStream("log\\"+date+"_out.log");
			errOut = new FileOutputStream("log\\"+date+"_err.log");
			// The true flag makes each PrintStream flush on println, so log lines reach the files
			// at once.
			System.setOut(new PrintStream(logOut, true));
			System.setErr(new PrintStream(errOut, true));	
		}
		catch (IOException io)
		{
			io.printStackTrace();
		}
	}	

	public ConfigTable getConfig()
	{
	    return applicationConfig;
	}
	
	public void dumpAttributes(OutputStream out, INameFilter nameFilter)
	{
	    try
	    {
	        // A null filter writes every attribute; otherwise only keys the filter accepts.
	        for (Enumeration keys=applicationAttributes.keys();keys.hasMoreElements();)
	        {
	            String key=(String)keys.nextElement();
	            if (nameFilter!=null)
	            {
	                if (nameFilter.accept(key))
		            dumpAttribute(out,key);
	            }
	            else
	            {
	                dumpAttribute(out,key);
	            }
	        }
	    }
	    catch (IOException ioex)
	    {
	        // Write errors are rethrown unchecked so the method does not declare IOException.
	        throw new RuntimeException(ioex);
	    }
	}
	
	protected void dumpAttribute(OutputStream out,String key)
	throws IOException
	{
        // Each attribute becomes one key=value line ended by CR LF, encoded with the platform
        // default charset and flushed at once.
        out.write(key.getBytes());
        out.write("=".getBytes());
        out.write(applicationAttributes.get(key).toString().getBytes());
        out.write("\r\n".getBytes());
        out.flush();	    
	}
	
  	public TreeNodeSet getStandardMenu()
    {
    	ConfigurableMenuBar menuBar=(ConfigurableMenuBar)getJMenuBar();
        return menuBar.getTreeNodeSet();
    }	

    public void setAttributeIfNull(String name, Object value)
    {
        // An existing key is left unchanged and no event is sent; a new key needs a non-null
        // value, since Hashtable rejects null.
        if (!applicationAttributes.containsKey(name))
        {
            applicationAttributes.put(name,value);
            notifyAttributeChanged(name,value);
        }
    }
    
    public void setStatus(String status)
    {
        
    }
    
    public void addAttributeListener(IAttributeListener listener)
    {
        // Null and already registered listeners, compared with equals, are ignored.
        if (listener!=null && !attributeListeners.contains(listener))
            attributeListeners.add(listener);
    }
    
    public void notifyAttributeChanged(String attributeName, Object value)
    {
        // One event object is shared by all listeners, which are called in order of registration
        // on the calling thread.
        AttributeEvent event = new AttributeEvent(this, attributeName);        
        event.setAttributeValue(value);
        for (Iterator i=attributeListeners.iterator();i.hasNext();)
        {
            IAttributeListener listener = (IAttributeListener)i.next();
            listener.attributeChanged(event);
        }
            
    }

    @Override
	public IDatabaseContext getDatabaseContext() {
		return null;
	}

    @Override
	public void setRecordNumber(String recordNumber) {
		
	}

    @Override
	public void launchWebPage(String url) {
		
	}
}
