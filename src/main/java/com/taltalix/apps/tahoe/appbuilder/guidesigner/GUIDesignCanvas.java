package com.taltalix.apps.tahoe.appbuilder.guidesigner;

import com.taltalix.apps.tahoe.appbuilder.manager.IProgram;
import com.taltalix.apps.tahoe.appbuilder.manager.migrator.ActionMenuMigrator;
import com.taltalix.apps.tahoe.appbuilder.manager.migrator.Application;
import com.taltalix.apps.tahoe.appbuilder.manager.migrator.ErrorMessageMigrator;
import com.taltalix.apps.tahoe.appbuilder.manager.migrator.LovMigrator;
import com.taltalix.apps.tahoe.appbuilder.manager.migrator.MigratorClassSupport;
import com.taltalix.apps.tahoe.appbuilder.manager.migrator.product.RiskBlockMigrator;
import com.taltalix.apps.tahoe.gui.Block;
import com.taltalix.apps.tahoe.gui.BoilerPlateComboBoxPanel;
import com.taltalix.apps.tahoe.gui.BoilerPlateDateComponentPanel;
import com.taltalix.apps.tahoe.gui.BoilerPlateTextComponentPanel;
import com.taltalix.apps.tahoe.gui.ComponentFactory;
import com.taltalix.apps.tahoe.gui.Event;
import com.taltalix.apps.tahoe.gui.Grid;
import com.taltalix.apps.tahoe.gui.HiddenField;
import com.taltalix.apps.tahoe.gui.HiddenFieldSupport;
import com.taltalix.apps.tahoe.gui.IComponent;
import com.taltalix.apps.tahoe.gui.ListComponent;
import com.taltalix.apps.tahoe.gui.StackedCanvasButton;
import com.taltalix.apps.tahoe.gui.TComponent;
import com.taltalix.apps.tahoe.gui.TToolBar;
import com.taltalix.apps.tahoe.gui.TabSet;
import com.taltalix.apps.tahoe.gui.thick.IRichClientContainer;
import com.taltalix.apps.tahoe.gui.thick.IRichClientForm;
import com.taltalix.apps.tahoe.gui.thick.RichClientDataHandler;
import com.taltalix.apps.tahoe.gui.thick.alert.AlertBeanMigrator;
import com.taltalix.apps.tahoe.util.MenuGenerator;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.MenuElement;
import javax.swing.SpinnerModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.border.LineBorder;
import javax.swing.filechooser.FileFilter;

import org.apache.xerces.dom.DocumentImpl;
import org.apache.xerces.parsers.DOMParser;
import org.dalrorel.common.FileSystem;
import org.dalrorel.common.config.ConfigTable;
import org.dalrorel.common.gui.GridBagLayoutHelper;
import org.dalrorel.ds.models.tree.TreeNodeSet;
import org.dalrorel.log.Logger;
import org.dalrorel.ui.AbstractForm;
import org.dalrorel.ui.ContextMenu;
import org.dalrorel.ui.DefaultDialog;
import org.dalrorel.ui.FileChooser;
import org.dalrorel.ui.ListChooser;
import org.dalrorel.ui.Option;
import org.dalrorel.ui.ProgressDialog;
import org.dalrorel.ui.Tree;
import org.dalrorel.ui.XmlTreeBuilder;
import org.dalrorel.util.JDBCDataSource;
import org.dalrorel.util.SortedHashtable;
import org.dalrorel.util.StringUtils;
import org.dalrorel.util.XUtils;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class GUIDesignCanvas extends AbstractForm implements
		MouseListener, MouseMotionListener, KeyListener, 
		PropertyPaletteListener, AccumulatorListener  {

	/**
	 * Grid step in pixels used by getRoundCordinate; the arrow-key nudge in keyPressed moves by
	 * the same amount, so a component that starts on the grid stays on it.
	 */
	public static final int CELLSIZE = 5; // 5 pixels

	/**
	 * Name typed into the Save As prompt of saveGUIDesignForm, without the .xml extension.
	 */
	String formFileName = null;

	/**
	 * Set when a form is opened, saved under a new name or generated by twoColumnLayout, and
	 * cleared on exit after a save; Refresh, view source and the query dialog all read the form
	 * from this file.
	 */
	protected File xmlFile = null; // Current form's file name
	/**
	 * Absolute path that saveGUIDesignForm writes to; "homepage" stores only its last name part on
	 * the program.
	 */
	protected String presentFormFileName = null;
	// set when the form has unsaved changes, reset to false after saving
	protected boolean editFormFlagExist = false;
	/**
	 * While true, Save writes straight to presentFormFileName; while false, it first asks for a
	 * name. A failed write sets it back to false.
	 */
	protected boolean presentFormFileNameExist = false;

	// hold all forms used in this application
	protected Hashtable canvasForms = null;

	/**
	 * Context menus keyed by the base name of each XML file in config/contextmenu; mouseReleased
	 * looks them up by the string getType returns, so a file name must match one of those type
	 * strings to get a menu.
	 */
	Hashtable propertyComponentContextList = null;

	/**
	 * The root block's design-time JPanel; every click that places a component must land on it.
	 */
	Component formComponent = null;
	StandardToolbar stdToolBar = null;

	ComponentToolBar compToolBar = null;
	JLabel statusLabel = new JLabel("        ");

	AccumulatorDialog accumulatorDialog = null;

	ValidatorWizard validatorWizard = null;

	Accumulator accumulator = null;

	PropertyDialog propertyDialog = null;

	PropertyPalette pPalette = null;
	// Save Property Panel Buttons
	JButton saveButton = new JButton("Save");

	// component id logic starts
	// Used to hold each Component Id
	Hashtable componentIdTable = new Hashtable();

	// currently selected component
	JComponent selectedComponent = null;
	/**
	 * Model counterpart of the selection (an IComponent in block), found by the Swing component's
	 * name; property, option and validation edits are written into it.
	 */
	IComponent selectedFormComponent = null;

	/**
	 * Location of the last click or drop, in form coordinates; roundXYCoordinates reads it, so it
	 * must be set before any placeComponent call.
	 */
	Point clickedPoint = null;

	/**
	 * Root model of the form being edited; its design-time component is formComponent, and its ids
	 * are the Swing names used for lookups.
	 */
	Block block = null;

	// holds the current operation
	// in left panel toolbar
	protected String actionCommand = null;
	/**
	 * Maps a lowercase component type name to the fully qualified class name that placeComponent
	 * instantiates by reflection; filled from the "components" config section.
	 */
	Hashtable componentTable = new Hashtable();

	// For gridLayout
	JDialog gridDialog = null;
	JSpinner columnSpinner = null;
	JSpinner rowSpinner = null;
	JPanel gridPanel = null;

	DOMParser parser = null;
	Element root = null;
	XmlTreeBuilder builder = null;
	JPanel panel = null;
	ContextMenu contextMenu = null;

	/**
	 * Model component remembered on a right click; Paste places a new default component of the
	 * same type, not a copy of its attributes.
	 */
	TComponent clipBoard = null;

	/**
	 * True while Control is held down, tracked across separate key events so that keyPressed can
	 * treat the next letter as a shortcut.
	 */
	boolean ctrlFlag = false;

	FileChooser fileChooser = null;

	JComponent draggedComponent = null;
	/**
	 * Offset of the mouse press inside draggedComponent, subtracted again on release so the
	 * component keeps its position relative to the pointer.
	 */
	Point clickedLocationInComponent = null;


	// form's width, height
	int canvasWidth;
	int canvasHeight;

	/**
	 * Source of the last mouse release; Delete, Cut, Properties, Attach Query and the validation
	 * handlers all act on it.
	 */
	JComponent clickedComponent;
	/**
	 * Row and column counts chosen in the grid dialog; both must be non-zero for placeComponent to
	 * build a Grid.
	 */
	int gridRowValue;
	int gridColValue;

	// --------- Instance Initializer ----------

	public GUIDesignCanvas() {
		// actionPerformed finds commands with Arrays.binarySearch, which only gives correct
		// results on sorted arrays; sorting here puts the three static lists in order before any
		// action can arrive.
		Arrays.sort(VALIDATION_SERVER_ELEMENT_ARRAY);
		Arrays.sort(VALIDATION_CLIENT_ELEMENT_ARRAY);
		Arrays.sort(COMPONENT_ARRAY);
		canvasWidth = 600;
		canvasHeight = 600;
		clickedComponent = null;
		gridRowValue = 0;
		gridColValue = 0;
		canvasForms = new Hashtable();
		propertyComponentContextList = new Hashtable();
		try {
			// If either toolbar fails to load, the exception is only printed and the field stays
			// null, so the addActionListener calls below would fail.
			stdToolBar = new StandardToolbar();
			compToolBar = new ComponentToolBar();
		} catch (IOException io) {
			io.printStackTrace();
		} catch (org.xml.sax.SAXException sax) {
			sax.printStackTrace();
		}
		stdToolBar.addActionListener(this);
		compToolBar.addActionListener(this);

		// for positioning components
		componentPanel.setLayout(null);
		// Creates the property palette dialog at construction time, so pPalette exists before
		// setDefaultAttributes is first called.
		createPropertyDialog(baseFrame);
	}

	/**
	 * Copies every registered form into an array sized to canvasForms; the order follows the
	 * Hashtable's enumeration, not the order in which forms were added.
	 */
	public Block[] getForms() {
		Block[] form;
		int i = 0;
		form = new Block[this.canvasForms.size()];
		Enumeration en = this.canvasForms.elements();
		while (en.hasMoreElements()) {
			form[i] = (Block) en.nextElement();
			i++;
		}
		return form;
	}

	/**
	 * Adds a form to this canvas's form list.
	 * 
	 * @param formName
	 * @param block
	 */
	public void add(String formName, Block block) {
		// A second add under the same name replaces the earlier block.
		this.canvasForms.put(formName, block);
	}

	/**
	 * Returns specified form from this canvas form list, 
	 * if that is available otherwise returns null
	 * @param name
	 * @return the form
	 */
	public Block getForm(String name) {
		return (Block) this.canvasForms.get(name);
	}

	/**
	 * Component Panel: Left panel containing toolbar; center panel is desinger
	 */
	public void setupComponentPanel() {

		// The toolbar column takes x 0 to 40 and the form starts at x 40, so form coordinates are
		// the panel's coordinates shifted 40 pixels right.
		JPanel toolsPanel = new JPanel();
		toolsPanel.add(compToolBar);
		toolsPanel.add(statusLabel);
		toolsPanel.setBounds(0, 0, 40, 800);
		this.componentPanel.add(toolsPanel);
		titlePanel.setLayout(GridBagLayoutHelper.getLayoutRef());

		titlePanel.setBackground(Color.LIGHT_GRAY);

		titlePanel.add(stdToolBar);

		// set the top level (root) form/block
		block = new Block();
		block.setAttribute("id", "form0");
		block.setAttribute("enabled", "true");
		block.setAttribute("left", "0");
		block.setAttribute("top", "0");
		// canvasWidth and canvasHeight are read here, so a caller that wants another size
		// (handleTabSet uses 800 by 300) must set them before this method runs.
		block.setAttribute("width", Integer.toString(canvasWidth));
		block.setAttribute("height", Integer.toString(canvasHeight));
		block.setMode(0);

		formComponent = (JPanel)block.getDesignTimeComponent();
		formComponent.addMouseListener(this);
		formComponent.addMouseMotionListener(this);
		// The visible area is fixed at 1200 by 600 whatever the width and height attributes say.
		formComponent.setBounds(40, 0, 1200, 600);
		this.componentPanel.add(formComponent);

		// Key listener on the form panel; arrow nudges and Control shortcuts only work while the
		// panel has focus, which placeComponent requests.
		formComponent.addKeyListener(this);
		
		this.baseFrame.setTitle("Tahoe Application Builder - [New Form]");
	}

	/* (non-Javadoc)
	 * @see org.dalrorel.ui.AbstractForm#getTitle()
	 */
	public String getTitle() {
		// is it required?
		return "";
	}

	/**
	 * Checks if action panel is required for the formscreen.
	 * The GUI Designer has no action panel.
	 */
	public boolean actionPanelNeeded() {
		return false;
	}

	/**
	 * @see org.dalrorel.ui.AbstractForm#getComponentPanelPadX
	 */
	public int getComponentPanelPadX() {
		return 1000;
	}

	/**
	 * @see org.dalrorel.ui.AbstractForm#getComponentPanelPadY
	 */
	public int getComponentPanelPadY() {
		return 600;
	}

	/*
	 * (non-Javadoc)
	 * @see org.dalrorel.ui.AbstractForm#getComponentPanelBackground()
	 */
	protected Color getComponentPanelBackground() {
		return new Color(220, 220, 220);
	}

	/*
	 * (non-Javadoc)
	 * @see org.dalrorel.ui.AbstractForm#setApplicationConfig(org.dalrorel.common.config.ConfigTable)
	 */
	public void setApplicationConfig(ConfigTable applicationConfig) {
		// The superclass call must come first so applicationConfig is set before the three loaders
		// read from it; a malformed context-menu file makes createContextMenu throw and stops this
		// method.
		super.setApplicationConfig(applicationConfig);
		this.instantiateComponents();
		this.instantiateComponentFactory();
		this.instantiateContextMenu();
	}

	/**
	 * Builds the component for the pending actionCommand, gives it defaults and a unique id at the
	 * rounded clickedPoint, adds it to the block, and wires this canvas as its mouse and key
	 * listener. "spinnerOk" with non-zero counts builds a Grid and switches the command to "grid";
	 * "toolbar" asks for a button count; any other known type is instantiated from componentTable.
	 * Returns null when the toolbar prompt is cancelled or empty, or when the command is unknown.
	 * Marks the form as edited.
	 */
	public TComponent placeComponent() {
		TComponent component = null;
		editFormFlagExist = true;
		System.out.println(actionCommand + "  ComponentTable Value :>>>>> "+ componentTable.containsKey(this.actionCommand));
		if (this.actionCommand.equals("spinnerOk") && this.gridRowValue != 0 && this.gridColValue != 0 ) {
			component = new Grid(this.gridRowValue, this.gridColValue);
			actionCommand = "grid";
		} else if ( this.actionCommand.equals("toolbar") ) {
			String buttonCount = JOptionPane.showInputDialog("Enter no. of buttons");
			if( buttonCount == null || buttonCount.trim().equals("") ) return null;
			// A non-numeric count makes Integer.parseInt throw NumberFormatException, which is not
			// caught here.
			component = new TToolBar(Integer.parseInt(buttonCount));
			// Width grows 20 pixels per button: 4 buttons give a width of 80.
			component.setAttribute("width", Integer.toString(Integer.parseInt(buttonCount)*20));
		} else if ( this.actionCommand == null || componentTable.containsKey(this.actionCommand)){
			try {
				component = (TComponent)Class.forName((String)this.componentTable.get(this.actionCommand)).newInstance();
			}	catch ( Exception e   ) {
					e.printStackTrace();
				} // end of catch
		
		}else { return null;}
		
		if ( component instanceof TabSet) {
			this.handleTabSet((TabSet)component);
		}
		
		// setDefaultAttributes assigns the id, so the Swing name can only be set from it
		// afterwards; ids and Swing names must stay equal for findByIdentifier lookups.
		block.add(this.setDefaultAttributes(component, this.roundXYCoordinates()));

		component.getDesignTimeComponent().setName(component.getAttributeAsString("id"));
		component.getDesignTimeComponent().addMouseListener(this);
		component.getDesignTimeComponent().addKeyListener(this);

		// Focus goes back to the form so the key shortcuts keep working after placement.
		formComponent.requestFocusInWindow();
		this.refreshPanel();
		return component;
	}
	
	/**
	 * Same choice of component as the no-argument version, but the given name replaces the
	 * generated id and becomes the Swing name; twoColumnLayout uses it to name fields after table
	 * columns, for example "EMP.NAME". A duplicate name is not checked here.
	 */
	public TComponent placeComponent(String name) {
		TComponent component = null;
		editFormFlagExist = true;
		System.out.println(actionCommand + "  ComponentTable Value :>>>>> "+ componentTable.containsKey(this.actionCommand));
		if (this.actionCommand.equals("spinnerOk") && this.gridRowValue != 0 && this.gridColValue != 0 ) {
			component = new Grid(this.gridRowValue, this.gridColValue);
			actionCommand = "grid";
		} else if ( this.actionCommand.equals("toolbar") ) {
			String buttonCount = JOptionPane.showInputDialog("Enter no. of buttons");
			if( buttonCount == null || buttonCount.trim().equals("") ) return null;
			component = new TToolBar(Integer.parseInt(buttonCount));
			component.setAttribute("width", Integer.toString(Integer.parseInt(buttonCount)*20));
		} else if ( this.actionCommand == null || componentTable.containsKey(this.actionCommand)){
			try {
				component = (TComponent)Class.forName((String)this.componentTable.get(this.actionCommand)).newInstance();
			}	catch ( Exception e   ) {
					e.printStackTrace();
				} // end of catch
		
		}else { return null;}
		
		if ( component instanceof TabSet) {
			this.handleTabSet((TabSet)component);
		}
		
		component.getDesignTimeComponent().addMouseListener(this);
		// Defaults still run so left, top, value and enabled get set, and they consume one id
		// counter value even though the id is then overwritten.
		this.setDefaultAttributes(component, this.roundXYCoordinates());
		component.getDesignTimeComponent().setName(name);
		component.setAttribute("id",name);
		block.add(component);
		
		component.getDesignTimeComponent().addKeyListener(this);
		formComponent.requestFocusInWindow();
		this.refreshPanel();
		return component;
	}

	// handles Tabset component of this form
	void handleTabSet(TabSet tabSet) {
		// Each tab page of the tab set is expected to be a nested GUIDesignCanvas; it gets its
		// size before setupComponentPanel reads it, shares this canvas's config, context and
		// frame, and is outlined in yellow.
		JTabbedPane tabbedPane = (JTabbedPane)tabSet.getDesignTimeComponent();
		for( int i = 0; i < tabbedPane.getTabCount(); i++) {
			GUIDesignCanvas canvas = (GUIDesignCanvas)tabbedPane.getComponentAt(i);
			canvas.setCanvasWidth(800);
			canvas.setCanvasHeight(300);
			canvas.setApplicationConfig(this.applicationConfig);
			canvas.setApplicationContext(this.applicationContext);
			canvas.baseFrame = this.baseFrame;
			canvas.setupComponentPanel();
			canvas.addAll();
			canvas.repaint();
			canvas.titlePanel.setBorder(new LineBorder(Color.yellow));
		}
	}
	
	/**
	 * Adds the passed component to the Component Panel
	 * @param component
	 */
	public void placeComponent(JComponent component){
		// Fixed 100 by 30 size, because the component panel has a null layout and would otherwise
		// show a zero-size component.
		component.setSize(100,30);
		componentPanel.add(component);
		componentPanel.repaint();
		component.setForeground(Color.BLUE);
	}

	// ---------instantiate component section
	// starts--------------------------------------/
	

	// Validation event names, server side and client side
	public static String VALIDATION_SERVER_ELEMENT_ARRAY[] = {"onBlur", "onFocus",
			"onChange", "onSelect", "onKeyDown", "onKeyUp", "onKeyPress", "onClick"};
	
	public static String VALIDATION_CLIENT_ELEMENT_ARRAY[] = {"onBlur.ClientSide", "onFocus.ClientSide",
		"onChange.ClientSide", "onSelect.ClientSide", "onKeyDown.ClientSide", "onKeyUp.ClientSide", 
		"onKeyPress.ClientSide", "onClick.ClientSide"};
	
	/**
	 * Loads all the component names and their class names from config file
	 * and stores it into the Component table
	 */
	void instantiateComponents() {
		// Every entry in the "components" section becomes a placeable type, and its id counter
		// restarts at 0; clearComponentPanel calls this again, so numbering restarts for each new
		// form.
		Properties components = this.applicationConfig.getProperties("components");
		Enumeration componentNames = components.propertyNames();
		while (componentNames.hasMoreElements()) {
			String componentName = (String) componentNames.nextElement();
			try {
			 
				componentTable.put(componentName,
						components.getProperty(componentName));
				componentIdTable.put(componentName, new Integer(0));			
			} catch ( Exception e ){
				Logger.log(e);
			}
		}
	}

	void instantiateComponentFactory() {
		Properties properties = this.applicationConfig.getProperties("gui/gui");
		ComponentFactory.initialize(properties);
	}

	public static String[] COMPONENT_ARRAY = {"Button","Label","Textfield","Checkbox","Combobox","Tabset","Radiobutton"};
	
	/** builds a context menu for each xml file in config\contextmenu,
	 * keyed by the file name without extension
	 */
    void instantiateContextMenu(){
        
    	// Relative path resolved against the process working directory.
    	File contextFile = new File("config/contextmenu");
    	String[] menuList = contextFile.list();
    	for (int k=0;k<menuList.length;k++){  
    		if (menuList[k].endsWith(".xml")){
            // Key is the file name up to its last dot: "button.xml" gives "button".
            propertyComponentContextList.put(menuList[k].substring(0,menuList[k].lastIndexOf('.')),
                                             createContextMenu(menuList[k]) );
    		}
    	}
    }

    /**
     * Parses one context menu file into a tree and builds a ContextMenu that reports its item
     * commands to this canvas's actionPerformed. Parse errors are rethrown unchecked.
     */
    ContextMenu createContextMenu(String compName){

           DOMParser parser =new DOMParser();
           try{
               parser.parse("config/contextmenu/"+compName);
            }
            catch(IOException ioex){
                    ioex.printStackTrace();
                    throw new RuntimeException(ioex);
            }
            catch(org.xml.sax.SAXException saxerror){
                    saxerror.printStackTrace();
                    throw new RuntimeException(saxerror);
            }
    
            Document document = parser.getDocument();
            Element root = document.getDocumentElement();
    
            XmlTreeBuilder builder = new XmlTreeBuilder(root);
            TreeNodeSet treeNodeSet = builder.build();
    
            Tree tree = new Tree(treeNodeSet);
            tree.build();
    
            ContextMenu contextMenu = new ContextMenu(treeNodeSet, this);
            contextMenu.build();
            
            return contextMenu;
       }

	// ---------Toolbar Action scetion
	// starts-----------------------------------/
	public void newGUIDesignForm() {
		// Starts a blank form by clearing the current one without asking to save; the file name
		// and flags stay as they were.
		this.clearComponentPanel();
	}

	public void openGUIDesignForm() {
		int choice;

                // confirmationToExit only asks when there are unsaved edits; otherwise its default
                // result falls through to opening.
                choice = confirmationToExit();

                // Any other value continues without saving.
                if (choice == JOptionPane.CANCEL_OPTION) { return; }

                // A save that fails or whose name prompt is cancelled stops the open, so unsaved
                // work is not discarded.
                if (choice == JOptionPane.YES_OPTION && !saveGUIDesignForm()) { return; }

		IProgram currentProgram = (IProgram) this.applicationContext.getAttribute("current.program");
		File dir = new File(currentProgram.getRootDirectory() + File.separator + "gui", "forms");
		// Only subdirectories and .xml files count toward the check below.
		Object[] possibilities = dir.list(new FilenameFilter () {
			public boolean accept(File dir, String fileName) {
				File file = new File(dir, fileName);
				return file.isDirectory() || fileName.endsWith(".xml");
			}
		});

		if (possibilities.length == 0) {
			JOptionPane.showMessageDialog(this, "No Files in this Application");
			return;
		}
		// The form counts as opened only once a file is chosen in the chooser, so a following
		// Save writes to presentFormFileName without prompting for a name.
		File directory = new File(currentProgram.getRootDirectory().getAbsolutePath() + File.separator + "gui" + File.separator + "forms");
		this.openDirectoryDialog(directory);
		// openDirectoryDialog has already shown the chooser; the chosen file is handled later in
		// actionPerformed, where the event source is the chooser.
		fileChooser.setVisible(true);
	}

	public void clearComponentPanel() {
		// Clearing the pending command stops the next click from placing a component on the
		// emptied form.
		this.actionCommand = null;
		block.removeAll();
		this.instantiateComponents();
		this.refreshPanel();
	}

	void refreshPanel() {
		// validate lays out the changed children and repaint redraws them; both are needed after
		// adding, removing or moving components.
		block.getDesignTimeComponent().validate();
		block.getDesignTimeComponent().repaint();
	}	

	
	/**
	 * Reloads the form from xmlFile, discarding unsaved edits on screen; does nothing when no file
	 * is set.
	 */
	void refreshFormPanel() {
		if ( xmlFile == null ) { return; }
		clearComponentPanel();
		this.openSelectedXMLFile(xmlFile.getAbsolutePath());
		this.presentFormFileName = xmlFile.getAbsolutePath();
	}

	// ---------Utilities---------------------------/
	/**
	 * Returns an point object containing the rounded coordinates
	 * 
	 * @return Point object
	 */
	public Point roundXYCoordinates() {
		// Precondition: clickedPoint is set. With (133, 67) the result is (130, 65).
		return new Point(this.getRoundCordinate((int) clickedPoint.getX()),
				this.getRoundCordinate((int) clickedPoint.getY()));
	}

	// rounds the number down to a multiple of CELLSIZE
	// 31->30, 29->25, 28->25, 35->35

	// ---------Utilities section--------------/
	public int getRoundCordinate(int num) {
		// Integer division truncates toward zero, so negative values move up toward 0: -3 gives 0
		// and -7 gives -5.
		return (num / GUIDesignCanvas.CELLSIZE) * GUIDesignCanvas.CELLSIZE;
	}

	/**
	 * returns a string defining the type of component(c)
	 *
	 * @param c
	 * @return
	 */
	String getType(Component c) {

		// Specialized components first, then basic components
		
		if ( c instanceof MigratorClassSupport ) { return "migrator"; }
		
		// Hiddenfield
		if ( c instanceof HiddenFieldSupport ) { return "hidden"; }
		
		if ( c instanceof BoilerPlateComboBoxPanel ) { return "boilerplatecombobox"; }
		if ( c instanceof BoilerPlateDateComponentPanel ) { return "datefield"; }
		if ( c instanceof BoilerPlateTextComponentPanel) { return "boilerplatetextfield"; }
        if ( c instanceof StackedCanvasButton)  { return "stackedcanvas"; }
		if ( c instanceof JButton ) { return "button"; }
		if ( c instanceof JTextField ) { return "textfield"; }
		if ( c instanceof JLabel ) { return "label"; }
		if ( c instanceof JCheckBox ) { return "checkbox"; }
		if ( c instanceof JComboBox ) { return "combobox"; }
		if ( c instanceof JRadioButton ) { return "radiobutton"; }
		if ( c instanceof GridTool ) { return "grid"; }
		if ( c instanceof JTabbedPane ) { return "tabset"; }
		if ( c instanceof JToolBar) { return "toolbar"; }
		if ( c instanceof JPanel ) { return "form"; }
		return null;
	}


	/**
	 * Builds the validator accumulator and its hidden dialog, with this canvas registered to
	 * receive its saved and cancelled events.
	 */
	public void createAccumulatorDialog(JFrame frame) {

		accumulator = new Accumulator();
		System.out.println("instantiating accumulator" +accumulator.getName());
		accumulatorDialog = new AccumulatorDialog(frame, accumulator);
		accumulatorDialog.setVisible(false);
		accumulatorDialog.addAccumulatorListener(this);
	}
	
	/** Creates the Property Dialog
	 * @param frame owner of the dialog
	 */
	public void createPropertyDialog(JFrame frame) {
		// The palette is kept for the whole session: placeComponent uses it for defaults and
		// showPropertyPalette refills it for each selection.
		pPalette = new PropertyPalette();
		propertyDialog = new PropertyDialog(frame, this.pPalette);
		propertyDialog.setVisible(false);
		// Edits confirmed in the dialog come back through saved(PropertyPaletteEvent), which
		// writes them into selectedFormComponent.
		propertyDialog.addPropertyPaletteListener(this);
	}

	public void saveComponentProperty() {
		this.propertyDialog.setVisible(false);
		pPalette.saveComponentProperty();
	}

	/**
	 * delete Component(selected/dragged component)
	 */
	public void deleteComponent() {
		// Removes the component from both the Swing panel and the block, so the screen and the
		// saved XML stay in step. The block lookup checks that the name belongs to a placed
		// component before anything is removed.
		if ((selectedComponent != null) && (block.findByIdentifier(selectedComponent.getName()) != null)) {
			((JComponent) block.getDesignTimeComponent()).remove(this.selectedComponent);
			block.removeByIdentifier(this.selectedComponent.getName());
		} else if ( ( draggedComponent != null ) && ( block.findByIdentifier(selectedComponent.getName()) != null) ) {
			((JComponent) block.getDesignTimeComponent()).remove(this.draggedComponent);
			block.removeByIdentifier(this.draggedComponent.getName());
		}
		this.refreshPanel();
	}

	// --------------BUSINESS LOGIC----------------------/
	public void preview() {
		// Saves the current block to temp/temp.xml under the application base directory, turns it
		// into preview.html with the xslt/document.xsl stylesheet, and opens the result with the
		// Windows "cmd /c start" command. Any failure is only printed.
		String baseDirectory = (String) this.applicationContext.getAttribute("application.basedir.path");
		String tempDirectory = baseDirectory + File.separator + "temp";
		File xmlFile = new File(tempDirectory, "temp.xml");
		try {
			FileOutputStream out = new FileOutputStream(xmlFile);
			DocumentImpl doc = new DocumentImpl();
			block.store(doc);
			XUtils.save(doc, out);

			String xslFile = baseDirectory + File.separator + "xslt" + File.separator + "document.xsl";
			String outFile = tempDirectory + File.separator + "preview.html";
			org.dalrorel.common.application.Process.main(new String[] {"-IN", xmlFile.getAbsolutePath(), "-XSL", xslFile, "-OUT", outFile});
			Runtime.getRuntime().exec(new String[] {"cmd", "/c", "start", outFile});
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * opens the form in rich client mode
	 */
	public void doRichClientPreview() {
		// Renders the current design as it would run: the block is saved to temp/temp.xml and
		// loaded into a separate Block, which is shown in a modal scrolling dialog. The design
		// block itself is not changed.
		String baseDirectory = (String) this.applicationContext.getAttribute("application.basedir.path");
		String tempDirectory = baseDirectory + File.separator + "temp";
		File xmlFile = new File(tempDirectory, "temp.xml");
		JDialog previewDialog = null;
		try {
			// The stream is not closed before getRootElement reopens the same file below.
			FileOutputStream out = new FileOutputStream(xmlFile);
			DocumentImpl doc = new DocumentImpl();
			this.block.store(doc);
			XUtils.save(doc, out);
			previewDialog = new JDialog(baseFrame, "Preview");
			Block block = new Block();
			// Mode 1 is set on the preview block, while setupComponentPanel sets mode 0 on the
			// design block.
			block.setMode(1);
			// the rich-client block runs in the designer's context, under a form as at run time
			block.setApplicationContext(this.applicationContext);
			com.taltalix.apps.tahoe.gui.Form form = new com.taltalix.apps.tahoe.gui.Form();
			block.setParentComponent(form);
			// its fields work through the data handler that the runtime keeps in its context, made
			// once and set to each form it shows
			RichClientDataHandler dataHandler = (RichClientDataHandler) this.applicationContext.getAttribute("current.richclient.datahandler");
			if (dataHandler == null) {
				dataHandler = new RichClientDataHandler(this.applicationContext);
				this.applicationContext.setAttribute("current.richclient.datahandler", dataHandler);
			}
			dataHandler.setForm((IRichClientForm) form.getRichClientComponent());
			Element root = getRootElement(xmlFile.getAbsolutePath());
			// the designer keeps a button's label under "value", the rich-client button shows its "caption"
			NodeList buttons = root.getElementsByTagName("button");
			for (int i = 0; i < buttons.getLength(); i++)
				((Element) buttons.item(i)).setAttribute("caption", ((Element) buttons.item(i)).getAttribute("value"));
			block.load(root);
			// a block of the form, as the runtime's renderers add it, under its block name
			block.setAttribute("block-name", block.getIdentifier());
			((IRichClientContainer) form.getRichClientComponent()).add(block.getRichClientComponent());
			Component comp = block.getRuntimeComponent();
			comp.validate();
			comp.repaint();
			JScrollPane scrollPane = new JScrollPane(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
			scrollPane.getViewport().setView(comp);
			previewDialog.add(scrollPane);
			previewDialog.setModal(true);
			previewDialog.setLocationRelativeTo(baseFrame);
			// This fixed position overrides the centring done on the line before.
			previewDialog.setLocation(0,0);
			previewDialog.setSize(1000,600);
			previewDialog.setVisible(true);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Shows conformation dialog for save if edit flag of the form is true
	 */
	public int confirmationToExit() {

		// 7 is neither YES_OPTION (0) nor CANCEL_OPTION (2), so a form without edits takes the
		// callers' "continue without saving" branch.
		int Value = 7;

		if (editFormFlagExist)

			Value = JOptionPane.showConfirmDialog(this, "Do you want to save the changes?", "Form", JOptionPane.YES_NO_CANCEL_OPTION);
		
		return Value;
	}

	/**
	 * Exits from the form, after closing the form opens form Manager
	 */
	public void exitGUIDesignForm() {
		// Cancel stays on the designer. Yes leaves only if the save succeeds and then forgets the
		// file. Any other answer, including closing the dialog, drops the edits and clears the
		// flags before going back to the manager form.
		int choice;
		choice = confirmationToExit();
		if (choice == JOptionPane.CANCEL_OPTION) {
			return;
		} else if (choice == JOptionPane.YES_OPTION) {
			if ( ! saveGUIDesignForm()) { return; }
			this.applicationContext.showForm("appbuilder.manager", new Hashtable());
			this.xmlFile = null;
		} else {
			editFormFlagExist = false;
			presentFormFileNameExist = false;
			this.applicationContext.showForm("appbuilder.manager", new Hashtable());
		}
	}


	/**
	 * Handles actions fired by the toolbars, context menus and dialogs
	 * @param ae
	 */
	public void actionPerformed(ActionEvent ae) {
		// The command is stored first because helper methods (placeComponent, validation handlers)
		// read actionCommand rather than taking it as a parameter.
		actionCommand = ae.getActionCommand();
		System.out.println("Action Command ====> " + actionCommand);
		
		// viewsource
		if (ae.getActionCommand().equals("viewsource")) { this.openViewSource(); }
		
		// The file chooser is matched by source, not by command, and an open resets the dirty flag
		// and marks the file as named so Save does not prompt.
		if (ae.getSource().equals(fileChooser)) {
			String formName = fileChooser.getSelecedFilePath();
			if (formName != null) {
				this.clearComponentPanel();
				this.openSelectedXMLFile(formName);
				presentFormFileName = formName;
				presentFormFileNameExist = true;
				editFormFlagExist = false;
			}
			fileChooser.dispose();
		} else if (actionCommand.equals("migrator")) {
			actionCommand = "migrator";
			Application startMigration = new Application();
			try { startMigration.migrate(this.applicationContext); } catch (Exception e) { e.printStackTrace(); }
			actionCommand = null;

		} else if (actionCommand.equals("product-migrator")) {
			try {
                RiskBlockMigrator migration = new RiskBlockMigrator(this.applicationContext); 
                migration.migrate();
            } catch (Exception e) { e.printStackTrace(); }
			actionCommand = null;
		}
		else if ("standard-menu-migrator".equals(actionCommand)) {
			SortedHashtable userGroupInfotable = new SortedHashtable();
			Connection connection = getConnection();
			try {
				Statement statement = connection.createStatement();
				// Each group's label is its description followed by its id in parentheses, for
				// example "Sales(12)"; the table maps id to label.
				ResultSet resultSet = statement.executeQuery("SELECT UG_ID, UG_DESC || '(' || UG_ID || ')' AS UG_DESC FROM MENU_USER_GROUP");
				while (resultSet.next()) {
					userGroupInfotable.put(resultSet.getString("UG_ID"), resultSet.getString("UG_DESC"));
				}
				resultSet.close();
			} catch (SQLException e) { e.printStackTrace(); }

			/* Showing the group Information and input for Selecting in List Chooser */
			String[][] data = userGroupInfotable.toArray();
			// The first two rows of the table's array are the parallel lists given to the chooser;
			// getSelectedKey later returns the chosen group id.
			final ListChooser userGroupListChooser = new ListChooser(baseFrame,	data[0], data[1], "Select Group");
			userGroupListChooser.setLocationRelativeTo(this);
			userGroupListChooser.setSize(387,348);
			userGroupListChooser.setLocation(364,185);
			userGroupListChooser.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent ae) {
					userGroupListChooser.setVisible(false);
					MenuGenerator menuGenerator = new MenuGenerator();

					/* Setting the Path of the Directory */
					IProgram currentProgram = (IProgram) GUIDesignCanvas.this.applicationContext.getAttribute("current.program");
					File currentProgramDirectory = currentProgram.getRootDirectory();
					String groupId = userGroupListChooser.getSelectedKey();
					String path = currentProgramDirectory.getAbsolutePath() + File.separator + "gui" + File.separator + "config" + File.separator + "menus";
					FileSystem.mkdir(currentProgramDirectory.getAbsolutePath() + File.separator + "gui" + File.separator + "config" + File.separator + "menus");
					try {
						// Generates gui/config/menus/<groupId>.xml in the current program,
						// creating the menus directory first; success or failure is reported
						// through an alert.
						menuGenerator.generateMenu(getConnection(), path + File.separator + groupId + ".xml", groupId);
						applicationContext.alert("Menu migration completed for group " + groupId + ".");
					} catch (Exception e) {
						e.printStackTrace();
						applicationContext.alert("Problem in menu migration for group " + groupId + ". Check stack trace for details.");
					}
				}
			});
			userGroupListChooser.setVisible(true);
			data = null;
			userGroupInfotable.clear();
		}
		else if ("lov-migrator".equals(actionCommand)) {
			// The application context is cast to JFrame to act as the dialog parent. Each
			// repository migrator below follows the same pattern: confirm, open a connection,
			// create the target folder under gui/forms, attach a progress dialog, then execute.
			if (JOptionPane.showConfirmDialog((JFrame) this.applicationContext, "This will build the entire LOV repository. Continue?") == JOptionPane.YES_OPTION) {
				Connection connection = getConnection();
				LovMigrator lovMigrator = new LovMigrator();
				lovMigrator.setConnection(connection);
				ProgressDialog progressDialog = new ProgressDialog("LOV-Migration Status","0% complete");
				lovMigrator.setProgressNotifier(progressDialog);
				IProgram currentProgram = (IProgram) this.applicationContext.getAttribute("current.program");
				File lovRepositoryDirectory = new File(currentProgram.getRootDirectory() + File.separator + "gui" + File.separator + "forms" + File.separator + "LOV-Repository");
				if (!lovRepositoryDirectory.exists()) {
					lovRepositoryDirectory.mkdir();
				}
				lovMigrator.setBaseDirectory(lovRepositoryDirectory.getAbsolutePath());
				lovMigrator.execute();
				progressDialog.started();
			}
		} 
		else if ("alert-migrator".equals(actionCommand)) {
			if (JOptionPane.showConfirmDialog((JFrame) this.applicationContext, "This will build the entire Alert repository. Continue?") == JOptionPane.YES_OPTION) {
				Connection connection = getConnection();
				IProgram currentProgram = (IProgram)this.applicationContext.getAttribute("current.program");
				File alertRepositoryDirectory = new File(currentProgram.getRootDirectory()+ File.separator+ "gui"+ File.separator+ "forms"+ File.separator+ "Alert-Repository");
				if ( ! alertRepositoryDirectory.exists()) { alertRepositoryDirectory.mkdir(); }
				if (!alertRepositoryDirectory.exists()) { alertRepositoryDirectory.mkdir(); }
				AlertBeanMigrator alertBeanMigrator = new AlertBeanMigrator();
				ProgressDialog progressDialog = new ProgressDialog("LOV-Migration Status","0% complete");
				alertBeanMigrator.setProgressNotifier(progressDialog);
				alertBeanMigrator.setConnection(connection);
				alertBeanMigrator.setBaseDirectory(alertRepositoryDirectory.getAbsolutePath());
				try {
					alertBeanMigrator.execute();
					progressDialog.started();
					connection.close();
				} catch (Exception e) { e.printStackTrace(); }
			}
		} 
		else if ("error-message-migrator".equals(actionCommand)) {
			if (JOptionPane.showConfirmDialog((JFrame) this.applicationContext, "This will build the entire Error message repository. Continue?") == JOptionPane.YES_OPTION) {
				Connection connection = getConnection();
				IProgram currentProgram = (IProgram) this.applicationContext.getAttribute("current.program");
				File errorMessageRepository = new File(currentProgram.getRootDirectory() + File.separator + "gui" + File.separator + "forms" + File.separator + "ErrorMessage-Repository");
				if (!errorMessageRepository.exists()) { errorMessageRepository.mkdir(); }
				ErrorMessageMigrator errorMessageMigrator = new ErrorMessageMigrator();
				ProgressDialog progressDialog = new ProgressDialog("Error-Message-Migration Status", "0% complete");
				errorMessageMigrator.setProgressNotifier(progressDialog);
				errorMessageMigrator.setConnection(connection);
				errorMessageMigrator.setBaseDirectory(errorMessageRepository.getAbsolutePath());
				try {
					errorMessageMigrator.execute();
					progressDialog.started();
					connection.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} 
		else if ("action-menu-migrator".equals(actionCommand)) {
			if (JOptionPane.showConfirmDialog((JFrame) this.applicationContext, "This will build the entire Action Menus repository. Continue?") == JOptionPane.YES_OPTION) {
				Connection connection = getConnection();
				IProgram currentProgram = (IProgram) this.applicationContext.getAttribute("current.program");
				File actionMenusRepository = new File(currentProgram.getRootDirectory() + File.separator + "gui" + File.separator + "forms" + File.separator + "action-menus");
				if (!actionMenusRepository.exists()) { 
					actionMenusRepository.mkdir(); 
					System.out.println("GUIDesignCanvas.actionPerformed()**************Action-Menus--- Directory Created");
				}
				ActionMenuMigrator actionMenuMigrator = new ActionMenuMigrator();
				actionMenuMigrator.getMenuPath(actionMenusRepository);
				ProgressDialog progressDialog = new ProgressDialog("Action Menus-Migration Status", "0% complete");
				actionMenuMigrator.setProgressNotifier(progressDialog);
				actionMenuMigrator.setConnection(connection);
				try {
					actionMenuMigrator.execute();
					progressDialog.started();
					connection.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		else if ( Arrays.binarySearch(COMPONENT_ARRAY,actionCommand) >= 0) {
			// Toolbar names are capitalised ("Textfield") while componentTable keys are lowercase
			// ("textfield"). The component is placed right away at the last clickedPoint, and the
			// command is cleared so the next click does not place a second one.
			actionCommand = actionCommand.toLowerCase();
			this.placeComponent();
			actionCommand = null;
		} 				
		else if (Arrays.binarySearch(VALIDATION_SERVER_ELEMENT_ARRAY, actionCommand) >= 0) { this.handleServerValidationEvent();}

		else if (Arrays.binarySearch(VALIDATION_CLIENT_ELEMENT_ARRAY, actionCommand) >= 0) { this.handleClientValidationEvent();}
		else if (actionCommand.equals("Refresh")) {	this.refreshFormPanel(); }
		else if (actionCommand.equals("New")) {	newGUIDesignForm(); }

		// starts open form process
		else if (actionCommand.equals("Open")) { openGUIDesignForm(); }

		// starts saveForm process
		else if (actionCommand.equals("Save")) { if ( ! saveGUIDesignForm()) {presentFormFileName = null;}}

		else if (actionCommand.equals("HtmlPreview")) { preview(); }

		else if (actionCommand.equals("ThickPreview")) { doRichClientPreview(); }

		else if (actionCommand.equals("CompPropertySave")) { saveComponentProperty(); }

		// starts delete
		else if (actionCommand.equals("Delete")) { selectedComponent = clickedComponent; deleteComponent();	}

		// starts Cut
		else if (actionCommand.equals("Cut")) { selectedComponent = clickedComponent; deleteComponent(); }

		else if ("Paste".equals(actionCommand)) {
			
			if ( clipBoard != null ){
				// Paste reuses only the type: the clipboard component's type name becomes the
				// command, so a new default component of that type appears at the right-click
				// point.
				actionCommand = clipBoard.getTypeName();
				this.placeComponent();
			}
			
		}

		// starts form exit procedure
		else if (actionCommand.equals("ExitDesignForm")) { exitGUIDesignForm(); }

		else if ( actionCommand.equalsIgnoreCase("grid")){ }
		
		else if ( actionCommand.equals("spinnerOk")) { this.createGridPanel(); }

		else if ( actionCommand.equals("spinnerCancel")) { gridDialog.dispose(); }
	
		else if (actionCommand.equals("Properties") && (getType(clickedComponent) != null)) {this.showPropertyPalette();}

		else if ("homepage".equals(actionCommand)) {
			// Stores only the file name, not the full path, as the program's home page, and only
			// after the form has a file.
			IProgram currentProgram = (IProgram)this.applicationContext.getAttribute("current.program");
			if (currentProgram != null && this.presentFormFileName != null) {
				currentProgram.setAttribute("home.page", new File(this.presentFormFileName).getName());
				currentProgram.save();
			}
		} else if (actionCommand.equals("hideHiddenFields")) { showHideAllHiddenFields(false);}
		else if (actionCommand.equals("showHiddenFields")) { showHideAllHiddenFields(true); }
		else if ("Edit Options".equals(actionCommand)) { this.showOptionPalette();}
		else if ("Attach Query".equals(actionCommand)) { selectedComponent = clickedComponent; this.showQueryDialog(); }
		else if ( actionCommand.equals("ExtOpen")) { this.openExternalFile(); }
		
		// Every command other than "Copy" empties the clipboard, Paste included, so one right
		// click allows one paste.
		if (!"Copy".equals(actionCommand)) {
			clipBoard = null;
		}
	}


	/**
	 * Loads the selected list component's current options into an OptionPalette shown in a modal
	 * dialog; for any other component only an alert with its class name appears.
	 */
	void showOptionPalette() {
		if (this.selectedFormComponent instanceof ListComponent) {
			ListComponent listComponent = (ListComponent)this.selectedFormComponent;
			Option[] options = listComponent.getOptions();
			OptionPalette optionPalette = new OptionPalette(listComponent);
			optionPalette.removeAll();
			DefaultDialog dialog = null;

			for(int i = 0; i < options.length; i++) {
				optionPalette.addOption(options[i]);
			}

			dialog = new DefaultDialog(optionPalette);
			dialog.setDialogEventListener(optionPalette);
			dialog.setLocationRelativeTo(this.baseFrame);
			dialog.setModal(true);
			dialog.setSize(400,300);
			dialog.setVisible(true);
		} else {
			alert("Not a listcomponent " + this.selectedFormComponent.getClass().getName());
		}
	}

	/**
	 * Saves first so that xmlFile names the file on disk; the query dialog is given that file's
	 * folder, its name and the selected component's name. Nothing opens if the save fails or its
	 * prompt is cancelled.
	 */
	void showQueryDialog() {
		QueryDialog queryDialog = null;
		DefaultDialog dialog = null;
		if ( this.saveGUIDesignForm() ) {
			System.out.println("Selected Component : " + this.selectedComponent.getName());
			queryDialog = new QueryDialog(this.xmlFile.getParent(),this.xmlFile.getName(),this.selectedComponent.getName());
			dialog = new DefaultDialog(queryDialog);
			dialog.setDialogEventListener(queryDialog);
			dialog.setLocationRelativeTo(this.baseFrame);
			dialog.setModal(true);
			dialog.setSize(400,300);
			dialog.setVisible(true);
		}
	}
	
	
	/**
	 * Applies the palette's defaults for the type, then assigns an id of type name plus counter,
	 * moving past ids already in the block: with button0 present and the counter at 0, "button0"
	 * is skipped and "button1" is used. Left and top come from the point, and value starts equal
	 * to the id.
	 */
	IComponent setDefaultAttributes(IComponent component, Point p) {

		String compType = component.getTypeName();
		pPalette.setDefaultPropertyData(compType, component);
		String id = compType + componentUniqueId(compType);
		while (block.findByIdentifier(id) != null) { id = compType + componentUniqueId(compType); }
		component.setAttribute("id", id);
		component.setAttribute("enabled", "true");
		component.setAttribute("left",Integer.toString((Double.valueOf(p.getX()).intValue())));
		component.setAttribute("top",Integer.toString((Double.valueOf(p.getY()).intValue())));
		component.setAttribute("value",id);
		return component;
	}

	/**
	 * Places the pending component when the form itself is clicked,
	 * moves the selection border to a clicked component and opens the
	 * property palette on double click
	 * 
	 * @param me
	 */
	public void mouseClicked(MouseEvent me) {
		this.clickedPoint = me.getPoint();
		// Right clicks never place components. A pending command only acts when the form itself
		// was clicked, and "grid" opens the size dialog instead of placing directly.
		if ( (me.getButton() != MouseEvent.BUTTON3)  && this.actionCommand != null ) {
			if ( me.getSource().equals(this.block.getDesignTimeComponent())){ 
				if ( actionCommand.equals("grid")){
					this.createGridDialog(baseFrame);
				} else {
					this.placeComponent();
				}
			} 
		}
		
		//one click
		if ( ( me.getClickCount() == 1 ) && ( !me.getSource().equals(this.block.getDesignTimeComponent())) )   {
			if (selectedComponent != null) {
				// Labels get their black line border back when deselected, and other components
				// get an empty border.
				if ( selectedComponent instanceof JLabel ){
					selectedComponent.setBorder(BorderFactory
							.createLineBorder(Color.BLACK));					
				} else {
					selectedComponent.setBorder(BorderFactory
							.createEmptyBorder());
				}
			}
			// The single-clicked component becomes the selection and is marked with a short-dash
			// border.
			selectedComponent = (JComponent) me.getSource();

			selectedComponent.setBorder(new DotDashBorder(
					DotDashBorder.DASH_SHORT, Color.black));
		} else if (selectedComponent != null) {                // restore the previous border
			if ( selectedComponent instanceof JLabel ){
				selectedComponent.setBorder(BorderFactory
						.createLineBorder(Color.BLACK));					
			} else {
				selectedComponent.setBorder(BorderFactory
						.createEmptyBorder());
			}
		}

		// clickedComponent was already updated by mouseReleased, which AWT delivers before
		// mouseClicked, so the palette opens for the double-clicked component.
		if ( ( me.getClickCount() == 2 ) && ( ! me.getSource().equals(this.block.getDesignTimeComponent()) ) ) { this.showPropertyPalette();}
		
	}

	/**
	 * The form itself maps to the root block and any other component is found in the block by its
	 * Swing name. The dialog title has the form "button0 [Button]". Requires clickedComponent to
	 * have a known type.
	 */
	void showPropertyPalette() {
		if ( getType(this.clickedComponent).equals("form") ) {
			this.selectedFormComponent = (IComponent)this.block;
		} else {
			this.selectedFormComponent = (IComponent) this.block.findByIdentifier(this.clickedComponent.getName());				
		}
		this.pPalette.populatePropertyData(getType(this.clickedComponent), this.selectedFormComponent);
		String clickedComponentName = StringUtils.initCap(getType(this.clickedComponent));
		propertyDialog.setTitle(this.clickedComponent.getName() + " [" + clickedComponentName + "]");
		propertyDialog.setVisible(true);
	}

	/**
	 * mousePressed implementation marks the form as edited and sets
	 * draggedComponent and clickedLocationInComponent if the event occured
	 * on a component other than the form itself
	 * 
	 * @param me
	 */
	public void mousePressed(MouseEvent me) {
		// Any press, even one that only selects, marks the form as edited and adds " *" to the
		// frame title.
		this.editFormFlagExist = true;
		if ( xmlFile != null) { baseFrame.setTitle("Tahoe Application Builder - [" + this.xmlFile.getName() + " *]"); }
		else {baseFrame.setTitle("Tahoe Application Builder - [New Form *]"); }
		if (!me.getSource().equals(this.block.getDesignTimeComponent())){
			draggedComponent = (JComponent) me.getSource();
			clickedLocationInComponent = me.getPoint();
		}
	}

	/**
	 * On a popup trigger shows the context menu associated with the
	 * component's type, otherwise drops a dragged component at the
	 * rounded release location.
	 * 
	 * @param me
	 */
	public void mouseReleased(MouseEvent me) {
		// Popup menus are opened here, on release. The paste item is enabled only while the
		// clipboard holds a component, and any pending placement or drag is cancelled.
		this.clickedComponent = (JComponent) me.getSource();
		if (me.isPopupTrigger() && propertyComponentContextList.containsKey(getType((JComponent) me.getSource()))) {
			selectedFormComponent = block.findByIdentifier(this.clickedComponent.getName());
			ContextMenu contextMenu = (ContextMenu)propertyComponentContextList.get(getType((JComponent) me.getSource()));
			MenuElement pasteMenuElement = contextMenu.getPrimaryMenu("Paste");
			if ( pasteMenuElement != null ) {
				pasteMenuElement.getComponent().setEnabled( ( this.clipBoard != null) );				
			}
			
			if ( propertyComponentContextList.containsKey(getType((JComponent) me.getSource())) ) {
				contextMenu.show((JComponent) me.getSource(), me.getX(), me.getY());
			}
			
			draggedComponent = null;
			actionCommand = null;
			this.clickedPoint = me.getPoint();
			// Components whose name starts with "form" are not copied; the root block's id is
			// "form0".
			if ( !((JComponent) me.getSource()).getName().startsWith("form") )
				clipBoard = (TComponent) block.findByIdentifier(((JComponent) me.getSource()).getName());
		} else if ( draggedComponent != null ){
			/**
			 * This logic is not perfect
			 */
			// Has been dragged
			Point currentLocation = this.draggedComponent.getLocation();
			// Both branches below subtract the press offset, so the drop point is the old location
			// plus the release point minus the press point: at (100, 50), pressed at (10, 5) and
			// released at (43, 22), it gives (133, 67), rounded to (130, 65).
			currentLocation.translate(me.getX(),me.getY());
			
			int xFactor = 0;
			int yFactor = 0;
			
			if ( currentLocation.getX() < me.getX() ) {
				xFactor = -1 * (int)this.clickedLocationInComponent.getX() ;
			} else {
				xFactor = -1 * (int)this.clickedLocationInComponent.getX() ;
			}
			
			if ( currentLocation.getY() < me.getY() ) {
				yFactor = -1 * (int)this.clickedLocationInComponent.getY() ;
			} else {
				yFactor = -1 * (int)this.clickedLocationInComponent.getY() ;
			}
			
			currentLocation.translate(xFactor,yFactor);
			this.clickedPoint = currentLocation.getLocation();
			this.draggedComponent.setLocation(this.roundXYCoordinates());
			this.refreshPanel();
		}
		draggedComponent = null;
	}

	public void mouseEntered(MouseEvent me) {}

	public void mouseExited(MouseEvent me) {}


	//--------------------------- Key Beahviours -------------------------------------------------
	public void keyPressed(KeyEvent ke){
		// Key codes 37 to 40 are VK_LEFT, VK_UP, VK_RIGHT and VK_DOWN, and each arrow moves the
		// selection 5 pixels. Shortcuts only work while Control is held: Ctrl+N new, O open, S
		// save, P rich-client preview, Q exit.
		if (ke.getKeyCode() == KeyEvent.VK_CONTROL) { this.ctrlFlag = true; }
		if (ke.getKeyCode() == KeyEvent.VK_ESCAPE ) {	actionCommand = null; }
		if ( ( ke.getKeyCode() == KeyEvent.VK_DELETE ) && ( this.selectedComponent != null ) ) { deleteComponent();}
		if ( (this.selectedComponent != null ) && ( ke.getKeyCode() >= 37 ) && ke.getKeyCode() <= 40 )  {
			
			int x = this.selectedComponent.getX();
			int y = this.selectedComponent.getY();
			if ( ke.getKeyCode() == KeyEvent.VK_LEFT ){this.selectedComponent.setLocation(x-5,y);}
			else   if ( ke.getKeyCode() == KeyEvent.VK_RIGHT ){this.selectedComponent.setLocation(x+5,y);}
			else   if ( ke.getKeyCode() == KeyEvent.VK_UP ){this.selectedComponent.setLocation(x,y-5);}
			else   if ( ke.getKeyCode() == KeyEvent.VK_DOWN ){this.selectedComponent.setLocation(x,y+5);}
			
  			componentPanel.validate();
  			componentPanel.repaint();
		}
		
		if ( ctrlFlag ){
			if ( ke.getKeyCode() == KeyEvent.VK_N ) {	newGUIDesignForm();}
			else if ( ke.getKeyCode() == KeyEvent.VK_O ) {	openGUIDesignForm();}
			else if ( ke.getKeyCode() == KeyEvent.VK_S ) {	saveGUIDesignForm();}
			else if ( ke.getKeyCode() == KeyEvent.VK_P ) {	doRichClientPreview();}
			else if ( ke.getKeyCode() == KeyEvent.VK_Q ) {	exitGUIDesignForm();}
		}
	}
	
	
	public void keyReleased(KeyEvent ke){
		if (ke.getKeyCode() == KeyEvent.VK_CONTROL) { this.ctrlFlag = false; }		
	}
	public void keyTyped(KeyEvent ke){}

	public void componentPropertyChanged(ComponentPropertyChangeEvent event) {}

	/**
	 * Returns the type's current counter and stores counter + 1: the first call for "label"
	 * returns 0 and leaves 1. A name that instantiateComponents did not load has no entry, and
	 * unboxing that null throws NullPointerException.
	 */
	public int componentUniqueId(String compName) {
		int currentId = ((Integer) this.componentIdTable.get(compName)).intValue();
		componentIdTable.put(compName, new Integer(currentId + 1));
		return  currentId;
	}

	// -------------------- form management section --------------------/
	public void openSelectedXMLFile(String formName) {
		// Loads the given XML file into the existing root block, which was emptied first, and
		// records the file as xmlFile. Errors are only printed, so a bad file leaves a partial or
		// empty form, which is still re-added to the panel and redrawn.
		try {
			this.block.removeAll();
			xmlFile = new File(formName);
			baseFrame.setTitle("Tahoe Application Builder - [" + xmlFile.getName() + "]");
			FileInputStream in = new FileInputStream(xmlFile);
			block.load(in);
			in.close();
			// A reopened tab set's pages become design canvases again, as when it was placed.
			for (Enumeration en = block.getComponents(); en.hasMoreElements();) {
				Object component = en.nextElement();
				if (component instanceof TabSet) this.handleTabSet((TabSet)component);
			}
			// Loaded components need this canvas as mouse listener to be selectable and draggable;
			// they do not get the key listener that placeComponent adds.
			this.setActionListener();

		} catch (Exception e) {
			e.printStackTrace();
		}
		componentPanel.add(block.getDesignTimeComponent());
		this.refreshPanel();
	}

	/**
	 * Writes the block as XML to presentFormFileName, asking for a name first when the form has
	 * none: "orders" becomes <program root>/gui/forms/orders.xml. On success it clears the dirty
	 * flag and removes " *" from the title.
	 */
	public boolean saveGUIDesignForm() {

		IProgram currentProgram = (IProgram)this.applicationContext.getAttribute("current.program");
		try {
			if ( ! presentFormFileNameExist ) {
				formFileName = JOptionPane.showInputDialog(this, "Give Form Name", "Save As", JOptionPane.WARNING_MESSAGE);
				if ( formFileName == null ) { return false; }
				// An empty name leaves the previous path in place; if there is none, opening the
				// stream fails and the method returns false.
				if (formFileName.length() > 0) {
					xmlFile = new File(currentProgram.getRootDirectory().getAbsolutePath() + File.separator + "gui", "forms" + File.separator + formFileName + ".xml");
					presentFormFileName = xmlFile.toString();
				}
			}
			FileOutputStream out = new FileOutputStream(presentFormFileName);

			DocumentImpl doc = new DocumentImpl();
			block.store(doc);
			XUtils.save(doc, out);

			presentFormFileNameExist = true;
			editFormFlagExist = false;
			out.flush();
			out.close();
			baseFrame.setTitle("Tahoe Application Builder - [" + xmlFile.getName() + "]");
		} catch (Exception e) {
			e.printStackTrace();
			presentFormFileNameExist = false;
			return false;
		}
		// The result is false when the name prompt was cancelled or when writing failed.
		return true;
	}
	
	public void setActionListener(){
		// Registers this canvas as mouse listener on each direct child of the form panel.
		Component[] components = ((JPanel)block.getDesignTimeComponent()).getComponents();
        
       for (int i=0;i<components.length;i++){
      components[i].addMouseListener(this);
       }
	}
	// --- property implementation

    public void appear(){
        // The frame only forwards keys to this canvas while the form is shown, and disappear
        // removes it again, so a hidden designer does not react to keys.
        baseFrame.addKeyListener(this);
    }
 
    public void disappear(){
        baseFrame.removeKeyListener(this);
    }
	
    public void reload(){
		// A reload before setupComponentPanel has built the block does nothing.
		if ( block != null ) {
			this.clearComponentPanel();
		}
    }
	
    ////////////////////////////GRID DIALOUGES//////////////////////////////
    
	public void createGridDialog(JFrame baseFrame) {
		// Modeless dialog with row and column spinners; its Ok and Cancel buttons report
		// "spinnerOk" and "spinnerCancel" back to actionPerformed.
		gridDialog = new JDialog(baseFrame,"Insert Grid");
	    gridDialog.setLayout(new BorderLayout());
	    gridDialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		gridDialog.add(this.createTableSpinner());
		gridDialog.pack();
		gridDialog.setSize(250, 200);
		gridDialog.setLocationRelativeTo(this);
		gridDialog.setVisible(true);
	}
	
	public JPanel createTableSpinner() {
		JPanel pane = new JPanel();
		pane.setLayout(GridBagLayoutHelper.getLayoutRef());
		int columnNum = 1;
		// number of columns
		SpinnerModel columnSpinnerModel = new SpinnerNumberModel(columnNum,columnNum - 1, columnNum + 100, 1);
		int rowNum = 1;
		// number of rows
		SpinnerModel rowSpinnerModel = new SpinnerNumberModel(rowNum, rowNum - 1, rowNum + 100, 1);

		JLabel cl;
		JLabel rl;
		JButton spinnerOk,spinnerCancel;
		
		cl = new JLabel("No Of Columns");
		setConstraints(cl, 0, 0, 1, 1, 0, new Insets(5, 5, 5, 5), GridBagConstraints.EAST, 0, 0, 0.0f, 0.0f);
		pane.add(cl);
		columnSpinner = new JSpinner(columnSpinnerModel);
		cl.setLabelFor(columnSpinner);
		setConstraints(columnSpinner, 1, 0, 1, 1, 0, new Insets(5, 5, 5, 5), GridBagConstraints.WEST, 0, 0, 0.0f, 0.0f);
		pane.add(columnSpinner);
		rl = new JLabel("No Of Rows");
		setConstraints(rl, 0, 1, 1, 1, 0, new Insets(5, 5, 5, 5), GridBagConstraints.EAST, 0, 0, 0.0f, 0.0f);
		pane.add(rl);
		rowSpinner = new JSpinner(rowSpinnerModel);
		rl.setLabelFor(rowSpinner);
		setConstraints(rowSpinner, 1, 1, 1, 1, 0, new Insets(5, 5, 5, 5), GridBagConstraints.WEST, 0, 0, 0.0f, 0.0f);
		pane.add(rowSpinner);
		// The "#" pattern shows the count as a whole number without grouping separators.
		columnSpinner.setEditor(new JSpinner.NumberEditor(columnSpinner, "#"));
		rowSpinner.setEditor(new JSpinner.NumberEditor(rowSpinner, "#"));
		
		spinnerOk = new JButton("Ok");
		spinnerOk.setActionCommand("spinnerOk");
		spinnerOk.addActionListener(this);
		setConstraints(spinnerOk, 0, 2, 1, 1, 0, new Insets(5, 5, 5, 5), GridBagConstraints.CENTER, 0, 0, 0.0f, 0.0f);
		pane.add(spinnerOk);
		
		spinnerCancel = new JButton("Cancel");
		spinnerCancel.setActionCommand("spinnerCancel");
		spinnerCancel.addActionListener(this);
		setConstraints(spinnerCancel, 1, 2, 1, 1, 0, new Insets(5, 5, 5, 5), GridBagConstraints.CENTER, 0, 0, 0.0f, 0.0f);
		pane.add(spinnerCancel);
		return pane;
	}
	
	public void createGridPanel(){
		// The grid is placed at the clickedPoint of the click that opened the dialog, then the
		// dialog is closed.
		this.gridRowValue = ( (Integer) rowSpinner.getValue()).intValue();
		this.gridColValue = ((Integer) columnSpinner.getValue()).intValue();	
		this.placeComponent();
		gridDialog.dispose(); 
	}
	
	/**
	 * @return Returns the canvasHeight.
	 */
	public int getCanvasHeight() {
		return canvasHeight;
	}
	
	/**
	 * @param canvasHeight The canvasHeight to set.
	 */
	public void setCanvasHeight(int canvasHeight) {
		this.canvasHeight = canvasHeight;
	}
	
	/**
	 * @return Returns the canvasWidth.
	 */
	public int getCanvasWidth() {
		return canvasWidth;
	}
	
	/**
	 * @param canvasWidth The canvasWidth to set.
	 */
	public void setCanvasWidth(int canvasWidth) {
		this.canvasWidth = canvasWidth;
	}
	
	/** sets 2-coulumn layout for dbTable
	 */
	public void twoColumnLayout(Vector vect){
		
		if ( vect.size() == 0) { return;}
		
		clearComponentPanel();
		// The first element is a hidden component named "table" at (0, 0) that holds the table
		// name as its value.
		actionCommand = "hidden";
		clickedPoint = new Point(0,0);
		TComponent tableComponent = placeComponent("table");
		((JTextField)tableComponent.getDesignTimeComponent()).setText((String) this.applicationContext.getAttribute("dbtablename"));
		tableComponent.setAttribute("value", this.applicationContext.getAttribute("dbtablename"));

		int rowSize=0;
		int x=100;
		int y=85;
		int x1=275;
		int y1=85;
		
		// rowSize is the rounded-up half of the column count: 5 columns give 3 in the left column
		// and 2 in the right.
		if ( vect.size()%2 == 0 ) {
			rowSize = vect.size() / 2;
		} else {
			rowSize = ( vect.size() / 2 ) + 1;
		}
		
		actionCommand = "label";
		Point location2 = new Point(360,25);
		clickedPoint = location2;
		TComponent labelComponent0 = placeComponent();
		
		// The placeholder "--Form Name--" means no title was entered, so the title label becomes
		// "<table> Form".
		if ( this.applicationContext.getAttribute("dbFormTitleCaption").equals("--Form Name--")) {
			((JLabel)labelComponent0.getDesignTimeComponent()).setText((String) this.applicationContext.getAttribute("dbtablename") + " Form");
			labelComponent0.setAttribute("value", (String) this.applicationContext.getAttribute("dbtablename") + " Form");
		}
		else {
			((JLabel)labelComponent0.getDesignTimeComponent()).setText(this.applicationContext.getAttribute("dbFormTitleCaption").toString());
			labelComponent0.setAttribute("value", this.applicationContext.getAttribute("dbFormTitleCaption").toString());
		}
			
		for (int i=0;i<vect.size();i++){
			
			ArrayList al = (ArrayList) vect.get(i);
			actionCommand="boilerplatetextfield";
			Point location = new Point(x,y);
			clickedPoint = location;
			TComponent boilerComponent = placeComponent((String) this.applicationContext.getAttribute("dbtablename")+ "."+(String)al.get(0));
			boilerComponent.setAttribute("value", ((String)al.get(0)));
			boilerComponent.setAttribute("caption", ((String)al.get(0)));
			boilerComponent.setAttribute("id", ((String) this.applicationContext.getAttribute("dbtablename")+ "."+(String)al.get(0)));
			((BoilerPlateTextComponentPanel)boilerComponent.getDesignTimeComponent()).setBoilerLabelCaption((String)al.get(0));
			
			y+=50;
            y1+=50;
            // After the last left-column field, x moves to 450 and y goes back to 85. With 5
            // columns, y ends at 185, so both buttons are placed at y 235.
            if ( i == rowSize - 1 ) {
            	x=450;
            	x1=625;
            	y=85;
            	y1=85;
            }
			
		}
		actionCommand="button";	
		clickedPoint = new Point (300,y+50);
		TComponent buttonComponent4 = placeComponent();
		((JButton)buttonComponent4.getDesignTimeComponent()).setText(this.applicationContext.getAttribute("dbFormSubmitCaption").toString());
		buttonComponent4.setAttribute("value", this.applicationContext.getAttribute("dbFormSubmitCaption").toString());
		buttonComponent4.setAttribute("isSubmit", "true");
		clickedPoint = new Point (450,y+50);
		TComponent buttonComponent5 = placeComponent();
		((JButton)buttonComponent5.getDesignTimeComponent()).setText(this.applicationContext.getAttribute("dbCancelCaption").toString());
		buttonComponent5.setAttribute("value", this.applicationContext.getAttribute("dbCancelCaption").toString());
		
		// Sets the current form file.
		// This is also used by saveGUIDesignForm to get the currentform file
		
			presentFormFileNameExist = true;
			IProgram businessComponent = (IProgram) this.applicationContext.getAttribute("current.program");
			xmlFile = new File(businessComponent.getRootDirectory().getAbsolutePath() + File.separator + "gui", "forms" + File.separator + this.applicationContext.getAttribute("dbtablename") + ".xml");
			
			// Now creating the list file on the file system also
			try {
				File tableListFile = new File(businessComponent.getRootDirectory().getAbsolutePath() + File.separator + "gui", "forms" + File.separator + this.applicationContext.getAttribute("dbtablename") + "_LIST.xml");
				// Creates an empty <table>_LIST.xml next to the form; createNewFile leaves an
				// existing file untouched.
				tableListFile.createNewFile();
			} catch ( IOException ioe )  {
				ioe.printStackTrace();
			}
			
			
			presentFormFileName = xmlFile.toString();
			this.saveGUIDesignForm();
			
		// Clearing the command stops the next click on the form from placing another button.
		actionCommand = null;
	}
	
	/** pops up the context menu for the selected component
	 */
	public void popUpComponentProperty(String compName){
		  
			if  (propertyComponentContextList.containsKey(compName)){
				
				
			} 
			// Parses config\contextmenu\<name>.xml and keeps the parsed root, the tree builder and
			// the resulting menu in fields; parse errors are rethrown unchecked.
			parser =new DOMParser();
			try{
			    parser.parse("config\\contextmenu\\"+compName+".xml");
			 }
			 catch(IOException ioex){
				 ioex.printStackTrace();
				 throw new RuntimeException(ioex);
			 }
			 catch(org.xml.sax.SAXException saxerror){
				 saxerror.printStackTrace();
				 throw new RuntimeException(saxerror);
			 }
	
			 Document document = parser.getDocument();
			 root = document.getDocumentElement();
	
			 builder = new XmlTreeBuilder(root);
			 TreeNodeSet treeNodeSet = builder.build();
	
			 Tree tree = new Tree(treeNodeSet);
			 tree.build();
	
			 contextMenu = new ContextMenu(treeNodeSet, this);
			 contextMenu.build();
	
	}
	
	/**
	 * Each validator becomes an attribute of the selected component, keyed by its id with its
	 * description as value, and the design component is rebuilt so the change shows. Nothing
	 * happens when no component is selected.
	 */
	public void saved(AccumulatorEvent e){
		Validator validator = null;
		if (selectedFormComponent != null) {
			ValidatorSet validatorSet = e.getValidatorSet();
			Enumeration validatorElements = validatorSet.getPropertyElements();
			while (validatorElements.hasMoreElements()) {
				validator = (Validator) validatorElements.nextElement();
				selectedFormComponent.setAttribute(validator.getId(),validator.getDescription());
			}
			((TComponent)selectedFormComponent).prepareDesignTimeComponent();
			this.refreshPanel();
		}
	}
	
	public void cancelled(AccumulatorEvent e){}
	

	/**
	 * Copies every edited property onto the selected model component and rebuilds its design
	 * component. The title gains " *", while editFormFlagExist is left as it was.
	 */
	public void saved(PropertyPaletteEvent e) {
		ComponentProperty property = null;
		if ( this.selectedFormComponent != null) {
			ComponentPropertySet propertySet = e.getPropertySet();
			Enumeration propertyElements =    propertySet.getPropertyElements();
			while ( propertyElements.hasMoreElements() ) {
				property = (ComponentProperty) propertyElements.nextElement();
				this.selectedFormComponent.setAttribute(property.getName(), property.getValue());
			}
			// prepares Designtime component to be displayed
			((TComponent)this.selectedFormComponent).prepareDesignTimeComponent();
			this.refreshPanel();
			if ( this.xmlFile != null) { baseFrame.setTitle("Tahoe Application Builder - [" + this.xmlFile.getName() + " *]"); }
			else {baseFrame.setTitle("Tahoe Application Builder - [New Form *]"); }
		}
	}
	
	public void cancelled(PropertyPaletteEvent e){}

	/** convert the given htmlCode(#336699)
	 * into java understanding form
	 * @param  htmlCode
	 */
	public  Color getColorObj( String htmlCode ){
		// Reads two hex digits per channel after the leading character: "#336699" gives red 51,
		// green 102 and blue 153. Shorter strings throw StringIndexOutOfBoundsException and
		// non-hex digits throw NumberFormatException.
		return new Color(Integer.parseInt(htmlCode.substring(1,3),16),Integer.parseInt(htmlCode.substring(3,5),16),Integer.parseInt(htmlCode.substring(5,7),16));
	}
	

	 /**
	  * The chooser reports its selection to this canvas, and actionPerformed recognises it by
	  * comparing the event source with the fileChooser field.
	  */
	 public void openDirectoryDialog(File directory){
     // open the Directory Chooser Dialog
		 fileChooser = new FileChooser(baseFrame,directory,"Open File");
		 fileChooser.addActionListener(this);
		 fileChooser.setLocationRelativeTo(this);
		 fileChooser.setVisible(true);
	 }
	 
	 /** Handles Server side validation events such as onblur,onfocus,onchange
	  * Creates Accumulator WIndow with	available Validators of the given IComponent Object
	  *
	  */
	 public void handleServerValidationEvent() {
		 // The command (for example "onBlur") is the event name. The component's existing event
		 // with that name is reused, otherwise a new one is made, and the accumulator and
		 // validator wizard are set up for that event on the last clicked component.
		 try {
			Component component = clickedComponent;
			selectedFormComponent = (IComponent) block.findByIdentifier(component.getName());
			Event event  = selectedFormComponent.findEventByName(actionCommand);
			if(event == null)
				{
					event = new Event();
					event.setName(actionCommand);
				}
			System.out.println("Selected Component : " + selectedFormComponent.getTypeName());
			accumulator = new Accumulator();
			accumulator.setAccumulatorEvent(event);
			accumulator.populateValidatorData(this.getType(clickedComponent),(IComponent) selectedFormComponent, actionCommand);
			validatorWizard  = new ValidatorWizard(applicationContext, accumulator, selectedFormComponent, event, block);
			validatorWizard.setComponent(selectedFormComponent);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		}
	 }
	 
	 public void handleClientValidationEvent() {
		 Component component = clickedComponent;
			selectedFormComponent = (IComponent) block.findByIdentifier(component.getName());
			// split takes a regex, so the dot is escaped to split on a literal dot:
			// "onBlur.ClientSide" gives "onBlur" as the event name.
			String[] eventName = actionCommand.split("\\.");
			Event event  = selectedFormComponent.findEventByName(eventName[0]);
			if(event == null)
			{
				event = new Event();
				event.setName(eventName[0]);
			}
			ClientValidationPanel clientValidationPanel = new ClientValidationPanel(selectedFormComponent,eventName[0],event);
			DefaultDialog dialog = new DefaultDialog(clientValidationPanel);
			dialog.setDialogEventListener(clientValidationPanel);
			dialog.setModal(true);
			dialog.setLocationRelativeTo(baseFrame);
			dialog.setSize(300,150);
			dialog.setVisible(true);
	 }
	 
	 public void mouseMoved(MouseEvent me){
		 // Shows the pointer position relative to the component under it, normally the form panel.
		 statusLabel.setText(me.getX() + "," + me.getY());
	 }
	 
	 public void mouseDragged(MouseEvent me){}
		 
	 /**
	  * Only changes on-screen visibility of hidden fields; their attributes in the block and the
	  * saved XML are unchanged.
	  */
	 void showHideAllHiddenFields(boolean visibleFlag) {
	 
		TComponent component = null;
		Enumeration en = block.getComponents();
		while (en.hasMoreElements()) {
			component = (TComponent)en.nextElement();
			if ( component instanceof HiddenField ) {
				component.getDesignTimeComponent().setVisible(visibleFlag);	
			}
		}
	}
	
	
	///Open View source for getting XML of the Form;
	void openViewSource(){
		// Opens the saved form file with the Windows "start" command; xmlFile must be set.
		System.out.println("File Name >"+this.xmlFile.getAbsolutePath());
		try{
			Runtime.getRuntime().exec(new String[]{"cmd","/c","start",this.xmlFile.getAbsolutePath()});
		}catch(IOException e){
			e.printStackTrace();
		}
	}
	/**
	 * Prompts a File Chooser to choose an existing xml.
	 * The choosen file will be opened in GUIDesignCanvas
	 */
	void openExternalFile() {
		// Uses a save-style dialog relabelled "Open"; the filter lists folders and .xml files. The
		// chosen file becomes xmlFile and is loaded through refreshFormPanel, replacing the
		// current form without asking to save.
		JFileChooser fileChooser = new JFileChooser();
		fileChooser.setFileFilter(new FileFilter() {
			public String getDescription() {
				return "XML Files";
			}
			public boolean accept(File f) {
				return f != null && (f.isDirectory() || (f.isFile() && f.getAbsolutePath().toLowerCase().endsWith(".xml")));
			}
		});
		fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
		fileChooser.setApproveButtonText("Open");
		fileChooser.setDialogTitle("Open File");
		fileChooser.showSaveDialog(this);
			xmlFile = fileChooser.getSelectedFile();
			if (xmlFile != null){
				this.refreshFormPanel();
			}
	}
	/**
	 * Parses the file and returns its document element. Read and parse errors are only printed.
	 */
	Element getRootElement(String fileName) {
		File file = new File(fileName);
		FileInputStream in = null;
		try {
			in = new FileInputStream(file);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		DOMParser parser = new DOMParser();
		try {
			parser.parse(new InputSource(in));
			in.close();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		Document document = parser.getDocument();
		return document.getDocumentElement();
	}
	
	/**
	 * Each call opens a new connection from datasource/datasource.properties in the parent of the
	 * program's root folder: for a root at /apps/prog that is
	 * /apps/datasource/datasource.properties.
	 */
	public Connection getConnection() {
		IProgram currentProgram = (IProgram) applicationContext.getAttribute("current.program");
		File currentApplicationDirectory = new File(currentProgram.getRootDirectory().getAbsolutePath());
		String dataSourceFilePath = currentApplicationDirectory.getParent() + "/datasource/datasource.properties";

		JDBCDataSource jdbcDataSource = new JDBCDataSource(dataSourceFilePath);
		jdbcDataSource.connect();
		return jdbcDataSource.getConnection();
	}
	
	
}
