/*
 * Builds a dialog that shows a program's risk blocks as tabs, loaded level by level from
 * product-setup resources. Opening it through showRiskDialog copies policy values into global
 * attributes, adds a toolbar, then walks the levels: each level's relationship.xml lists block
 * names, and each block's program XML is loaded, merged with its product XML and registered in
 * lookup tables by identifier, display name and level-serial key. The first level's entry block
 * names the tabs shown first; selecting a tab makes that block current and refreshes its data and
 * buttons, while next/previous actions swap the tab set for child or parent blocks. A form is
 * pushed on the desktop's form stack during loading and popped when the window closes.
 */
package com.taltalix.apps.tahoe.gui.thick;

import com.taltalix.apps.tahoe.appbuilder.guidesigner.ToolBarButton;
import com.taltalix.apps.tahoe.gui.Block;
import com.taltalix.apps.tahoe.gui.ComponentFactory;
import com.taltalix.apps.tahoe.gui.D2KGrid;
import com.taltalix.apps.tahoe.gui.DataSourceFactory;
import com.taltalix.apps.tahoe.gui.Form;
import com.taltalix.apps.tahoe.gui.IComponent;
import com.taltalix.apps.tahoe.gui.thick.event.EventDispatcher;
import com.taltalix.apps.tahoe.gui.thick.risk.RiskBlockDataHandler;
import com.taltalix.apps.tahoe.gui.thick.risk.RiskConfigButton;
import com.taltalix.apps.tahoe.gui.thick.risk.RiskConfigButtonPanel;
import com.taltalix.apps.tahoe.swing.renderer.RichClientRendererContext;
import com.l2fprod.common.swing.JTaskPaneGroup;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Stack;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.dalrorel.common.application.ApplicationContext;
import org.dalrorel.common.config.ConfigTable;
import org.dalrorel.util.DProperties;
import org.dalrorel.util.ResourceUtils;
import org.dalrorel.util.SortedHashtable;
import org.dalrorel.util.XUtils;
import org.w3c.dom.Element;

/**
 * Acts as its own tab change listener and window listener, so tab selection drives the current
 * block and closing the window unwinds the form stack.
 */
public class RiskBlockRenderer extends JDialog implements ChangeListener,WindowListener {

	/**
	 * Base resource folder for the program XML of every block; set once in the constructor.
	 */
	String programDir = null;
	protected Form form = null;
	ApplicationContext applicationContext = null;
	/**
	 * Block identifier to loaded component, filled by add(IComponent) and read by every tab and
	 * button lookup.
	 */
	SortedHashtable componentTable = new SortedHashtable();
	/**
	 * Keyed as "level-N", so each level's relationship.xml is parsed at most once.
	 */
	Hashtable relationshipTable = new Hashtable();
	Hashtable tabbedPaneTable = new Hashtable();
	JTabbedPane currentTab = null;
	JPanel toolBarStatusPanel = new JPanel(new BorderLayout());
	JPanel tabbedPanePanel = new JPanel();
	RiskConfigButtonPanel configButtonPanel = null;
	/**
	 * Starts at "1" and is advanced by loadAllLevelBlocks, so afterwards it holds the last level
	 * that was loaded.
	 */
	String levelNo = "1";
	/**
	 * Overwritten with the section code from the data handler before any product path is built.
	 */
	String sessionNo = "5001";
	/**
	 * Display name to block identifier; a later block with the same display name replaces the
	 * earlier mapping, so tab titles must be unique to resolve correctly.
	 */
	Hashtable dislplayName2BlockName = new Hashtable();
	JTaskPaneGroup taskPaneGroup = new JTaskPaneGroup();
	RiskBlockDataHandler rbDataHandler = null;
	Block currentBlock = null;
	/**
	 * Key is "levelNo-serialNo" of a block (for example "2-1"), value is its identifier; used to
	 * find a block's parent for the previous button.
	 */
	Hashtable lvlSrBlockTable = new Hashtable();
	String productSetUpPath = null;
	String productCode = null;
	IRichClientForm currentRichClientForm = null;
	
	/**
	 * Block names whose runtime component has already been built, so a block shown again reuses
	 * its component instead of building it a second time.
	 */
	protected Hashtable shownBlocks = new Hashtable();

	/**
	 * The change listener is registered before any tab exists; stateChanged ignores the empty
	 * state through its selected-index check.
	 */
	public RiskBlockRenderer(ApplicationContext applicationContext) {
		setLayout(new BorderLayout());
		currentTab = new JTabbedPane();
		
		add(currentTab,BorderLayout.CENTER);		
		currentTab.addChangeListener(this);
		this.addWindowListener(this);
		this.applicationContext = applicationContext;
		// Publishes this renderer and its data handler in the shared context so other components
		// can reach them by these keys.
		applicationContext.setAttribute("current.risk.renderer", this);
		rbDataHandler = new RiskBlockDataHandler(applicationContext);
		applicationContext.setAttribute("current.riskblock.datahandler", rbDataHandler);
		
		// Fixed program folder; block files are read from here as "<programDir>/<blockName>.xml".
		programDir = "/forms/Programs/PGIT6_03";
		System.out.println("RiskBlockRenderer.RiskBlockRenderer() programDir :>"+programDir);
	}

	/**
	 * Call order matters: global variables must be set before levels load, because the data
	 * handler's policy values are read into the context first, and the toolbar panel is added
	 * before the blocks appear.
	 */
	public void showRiskDialog() {
		setInitialGlobalVariables();
		createToolBar();
		add(toolBarStatusPanel,BorderLayout.NORTH);	
		populateProductLevel(levelNo,sessionNo);
	}
	
	/**
	 * Toolbar events go to the data handler; a failure only prints the stack trace and leaves the
	 * dialog without a toolbar.
	 */
	private void createToolBar() {
		try {			
			RiskBlockToolBar toolBar=new RiskBlockToolBar(applicationContext);
			toolBar.addToolBarListener(rbDataHandler);
			toolBarStatusPanel.add(toolBar,BorderLayout.NORTH);		
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Stores the status panel in the context under "risk.status.panel", which setStatus reads
	 * back, so this has to run before setStatus.
	 */
	private void createStatusBar()
	{
		TahoeStatusPanel statusPanel=new TahoeStatusPanel();
		applicationContext.setAttribute("risk.status.panel",statusPanel);
		statusPanel.setApplicationContext(applicationContext);
		toolBarStatusPanel.add(statusPanel.getComponent(),BorderLayout.SOUTH);
	}
	
	/**
	 * Writes the given status and then a "Current Mode" message whose mode comes from the
	 * rich-client data handler's mode stack.
	 */
	public void setStatus(String status)
	{
		TahoeStatusPanel statusPanel = (TahoeStatusPanel)applicationContext.getAttribute("risk.status.panel");
		statusPanel.setMessage(status);
		String mode = ((RichClientDataHandler)applicationContext.getAttribute("current.richclient.datahandler")).getCurrentModeFromStack();
		statusPanel.setMessage("Current Mode : "+mode);
	}
	
	/**
	 * Loads one level: parses or reuses its relationship, hands it to the form, then loads each
	 * block named in the sorted block table, in that table's order.
	 */
	private void createLevelTabbedPane(String levelNo,String sessionNo) {
		loadRelationship("level-"+levelNo,productSetUpPath);
		InterBlockRelationship relationship = getRelationShip("level-"+levelNo);		
		form.setInterBlockRelationship(relationship);
		SortedHashtable blockTable = relationship.getSortedBlockTable();
		
		for(Enumeration blockEnum=blockTable.elements();blockEnum.hasMoreElements();) {
			String blockName = (String)blockEnum.nextElement();
			System.out.println("RiskBlockRenderer.createLevelTabbedPane() --------------------- blockName :>"+ blockName);
			loadRiskBlock(blockName);
		}		
	}
	
	/**
	 * The parameter is the "level-N" cache key, not a bare number; the XML is read from
	 * "<productLevelDir>/relationship.xml" only on the first request for that key, even if the
	 * directory later differs.
	 */
	private void loadRelationship(String levelNo,String productLevelDir) {
		System.out.println("RiskBlockRenderer.loadRelationship() levelNo :>"+levelNo);
		if(!relationshipTable.containsKey(levelNo)) {
			Element interBlockRelationShipRootElement = XUtils.getRootElementFromStream(RiskBlockRenderer.class.getResourceAsStream(productLevelDir+"/relationship.xml"));
			InterBlockRelationship relationship = loadInterBlockRelationship(interBlockRelationShipRootElement);
			relationshipTable.put(levelNo,relationship);
		}  
	}
	
	/**
	 * Returns null when the level was never loaded, for example when the product path for level 1
	 * did not exist.
	 */
	public InterBlockRelationship getRelationShip(String levelNo) {
		if(relationshipTable.containsKey(levelNo)) {
			return (InterBlockRelationship)relationshipTable.get(levelNo);
		}
		
		return null;
	}
	
	/**
	 * Turns a level number into nested folders: "3" gives "/1/2/3", "1" gives "/1", and "0" gives
	 * an empty string; non-numeric input throws NumberFormatException.
	 */
	private String getLevelPath(String path) {
		int pathNo = Integer.parseInt(path);
		String newPath = "";
		for(int i=1;i<=pathNo;i++)
		 newPath +="/"+i;
		return newPath;
	}
	
	/**
	 * Each block is defined twice, a program XML and a product XML with the same file name; both
	 * are loaded into separate components and the product one is merged into the program one,
	 * which is what gets registered.
	 */
	private void loadRiskBlock(String fileName)
	{
		System.out.println("RiskBlockRenderer.loadRiskBlock()...... "+fileName);
		ConfigTable configTable = (ConfigTable) applicationContext.getAttribute("config");
		RichClientRendererContext rendererContext = (RichClientRendererContext)applicationContext.getAttribute("renderercontext");
		
		String progFilePath = programDir+"/"+fileName+".xml";
		String productPath = getProductSetUpPath()+"/"+fileName+(".xml");
		// The component and data source factories are re-initialized from the "gui" config
		// sections on every block load.
		ComponentFactory.initialize(configTable.getProperties("gui/gui"));
		DataSourceFactory.initialize(configTable.getProperties("gui/componentdatasource"));
	
		// Names ending in "-grid" are loaded as D2KGrid; all others as plain Block.
		if(checkGridXML(fileName))
		{
			D2KGrid progGrid=new D2KGrid();
			progGrid.setParentComponent(getForm());
			progGrid.setApplicationContext(applicationContext);
			progGrid.setMode(1);
			progGrid.setAttribute("name", fileName);
			// The id is copied from the name, so the component's identifier, and thus its key in
			// componentTable, is the file name.
			progGrid.setAttribute("id",progGrid.getAttribute("name"));
			InputStream in = ResourceUtils.getStream(progFilePath);
			progGrid.load(XUtils.getRootElementFromStream(in),rendererContext);
			
			try {
				in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			
			
			D2KGrid productGrid=new D2KGrid();
			productGrid.setParentComponent(getForm());
			productGrid.setApplicationContext(applicationContext);
			productGrid.setMode(1);
			productGrid.setAttribute("name", fileName);
			productGrid.setAttribute("id",productGrid.getAttribute("name"));
			InputStream in1 = ResourceUtils.getStream(productPath);
			productGrid.load(XUtils.getRootElementFromStream(in1),rendererContext);
			try {
				in1.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			
			// The merged program grid is the only one registered; the product grid serves just as
			// merge input.
			progGrid.merge(productGrid);
			add(progGrid);
		}
		else
		{
			// Plain blocks that also have a grid definition are skipped
			if(isHavingGrid(fileName))
				return;
			// Same two-step load as the grid branch, but for a plain block, which additionally
			// loads its LOV field info from the program folder after being added.
			Block progBlock = new Block();
			progBlock.setParentComponent(form);			
			progBlock.setApplicationContext(applicationContext);
			progBlock.setMode(1);
			progBlock.setAttribute("name", fileName);
			progBlock.setAttribute("id",progBlock.getAttribute("name"));
			
			System.out.println("RiskBlockRenderer.loadRiskBlock() progFilePath :>"+progFilePath);
			InputStream in = ResourceUtils.getStream(progFilePath);
			progBlock.load(XUtils.getRootElementFromStream(in),rendererContext);
			try {
				in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			
			Block productBlock=new Block();
			productBlock.setParentComponent(form);			
			productBlock.setApplicationContext(applicationContext);
			productBlock.setMode(1);
			productBlock.setAttribute("name", fileName);
			productBlock.setAttribute("id",productBlock.getAttribute("name"));
			InputStream in1 = ResourceUtils.getStream(productPath);
			productBlock.load(XUtils.getRootElementFromStream(in1),rendererContext);
			try {
				in1.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			
			progBlock.merge(productBlock);			
			add(progBlock);
			progBlock.loadLovFieldsInfo(programDir,"program");
		}
		
		
	}
	
	/**
	 * Example: "RISK-grid" is a grid, "RISK" is not.
	 */
	public boolean checkGridXML(String formName) {
		return formName.endsWith("-grid");
	}
	/**
	 * True when the program folder also holds "<fileName>-grid.xml", which makes loadRiskBlock
	 * skip the plain form of that block.
	 */
	public boolean isHavingGrid(String fileName) {
		return ResourceUtils.exists(programDir+"/"+fileName+"-grid.xml");
	}
	
	/**
	 * Registers a component in every lookup the renderer uses: by identifier, in the form and its
	 * rich-client container, by display name, and by its "level-no"-"serial-no" key; a null
	 * identifier throws before anything is stored.
	 */
	private void add(IComponent c) {
		if (c.getIdentifier() == null)
			throw new RuntimeException("No identifier found for " + c.getTypeName() + " --> " + c.getIdentifier());
		System.out.println("RiskBlockRenderer.add() BlockName :>"+c.getIdentifier());
		componentTable.put(c.getIdentifier(), c);
		form.add(c);		
		((IRichClientContainer) form.getRichClientComponent()).add(c.getRichClientComponent());
		dislplayName2BlockName.put((String)c.getAttribute("display-name"),c.getIdentifier());
		// Missing attributes turn into "null" in this key, e.g. "null-null", so such blocks cannot
		// be found as a parent.
		String key = (String)c.getAttribute("level-no")+"-"+(String)c.getAttribute("serial-no");
		lvlSrBlockTable.put(key,c.getIdentifier());		
	}

	/**
	 * Reads "product.code" from product.properties inside the given folder.
	 */
	String resolveProductCode(File instanceFolder){
		DProperties properties=new DProperties(instanceFolder.getAbsolutePath()+File.separator+"product.properties");
		String code=properties.getProperty("product.code");
		return code;
	}

	/**
	 * Returns a new, empty tabbed pane; it only logs the ids in the block table of the level
	 * currently held in levelNo.
	 */
	JTabbedPane buildLevelTabbedPane() {		
		JTabbedPane pane=new JTabbedPane();
		InterBlockRelationship relationship = (InterBlockRelationship)relationshipTable.get("level-"+levelNo);
		SortedHashtable blockTable = relationship.getBlockTable();
		boolean firstBlock  = true;
		for(Enumeration en=blockTable.keys();en.hasMoreElements();) {
			String id = (String)en.nextElement();
			System.out.println("RiskBlockRenderer.buildLevelTabbedPane() Id :>"+id);
		}
		
		return pane;
	}
	
	/**
	 * Because productSetUpPath already ends with the folders for every level so far, appending the
	 * next number gives the next level: with path ".../1/2" and level "2" it probes
	 * ".../1/2/3/relationship.xml".
	 */
	private boolean checkForNextLevel(String levelNo) {
		System.out.println("RiskBlockRenderer.checkForNextLevel() Path :\t "+getProductSetUpPath()+"/"+(Integer.parseInt(levelNo)+1)+"/"+"relationship.xml");
		InputStream in = ResourceUtils.getStream(getProductSetUpPath()+"/"+(Integer.parseInt(levelNo)+1)+"/"+"relationship.xml");
		if(in == null){
			return false;
		}
		try {
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return true;
	}
	
	/**
	 * Only level 1 has no previous level; a non-numeric value throws NumberFormatException.
	 */
	private boolean checkForPreviousLevel(String levelNo) {
		int lvlNo =Integer.parseInt(levelNo); 
		if(lvlNo == 1) {
			return false;
		}
			return true;
		
	}
	
	/**
	 * Both parameters are unused here; loading reads and updates the levelNo and sessionNo fields
	 * instead.
	 */
	public void populateProductLevel(String levelNo,String sessionNo)
	{
		loadAllLevelBlocks();
		displayFirstLevel();
	}

	/**
	 * The first key of the level-1 block table is the entry block. Its "currentblocks" attribute
	 * holds the comma-separated block names shown as the first set of tabs. Nothing is shown when
	 * the product has no level-one setup, so no relationship was loaded.
	 */
	private void displayFirstLevel() {
		// The key is "level-1" regardless of how far levelNo has advanced.
		InterBlockRelationship relationship = getRelationShip("level-"+1);
		if(relationship == null)
			return;
		SortedHashtable blockTable = relationship.getBlockTable();
		String blockName = "";
		for(Enumeration en = blockTable.keys();en.hasMoreElements();) {
			blockName = (String)en.nextElement();
			break;
		}
		Block richClientBlock = (Block)componentTable.get(blockName);				
		String currentBlocks = (String)richClientBlock.getAttribute("currentblocks");
		populateBlockInTabbedPane(currentBlocks);
	}

	private void loadAllLevelBlocks() {
		
		// A new form is created for each load and holds every block from every level.
		form = new Form();
		form.setMode(1);
		form.setApplicationContext(applicationContext);
		form.setId("PGIT6_03");
		form.setProgramCode("PGIT6_03");
		
		String programDirectory = "/forms/Programs/PGIT6_03";
		form.setProgramDirectory(programDirectory);		
		currentRichClientForm = (IRichClientForm)form.getRichClientComponent();
		applicationContext.setAttribute("current.risk.form", currentRichClientForm);	
		
		// The form is pushed on the desktop's form stack here and popped again in windowClosing,
		// so the two must stay paired.
		Stack formStack = ((TahoeDesktop)applicationContext).getFormStack();
		formStack.push(currentRichClientForm);
		((TahoeDesktop)applicationContext).setFormStack(formStack);
		
		// Load every product level until no relationship file exists for the next one
		while(true){
			// Product code and section code are read again on each pass, giving paths like
			// "/forms/Product-Setup/<code>/<section>/1/2" for level 2.
			String productCode  = (String)applicationContext.getAttribute("$SESSION$.$MENU_PARAMETERS$.MENU_PARAMETER_14");
			setProductCode(productCode);
			sessionNo = rbDataHandler.findFieldValue("PGIT_POL_SECTION-grid","PSEC_SEC_CODE");		  		
			String productPath = "/forms/Product-Setup/"+productCode+"/"+sessionNo+getLevelPath(levelNo);
			// A missing level folder ends loading at once, so form events are not loaded and the
			// two form events below are not dispatched.
			if(ResourceUtils.getStream(productPath) == null){
				System.out.println(" RiskBlockRenderer.loadAllLevelBlocks() Problem in path :\n \t"+productPath);
				return;
			}
			System.out.println("RiskBlockRenderer.loadAllLevelBlocks() productPath "+productPath);
			setProductSetUpPath(productPath);
			createLevelTabbedPane(levelNo, sessionNo);
			// On the last level the form parameters and events are set up once, after all blocks
			// of all levels exist.
			if(!checkForNextLevel(levelNo))	{
				setFormParameter();
				form.loadEvents();
     			form.loadCallFormRelationship();
				break;
			}
			// The field is advanced, so the next pass builds the path for the next level.
			int lvlNo = Integer.parseInt(levelNo);
			++lvlNo;
			levelNo = new Integer(lvlNo).toString();
		}
		
		System.out.println("RiskBlockRenderer.loadAllLevelBlocks() componentTable :>>"+componentTable.size());
		// The two form events are sent only when the loop ended through the last-level break.
		EventDispatcher dispatcher =(EventDispatcher)applicationContext.getAttribute("application.event.dispatcher");
		dispatcher.formEventOccurred(currentRichClientForm, 3001);
		dispatcher.formEventOccurred(currentRichClientForm, 3003);
	}

	private void configureButtonPanel() {
		configureNextPreviousButton();		
	}

	/**
	 * Needs configButtonPanel, which only createConfigButtonPanel assigns; the next button shows
	 * the display name of the first comma-separated child block, and the previous button shows the
	 * block found through "link-level-no"-"link-serial-no" in lvlSrBlockTable.
	 */
	private void configureNextPreviousButton() {		
		String childBlock = currentBlock.getAttributeAsString("childblocks");
		if("".equals(childBlock)) {
			setNextButtonVisible(false);			
		}
		else {
			setNextButtonVisible(true);
			String[] childBlockArray = childBlock.split("\\,");
			String displayName = getDisplayName(childBlockArray[0]);
			setNextButtonText(displayName);			
		}
		// Either link attribute being empty hides the previous button; otherwise both build a key
		// like "1-2".
		if("".equals((String)currentBlock.getAttribute("link-level-no")) || "".equals((String)currentBlock.getAttribute("link-serial-no"))) {
			setPrevButtonVisible(false);
		}
		else {			
			String lvlSrNo = (String)currentBlock.getAttribute("link-level-no")+"-"+(String)currentBlock.getAttribute("link-serial-no");
			String blockName = (String)lvlSrBlockTable.get(lvlSrNo);
			Block richClientBlock = (Block)componentTable.get(blockName);
			String displayName = (String)richClientBlock.getAttribute("display-name");
			setPrevButtonVisible(true);
			setPrevButtonText(displayName);
		}
		
	}
	
	
	private void refreshDialog() {
		this.validate();
		this.repaint();
	}
	
	public void createConfigButtonPanel() {
		// Button definitions come from the given config file; the panel is placed on the east side
		// of the dialog.
		configButtonPanel = new RiskConfigButtonPanel("config\\risk\\configButtonPanel.xml",this);
		add(configButtonPanel,BorderLayout.EAST);
	}
	
	/**
	 * Also fires when populateBlockInTabbedPane clears and refills the tabs: after removeAll no
	 * tab is selected and the index is -1, so the guard skips that state, and adding the first tab
	 * selects it and comes back here.
	 */
	public void stateChanged(ChangeEvent e) {
		System.out.println("RiskBlockRenderer.stateChanged()");
		if(currentTab.getSelectedIndex() != -1) {
			String selectedTitle = currentTab.getTitleAt(currentTab.getSelectedIndex());
			// The tab title is a display name, turned back into a block through the display-name
			// map.
			currentBlock = (Block)componentTable.get(getBlockName(selectedTitle));
			// The selected block's identifier is passed to the form as CALLING_BLK before the data
			// handler repopulates data.
			currentRichClientForm.setParameter("CALLING_BLK", currentBlock.getIdentifier());
			rbDataHandler.setCurrentBlock(currentBlock);
			setButtonsVisibility();
			rbDataHandler.populateData();
		}
	}
	
	/**
	 * Sets the visibility of the block's cover, deductible, discount-loading and SMI buttons from
	 * its "<kind>-attach" attributes; the attribute's value is copied unchanged into the button's
	 * "visible" attribute.
	 */
	private void setButtonsVisibility(){
		IRichClientBlock block = (IRichClientBlock)currentBlock.getRichClientComponent();
		String blockName = block.getIdentifier();
		
		// Button names end with the last two characters of the block name
		String suffix = blockName.substring(blockName.length()-2,blockName.length());		
		Hashtable attTable = currentBlock.getAttributes();
		for(Enumeration keys = attTable.keys();keys.hasMoreElements();){
			String key = (String)keys.nextElement();
			if(key.endsWith("-attach")){
				String visibleFlag = (String)attTable.get(key);
				// "cvr-attach" yields the sub-key "cvr", which selects the matching button below.
				String subKey = key.substring(0,key.indexOf("-attach"));
				IRichClientComponent comp = null;
				if(subKey.equals("cvr")){
					comp = block.findComponentByName("M_BTN_COVER_"+suffix);
					comp.setAttribute("visible", visibleFlag);
				}
				if(subKey.equals("ded")){
					comp = block.findComponentByName("M_BTN_DEDUCTIBLE_"+suffix);
					comp.setAttribute("visible", visibleFlag);
				}
				if(subKey.equals("dis-load")){
					comp = block.findComponentByName("M_BTN_DISCOUNT_LOADING_"+suffix);
					comp.setAttribute("visible", visibleFlag);
				}
				if(subKey.equals("smi")){
					comp = block.findComponentByName("M_BTN_SMI_"+suffix);
					comp.setAttribute("visible", visibleFlag);
				}
				if(subKey.equals("buildincvr")){
					
				}
			}
			
		}
		
		
	}

	/**
	 * The event source is cast to ToolBarButton, so only toolbar buttons may call this.
	 */
	public void notify(String action, Object eventSource) {		
		ToolBarButton button = (ToolBarButton)eventSource;
		if(action.equals("next-level")) {			
			String childBlocks = (String)currentBlock.getAttribute("childblocks");
			System.out.println("RiskBlockRenderer.notify() --------------- 1 ------------ "+childBlocks);
			// A block with no children alerts and disables the button instead of clearing the
			// tabs.
			if(childBlocks.trim().equals("")) {
				applicationContext.alert("No Child Block");
				button.setEnabled(false);
				return;
			}
			// Child blocks replace the current tabs, and the first child becomes currentBlock.
			populateBlockInTabbedPane(childBlocks);
			configureNextPreviousButton();
		}
		else if(action.equals("previous-level")) {
			// The button's text is taken as the parent's display name and mapped back to its
			// block.
			String displayName = button.getText();
			if(displayName == null || displayName.trim().equals("")) {
				applicationContext.alert("No Parent");
				button.setEnabled(false);
				return;				
			}
			String parentBlockName = getBlockName(displayName);
			Block richClientBlock = (Block)componentTable.get(parentBlockName);
			// The parent's "currentblocks" list is shown again, then the tab titled with the
			// parent's display name is selected when present.
			String currentBlocks = (String)richClientBlock.getAttribute("currentblocks");
			System.out.println("RiskBlockRenderer.notify() previous-level  : currentBlocks :>"+currentBlocks);
			populateBlockInTabbedPane(currentBlocks);
			int tabIndex = getTabCount(getDisplayName(parentBlockName));
			if(tabIndex != -1) {
				currentTab.setSelectedIndex(tabIndex);
			}
			configureNextPreviousButton();
		}
		
	}
	
	/**
	 * @return the productSetUpPath
	 */
	public String getProductSetUpPath() {
		return productSetUpPath;
	}

	/**
	 * @param productSetUpPath the productSetUpPath to set
	 */
	public void setProductSetUpPath(String productSetUpPath) {
		this.productSetUpPath = productSetUpPath;
	}

	/**
	 * Returns null for a display name no block was registered with.
	 */
	String getBlockName(String displayName) {
		if(dislplayName2BlockName.containsKey(displayName)) {
			return (String)dislplayName2BlockName.get(displayName);
		}
		return null;
	}
	
	/**
	 * Reverse lookup by linear scan; returns the first display name found for the block, or null.
	 */
	String getDisplayName(String blockName) {
		for(Enumeration en =dislplayName2BlockName.keys();en.hasMoreElements(); ) {			
			String key = (String)en.nextElement();
			if(blockName.equals((String)dislplayName2BlockName.get(key))) {
				return key;
			}
		}
		return null;
	}
	
	/**
	 * The flag is stored as the text "true" or "false" in the button's "visible" attribute.
	 */
	public void setNextButtonVisible(boolean flag) {
		RiskConfigButton nextButton	= configButtonPanel.findComponentByName("next.level");
		nextButton.setAttribute("visible", new Boolean(flag).toString());
	}
	

	public void setPrevButtonVisible(boolean flag) {
		RiskConfigButton prevButton	= configButtonPanel.findComponentByName("previous.level");
		prevButton.setAttribute("visible", new Boolean(flag).toString());
	}
	
	/**
	 * The text goes to the button's "value" attribute.
	 */
	public void setNextButtonText(String text) {
		RiskConfigButton nextButton	= configButtonPanel.findComponentByName("next.level");
		nextButton.setAttribute("value", text);		
	}
	
	public void setPrevButtonText(String text) {
		RiskConfigButton prevButton	= configButtonPanel.findComponentByName("previous.level");
		prevButton.setAttribute("value", text);
	}
	
	/**
	 * Tabs are rebuilt from a comma-separated list of block names; names are not trimmed, so "A,
	 * B" looks up " B" and that lookup finds no block.
	 */
	public void populateBlockInTabbedPane(String blockList) {
		currentTab.removeAll();		
		String[] blockListArray = blockList.split("\\,");
		boolean firstBlock = true;
		for(String blockName : blockListArray) {			
			System.out.println("RiskBlockRenderer.populateBlockInTabbedPane() blockName :>"+blockName);
			Block richClientBlock = (Block)componentTable.get(blockName);
			if(firstBlock) {
				// The first listed block becomes current before any tab is added.
				currentBlock	=richClientBlock;
				firstBlock = false;
			}
			RichClientBlock rcBlock =(RichClientBlock)richClientBlock.getRichClientComponent();
			rcBlock.setParent((IRichClientContainer)form.getRichClientComponent());
			rcBlock.addKeyListener(rbDataHandler);
			// Passes true only the first time a block is shown, so its runtime component is built
			// once and later reused.
			Component component = richClientBlock.getRuntimeComponent(!shownBlocks.containsKey(blockName));
			shownBlocks.put(blockName,true);
			component.validate();
			component.repaint();
			// A fixed 1024x768 preferred size makes the scroll pane scroll when the dialog is
			// smaller.
			component.setPreferredSize(new Dimension(1024,768));
			String displayName = (String)richClientBlock.getAttribute("display-name");
			JScrollPane scrollPane = new JScrollPane(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
			scrollPane.getViewport().setView(component);
			currentTab.addTab(displayName,scrollPane);
		}

	}
	
	/**
	 * Returns the index of the tab whose title equals the display name, or -1 when none matches,
	 * despite the name.
	 */
	public int getTabCount(String displayName) {
		System.out.println("RiskBlockRenderer.getTabCount() displayName :>"+displayName);
		for(int i=0;i<currentTab.getTabCount();i++) {
			System.out.println("RiskBlockRenderer.getTabCount() Title :>"+currentTab.getTitleAt(i)+" "+displayName);
			if(currentTab.getTitleAt(i).equals(displayName)) {
				return i;
			}
			
		}
		
		return -1;
	}
	
	/**
	 * Parses a relationship element into a new InterBlockRelationship on every call; caching
	 * happens in loadRelationship.
	 */
	public InterBlockRelationship loadInterBlockRelationship(Element interBlockRelationshipElement) {		
		InterBlockRelationship relationship = new InterBlockRelationship();
		relationship.load(interBlockRelationshipElement); 
		return relationship;		
	}

	/**
	 * Intentionally does nothing.
	 */
	public void setParentComponent(IRichClientContainer parent) {

	}

	public Form getForm() {
		return form;
	}

	public void setForm(Form form) {
		this.form = form;
	}
	
	/**
	 * Copies policy and section field values from the data handler into "$GLOBAL$" context
	 * attributes, so they are in place before any block loads.
	 */
	private void setInitialGlobalVariables(){
		applicationContext.setAttribute("$GLOBAL$.POL_SYS_ID",rbDataHandler.findFieldValue("PGIT_POLICY","POL_SYS_ID")); 
		applicationContext.setAttribute("$GLOBAL$.POL_END_SR_NO",rbDataHandler.findFieldValue("PGIT_POLICY","POL_END_SR_NO"));
		applicationContext.setAttribute("$GLOBAL$.POL_END_IDX",rbDataHandler.findFieldValue("PGIT_POLICY","POL_END_NO_IDX"));
		applicationContext.setAttribute("$GLOBAL$.M_REN_REC",rbDataHandler.findFieldValue("PGIT_POLICY","POL_REN_REC"));
		applicationContext.setAttribute("$GLOBAL$.M_SECTION_CODE",rbDataHandler.findFieldValue("PGIT_POL_SECTION-grid","PSEC_SEC_CODE"));
	}
	
	/**
	 * Runs only after the last level has loaded; fills form parameters from policy and section
	 * fields, from menu parameters 11 to 15, 17 and 18, and from two fixed codes.
	 */
	private void setFormParameter(){
		
		if(currentRichClientForm != null){
			currentRichClientForm.setParameter("P_POL_SYS_ID",rbDataHandler.findFieldValue("PGIT_POLICY","POL_SYS_ID")); 
			currentRichClientForm.setParameter("P_END_NO_IDX",rbDataHandler.findFieldValue("PGIT_POLICY","POL_END_NO_IDX"));
			currentRichClientForm.setParameter("P_MENU_PARA_11",(String)applicationContext.getAttribute("$SESSION$.$MENU_PARAMETERS$.MENU_PARAMETER_11"));
			currentRichClientForm.setParameter("P_MENU_PARA_12",(String)applicationContext.getAttribute("$SESSION$.$MENU_PARAMETERS$.MENU_PARAMETER_12"));
			currentRichClientForm.setParameter("P_MENU_PARA_13",(String)applicationContext.getAttribute("$SESSION$.$MENU_PARAMETERS$.MENU_PARAMETER_13"));
			currentRichClientForm.setParameter("P_MENU_PARA_14",(String)applicationContext.getAttribute("$SESSION$.$MENU_PARAMETERS$.MENU_PARAMETER_14"));
			currentRichClientForm.setParameter("P_MENU_PARA_15",(String)applicationContext.getAttribute("$SESSION$.$MENU_PARAMETERS$.MENU_PARAMETER_15"));
			currentRichClientForm.setParameter("P_MENU_PARA_17",(String)applicationContext.getAttribute("$SESSION$.$MENU_PARAMETERS$.MENU_PARAMETER_17"));
			currentRichClientForm.setParameter("P_MENU_PARA_18",(String)applicationContext.getAttribute("$SESSION$.$MENU_PARAMETERS$.MENU_PARAMETER_18"));
			currentRichClientForm.setParameter("P_END_SR_NO",rbDataHandler.findFieldValue("PGIT_POLICY","POL_END_SR_NO"));
			currentRichClientForm.setParameter("P_SEC_SYS_ID",rbDataHandler.findFieldValue("PGIT_POL_SECTION-grid","PSEC_SYS_ID"));
			currentRichClientForm.setParameter("PRAI_SI_CURR_CODE",rbDataHandler.findFieldValue("PGIT_POLICY","POL_DFLT_SI_CURR_CODE"));
			currentRichClientForm.setParameter("PRAI_PREM_CURR_CODE",rbDataHandler.findFieldValue("PGIT_POLICY","POL_PREM_CURR_CODE"));
			currentRichClientForm.setParameter("STD_PROG_CODE","PGIT6_03");
			currentRichClientForm.setParameter("STD_INST_CODE","5004-QT-03");
		}
	}
	public String getProductCode() {
		return productCode;
	}
	public void setProductCode(String productCode) {
		this.productCode = productCode;
	}
	/**
	 * Returns the section code captured during loading, or "5001" before loading.
	 */
	public String getSessionCode() {
		return sessionNo;
	}
	public void windowOpened(WindowEvent e) {
	}
	/**
	 * Pops the form pushed in loadAllLevelBlocks; closing before that push would pop an empty
	 * stack, which throws EmptyStackException.
	 */
	public void windowClosing(WindowEvent e) {
		Stack stack  = ((TahoeDesktop)applicationContext).getFormStack();
		stack.pop();
		((TahoeDesktop)applicationContext).setFormStack(stack);
		System.out.println("RiskBlockRenderer.windowClosing() closing "+((TahoeDesktop)applicationContext).getFormStack().size());
		System.out.println("RiskBlockRenderer.windowClosing() topForm "+((IRichClientForm)((TahoeDesktop)applicationContext).getTopStack()).getIdentifier());
	}
	public void windowClosed(WindowEvent e) {
		
	}
	public void windowIconified(WindowEvent e) {
		
	}
	public void windowDeiconified(WindowEvent e) {
		
	}
	public void windowActivated(WindowEvent e) {
		
	}
	public void windowDeactivated(WindowEvent e) {
		
	}
	
	

}
