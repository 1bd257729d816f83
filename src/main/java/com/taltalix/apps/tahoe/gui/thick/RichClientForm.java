/*
 * Builds a Swing form that puts the root (master) block at the top of a vertical split pane and
 * shows its descendant blocks as stacked levels of tabs in the bottom task pane, following the
 * block hierarchy from the Form model's InterBlockRelationship. prepareComponent sets up the root
 * block and then calls showNLevelChild, which adds one tab pane per generation along the chain of
 * selected tabs. stateChanged runs when a tab is selected. It removes the deeper levels, updates
 * the system block attributes in applicationContext, dispatches block events and rebuilds the
 * levels below the new selection. The shared tables tabLevelTable and taskPaneLevelTable, together
 * with nLevelCount, record which tab pane sits at which level. The class also holds per-form
 * control blocks and parameters, moves form data in and out of blocks, and notifies on-load and
 * on-unload listeners.
 */
package com.taltalix.apps.tahoe.gui.thick;

import com.taltalix.apps.tahoe.gui.Block;
import com.taltalix.apps.tahoe.gui.D2KGrid;
import com.taltalix.apps.tahoe.gui.Form;
import com.taltalix.apps.tahoe.gui.Grid;
import com.taltalix.apps.tahoe.gui.thick.components.IRichClientBlockPanel;
import com.taltalix.apps.tahoe.gui.thick.components.RichClientBlockPanel;
import com.taltalix.apps.tahoe.gui.thick.components.RichClientFormPanel;
import com.taltalix.apps.tahoe.gui.thick.components.TahoeTabbedPane;
import com.taltalix.apps.tahoe.gui.thick.event.D2KFormLevelEventConstants;
import com.taltalix.apps.tahoe.gui.thick.event.EventDispatcher;
import com.taltalix.apps.tahoe.gui.thick.event.IRichClientEventListener;
import com.taltalix.apps.tahoe.gui.thick.event.RichClientEvent;
import com.l2fprod.common.swing.JCollapsiblePane;
import com.l2fprod.common.swing.JTaskPane;
import com.l2fprod.common.swing.JTaskPaneGroup;
import com.l2fprod.common.swing.PercentLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.border.Border;
import javax.swing.border.LineBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.plaf.SplitPaneUI;
import javax.swing.plaf.basic.BasicSplitPaneDivider;
import javax.swing.plaf.basic.BasicSplitPaneUI;

import org.dalrorel.util.ImageUtils;
import org.dalrorel.util.SortedHashtable;

/**
 * Registers itself as the ChangeListener on every tab pane it builds. It is also the
 * MouseMotionListener on rootPane and childPane for drag resizing, and an ActionListener that
 * shows the action command as an alert.
 */
public class RichClientForm
    extends RichClientContainer
    implements IRichClientForm, ChangeListener,
               MouseMotionListener, ActionListener,
               D2KFormLevelEventConstants {

	/**
	 * Next level number that showNLevelChild assigns. stateChanged decrements it once per removed
	 * level, so it equals the number of child levels currently built.
	 */
	private int nLevelCount = 0;
    
    /**
     * Set only together with modalWindowOpen through setModalWindowOpen.
     */
    private CallCanvas canvas;
    
    /**
     * Whether a modal window is open (or is going to open) for this form.
     */
    private boolean modalWindowOpen = false;
    
	/**
	 * Assigned in prepareComponent from getRoot(). showNLevelChild and prepareTabComponent
	 * dereference it, so they need prepareComponent to have run first.
	 */
	private Form form = null;

	/**
	 * Accumulates groups from getChildLevelHirerchy across its recursive calls. stateChanged
	 * clears it, and nothing else does.
	 */
	private ArrayList<JTaskPaneGroup> taskPaneList = new ArrayList<JTaskPaneGroup>();

	/**
	 * Blocks registered for query mode, kept in insertion order. Adding the same block twice
	 * stores it twice.
	 */
	private ArrayList<IRichClientBlock> focusableBlocks = new ArrayList<IRichClientBlock>();
	/**
	 * Maps a child level number to its JTaskPaneGroup inside childPane. Level 0 is the first level
	 * under the root block. If this table is still empty after showNLevelChild, the root block has
	 * no children.
	 */
	private Hashtable<Integer,JTaskPaneGroup> taskPaneLevelTable = new Hashtable<Integer,JTaskPaneGroup>();
	/**
	 * Reverse of taskPaneLevelTable: tab pane to level. The enable and visibility methods scan it
	 * for the pane at level 0.
	 */
	private Hashtable<JTabbedPane,Integer> tabLevelTable = new Hashtable<JTabbedPane,Integer>();
	private HashSet<JTabbedPane> tabSet = new HashSet<JTabbedPane>();
	private InterBlockRelationship interBlockRelationship = null;
	/**
	 * Replaced with a new one-element vector holding the source pane on every non-query tab
	 * change.
	 */
	private Vector<JTabbedPane> detailTabbedPaneBackUp = null;
	/**
	 * Either set explicitly or resolved lazily by getRootBlock.
	 */
	protected IRichClientBlock rootBlock = null;
	protected RichClientFormPanel richClientFormPanel = null;
	/**
	 * rootPane holds the master group and forms the top of splitPane. childPane holds one group
	 * per child level and forms the bottom.
	 */
	protected JTaskPane rootPane = new JTaskPane();
	protected JTaskPane childPane = new JTaskPane();
	/**
	 * Maps a display name to a block identifier for every child block, visible or not. A later
	 * block with the same display name overwrites the earlier entry.
	 */
	protected Hashtable display2BlkName = new Hashtable();
	protected JScrollPane masterScrollPane = new JScrollPane();
	protected JScrollPane detailedPane = new JScrollPane();
	protected JSplitPane splitPane = new JSplitPane();
	protected JTaskPaneGroup masterTaskGroupPane = null;
	protected JTaskPaneGroup detailedTaskGroupPane = null;
	/**
	 * Returned by getDetailTabbedPaneReference and used by _setComponentVisible to add or remove
	 * tabs.
	 */
	private  JTabbedPane detailTabbedPane = new JTabbedPane();
	/**
	 * Identifier to scroll pane for every child built by showNLevelChild, including hidden ones,
	 * so _setComponentVisible can insert them later.
	 */
	private SortedHashtable<String,JScrollPane> detailtabbedPaneNameComponentTable = new SortedHashtable<String,JScrollPane>();
	/**
	 * Identifier to the tab position derived from sorted sequence numbers. It is filled by
	 * _setComponentVisible.
	 */
	SortedHashtable<String,Integer> canvasIndexTable = new SortedHashtable<String,Integer>();
        protected int previousSelectedTabIndex = -1;
        /**
         * Identifiers of blocks whose tab has been selected at least once. It is never cleared
         * here, so the first-visit event fires only once per block for the life of the form.
         */
        protected Vector<String> touchedTabs = new Vector<String>();
        protected int runtimeMode = 1001;
	protected IRichClientForm  currentForm;
    
protected IRichClientForm prevForm;

/**
 * Control blocks are created on demand by getControlBlock and keyed by their name.
 */
protected Hashtable<String, ControlBlock> controlBlocks = new Hashtable<String, ControlBlock>();

/**
 * Parameters declared for this form.
 */
protected Properties formParameters = new Properties();
/**
 * Plain key to block-name map used only by the two button-block accessors.
 */
protected Hashtable buttonBlockNames = new Hashtable();

    /**
     * The panel becomes this container's field and keeps a back link to this form, so block panels
     * can find their owner through getParentComponent.
     */
    public RichClientForm() {
        super();
        field = new RichClientFormPanel();
        richClientFormPanel = (RichClientFormPanel) field;
        richClientFormPanel.setBorder (new LineBorder (Color.RED ) );
        field.setParentComponent(this);
    }
    
    /**
     * Publishes whatever currentForm and prevForm hold at the moment of the call. Set both before
     * calling it, or stale or null values are stored.
     */
    public void registerYourselfNCaller () {
        applicationContext.setAttribute ( "current.form", currentForm);
        applicationContext.setAttribute ( "previous.form",prevForm);
    }
    /**
     * Matches each incoming block data to a block by identifier, through findBlockByName. Data
     * whose identifier matches no block is skipped without notice.
     */
    public void setFormValues(IFormData formData) {
        Enumeration blocks = formData.getBlocks();
        while(blocks.hasMoreElements()) {
            IBlockData blockData = (IBlockData) blocks.nextElement();
            IRichClientBlock block = findBlockByName(blockData.getIdentifier());
            if(block != null) {
                block.setData(blockData);
            }
        }
    }

    /**
     * Equivalent d2k method: GO_TAB_PAGE.
     *
     */

    public void findTabPage(String blockName){
        // The root block is simply focused. For a child block, only the display-name lookup and
        // getChildTabCount run, and the latter returns -1 without side effects.
        Form form = (Form) getRoot();
        String rootBlockName = form.getInterBlockRelationship().getRootBlockName();
		if(blockName.equals(rootBlockName)){
	        IRichClientBlock block = findBlockByName(blockName);
	        block.focus();
		}else{
			String dispName = getChildDisplayName(blockName);
			getChildTabCount(dispName);
			
		}
	}

    public  String getTabPageProperty(String blockName, String property){
        IRichClientBlock block = findBlockByName(blockName);
        String value = (String)block.getAttribute(property);
        return value;
    }

    /**
     * Unlike findTabPage, both branches end by focusing the block. A child is reached through the
     * same display-name step first.
     */
    public void goBlock(String blockName){
        Form form = (Form) getRoot();
        String rootBlockName = form.getInterBlockRelationship().getRootBlockName();
		if(blockName.equals(rootBlockName)){
	        IRichClientBlock block = findBlockByName(blockName);
	        block.focus();
		}else{
			String dispName = getChildDisplayName(blockName);
			getChildTabCount(dispName);
	        IRichClientBlock block = findBlockByName(blockName);
	        block.focus();
		}
    }
	
	public void focus(){
		((RichClientBlockPanel)field).focus();
	}

    public void goItem(String itemName){
        IRichClientComponent comp = findComponentByName(itemName);
        if(comp != null){
            comp.focus();
        }
    }

    /**
     * Classifies the form by the prefix of its program code. For example, "FR01" and "PGIR7" give
     * reportForm, "PGIQ2" gives queryForm, and any other code, such as "PGIT3", gives
     * transactionForm.
     */
    public String getFormType(){
	String progCode = ((Form)getRoot()).getProgramCode();
	if(progCode.startsWith("PGIBR") || progCode.startsWith("PGIR") || progCode.startsWith("FR") || progCode.startsWith("FMII") || progCode.startsWith("FGL") || progCode.startsWith("FCG") || progCode.startsWith("FAP") ){
            return "reportForm";
	}else if(progCode.startsWith("PGIQ")){
		return "queryForm";
	}
	else {
		return "transactionForm";
	}
    }
	
	/**
	 * Linear reverse lookup in display2BlkName that returns the first display name mapped to
	 * blockName, in Hashtable order. It returns null when no entry matches.
	 */
	public String getChildDisplayName(String blockName){
		Enumeration en = display2BlkName.keys();
		while(en.hasMoreElements()){
			String key = (String)en.nextElement();
			if(((String)display2BlkName.get(key)).equals(blockName))
				return key;
		}
		return null;
	}

	/**
	 * Returns -1 for any input. Its callers ignore the result.
	 */
	public int getChildTabCount(String displayName){
		return(-1);
	}

    /**
     * Searches the registered blocks by internal name first. If none matches, it falls back to the
     * inherited findComponentByName and casts that result to a block.
     */
    public IRichClientBlock findBlockByName(String name) {
        Enumeration blocks = componentTable.elements();
        while(blocks.hasMoreElements()) {
            IRichClientBlock block = (IRichClientBlock) blocks.nextElement();
            if(name.equals(block.getInternalName())) {
                
                return block;
            }
        }
        
        return (IRichClientBlock) findComponentByName(name);
    }

    public Enumeration getBlocks() {
        return componentTable.elements();
    }

    public Enumeration getBlockNames() {
        return componentTable.keys();
    }

    public void setRootBlock(IRichClientBlock rootBlock) {
        this.rootBlock = rootBlock;
    }

    /**
     * The lazy lookup needs interBlockRelationship, which prepareComponent sets, unless
     * setRootBlock was called beforehand.
     */
    public IRichClientBlock getRootBlock() {
        if(rootBlock == null) {
            rootBlock = findBlockByName(interBlockRelationship.getRootBlockName());
        }
        
        return rootBlock;
    }



/**
 * The order here matters. form and interBlockRelationship must be set before showNLevelChild runs,
 * and the split pane must be complete before the empty-children sizing at the end reads its
 * preferred size.
 */
protected void prepareComponent() {
    super.prepareComponent();

    
    // initializing the form object of this component
    form = (Form) getRoot();

    // initializing interBlockRelationship object for obtaining the hierarchy
    // of the blocks contained by this form
    interBlockRelationship = form.getInterBlockRelationship();

    // The root block's rich client component is added to the component table so that
    // findBlockByName and getBlocks include it.
    Block rootBlock = (Block) form.findByIdentifier(form.getRootBlockName());
    RichClientBlock richClientRootBlock = (RichClientBlock)
        rootBlock.getRichClientComponent();


    // adding the root block of this form to the component table of
    // this form.
    add(richClientRootBlock);
    
        // The shared data handler comes from the application context. It is bound to the root
        // block and also listens to its keys.
        RichClientDataHandler richClientDataHandler = (RichClientDataHandler)
            form.getApplicationContext().getAttribute("current.richclient.datahandler");
        
        richClientDataHandler.setBlock(richClientRootBlock);
        richClientRootBlock.addKeyListener(richClientDataHandler);

    Component component = richClientRootBlock.getComponent();


    // Sizes the master canvas to the extent of its visible children, so the scroll pane can scroll
    // to all of them.
    Dimension preferedSize = getDynamicPreferedSize(component);
    component.setPreferredSize(preferedSize);
    // 20 and 30 are the Swing constants for showing vertical and horizontal scroll bars only as
    // needed.
    JScrollPane scrollPane = new JScrollPane(20,30);
    scrollPane.setBorder(null);
    scrollPane.getViewport().setView(component);
    scrollPane.setAutoscrolls(true);
    masterScrollPane = scrollPane;


    // addNewTab also adds the group to the form panel. Adding it to rootPane below moves it out of
    // that panel, because a Swing component has only one parent.
    JTaskPaneGroup masterPane = addNewTab(richClientRootBlock.getAttributeAsString("display-name"),scrollPane,true);
    masterPane.setCollapsable(false);
    
    // Minimum sizes let the divider travel without collapsing either side to zero.
    Dimension minimumSize = new Dimension(100,50);
    rootPane.setMinimumSize(minimumSize);
    childPane.setMinimumSize(minimumSize);
    splitPane.setOrientation(JSplitPane.VERTICAL_SPLIT);
    childPane.setPreferredSize(new Dimension(928,250));
    splitPane.setContinuousLayout(true);
    // A weight of 0.5 shares extra height equally between top and bottom until a divider drag sets
    // it to 0.
    splitPane.setResizeWeight(0.5);
    rootPane.addMouseMotionListener(this);
    rootPane.add(masterPane);
    splitPane.setTopComponent(rootPane);
    masterTaskGroupPane = masterPane;


    // When the root block has no children, this call clears the bottom component and hides the
    // divider. The bottom is set to childPane again just below, so an empty childPane stays
    // attached with the divider still hidden.
    showNLevelChild(richClientRootBlock.getIdentifier());
	
    
    rootPane.setAutoscrolls(true);
    childPane.setAutoscrolls(true);
     splitPane.setAutoscrolls(true);

    splitPane.setBottomComponent(childPane);

	// The cast assumes a Basic-derived split pane UI delegate.
	BasicSplitPaneDivider divider=((BasicSplitPaneUI)splitPane.getUI()).getDivider();
	divider.addMouseMotionListener(new MouseMotionListener(){
	public void mouseClicked(MouseEvent e){}
	public void mousePressed(MouseEvent e){}
	public void mouseReleased(MouseEvent e){
	}
	public void mouseEntered(MouseEvent e){}
	public void mouseExited(MouseEvent e){}

	// The divider location becomes the new height of the top side. The top task pane, master
	// scroll pane and master group are resized to that height at the current width. The split pane
	// is then sized to the combined heights of both panes, the size is pushed up to the enclosing
	// tab pane, and resizeChildPane runs.
	public void mouseDragged(MouseEvent arg0) {

		// Top panel which contains all the master blocks.

		// Curr splitPane's height
		int height = splitPane.getDividerLocation();
        int width = splitPane.getTopComponent().getWidth();

		Dimension dimTop = new Dimension(width,height);

		// updating the size of the top panel.
		splitPane.getTopComponent().setSize(dimTop);

		masterScrollPane.setSize(dimTop);
		masterScrollPane.revalidate();
		masterScrollPane.repaint();

		masterTaskGroupPane.setPreferredSize(dimTop);
		masterTaskGroupPane.revalidate();
		masterTaskGroupPane.repaint();

		((JTaskPane)splitPane.getTopComponent()).revalidate();
		((JTaskPane)splitPane.getTopComponent()).validate();
		((JTaskPane)splitPane.getTopComponent()).repaint();


		// revising the size of the child panel
		Dimension dimBottom = new Dimension(
			width,
			splitPane.getHeight()-height
		);
		
		Dimension dimBottomOld = ((JTaskPane)splitPane.getBottomComponent()).getPreferredSize();
		childPane.setPreferredSize(new Dimension(
			width,
			splitPane.getHeight()+height
		));

		childPane.revalidate();
		childPane.repaint();

		Dimension splitPaneDim = new Dimension(
			rootPane.getWidth(),
			(rootPane.getHeight()+childPane.getHeight())
			);
		splitPane.setPreferredSize(splitPaneDim);

		// After the user drags the divider, extra space on resize goes entirely to the bottom
		// side.
		splitPane.setResizeWeight(0.0);
		splitPane.validate();
		splitPane.repaint();

		// Walks up the parents to the first JTabbedPane. The form must sit inside one, or the walk
		// runs off the top of the hierarchy.
		Component c = splitPane.getParent();
		while(!(c instanceof javax.swing.JTabbedPane)){
			c = c.getParent();
		}if(c instanceof javax.swing.JTabbedPane){
			(( javax.swing.JTabbedPane)c).setPreferredSize(splitPane.getSize());
			(( javax.swing.JTabbedPane)c).revalidate();
			(( javax.swing.JTabbedPane)c).repaint();
		}

		resizeChildPane(true);
	}
	public void mouseMoved(MouseEvent arg0) {
	}

	});
    ((PercentLayout)richClientFormPanel.getLayout()).setGap(2);
    splitPane.setLocation(100,100);
    richClientFormPanel.add(splitPane);

	// An empty level table means no child levels were built. For example, a split pane preferred
	// height of 300 gives a master group 280 tall, and a canvas shorter than 300 grows to 320 and
	// 5 pixels wider.
	if(taskPaneLevelTable.size()==0){
		Dimension dim = splitPane.getPreferredSize();
		masterTaskGroupPane.setPreferredSize(new Dimension(dim.width,dim.height-20));
		// No child levels: stretch the master canvas to fill the split pane.
		
		if(component.getPreferredSize().height <= (dim.height )){
			component.setPreferredSize(new Dimension(component.getPreferredSize().width+5,dim.height + 20));
			component.repaint();
		}
			masterScrollPane.setSize(dim);
			masterScrollPane.revalidate();
			masterScrollPane.repaint();
	
			masterTaskGroupPane.revalidate();
			masterTaskGroupPane.repaint();
	
			richClientFormPanel.setPreferredSize(dim);
			splitPane.revalidate();
			splitPane.repaint();
			richClientFormPanel.revalidate();
			richClientFormPanel.repaint();
		}

	// Borders are removed from every pane so the nested panes show no double lines.
	splitPane.getInsets();
	splitPane.setBorder(null);
	masterScrollPane.setBorder(null);
	rootPane.setBorder(null);
	childPane.setBorder(null);
}

	/**
	 * Builds one level of tabs for parentBlockName. Every child block is registered with the form
	 * and the lookup maps, and a tab is added for each visible child. The level is recorded, and
	 * the method then recurses on the block in the selected tab. This yields one level per
	 * generation along the chain of selected tabs, not one per child.
	 */
	public void showNLevelChild(String parentBlockName){
		
	    String[] childrenNLevel = interBlockRelationship.getChildBlockNames(parentBlockName);
	    
	    // With no children, the bottom side of the split pane is removed and the divider hidden.
	    if(childrenNLevel.length == 0){
	        splitPane.setBottomComponent(null);	
	        splitPane.setDividerSize(0);
	        return;
	    }
	    
	    if(childrenNLevel.length >= 1) {
	        
	        JTaskPaneGroup taskPaneGroupNLevel = new JTaskPaneGroup();
	        TahoeTabbedPane tabPaneNLevel = new TahoeTabbedPane();
	        BorderLayout bLayout = new BorderLayout();
		taskPaneGroupNLevel.setLayout(bLayout);

	for(int i = 0; i < childrenNLevel.length; i++) {
	    
	    // Child names that the form cannot resolve are skipped.
	    Block childBlock = (Block) form.findByIdentifier(childrenNLevel[i]);
	    
	    if(childBlock != null) {
		IRichClientBlock richClientChildBlock =
		    (IRichClientBlock) childBlock.getRichClientComponent();
		
		RichClientDataHandler richClientDataHandler = (RichClientDataHandler)
		    form.getApplicationContext().getAttribute("current.richclient.datahandler");
		// Children get the data handler as a key listener. Only the root block is bound to it
		// through setBlock.
		richClientChildBlock.addKeyListener(richClientDataHandler);
		add(richClientChildBlock);

			if(childBlock.getIdentifier().equals(interBlockRelationship.getRootBlockName())) {
			setRootBlock(richClientChildBlock);
			}


		        Component childComponent = childBlock.getRuntimeComponent();
					 childComponent.validate();

			 	childComponent.repaint();

				Dimension preferedSize = getDynamicPreferedSize(childComponent);

				childComponent.setPreferredSize(preferedSize);


				JScrollPane childComponentscrollPane = new JScrollPane(20,30);
				childComponentscrollPane.setPreferredSize(new Dimension(400,225));
				childComponentscrollPane.getViewport().setView(childComponent);
				childComponentscrollPane.setBorder(null);
				childComponentscrollPane.setViewportView(childComponent);
				childComponentscrollPane.setAutoscrolls(true);

				// Identifiers ending in "-grid" are treated as grids and labelled with the grid's
				// display name. Other blocks use their "display-name" attribute.
				if(childBlock.getIdentifier().endsWith("-grid")){
                            System.out.println("CHILD BLOCK CANVAS NAME: ["+childBlock.getIdentifier()+"] VISIBLE ["+childBlock.getAttribute("visible")+"]");
                            
                            // Only blocks whose "visible" attribute is exactly "true" get a tab.
                            // The others are still stored in the lookup maps below.
                            if(childBlock.getAttribute("visible")!= null && childBlock.getAttribute("visible").equals("true")){
					tabPaneNLevel.addTab(((D2KGrid)childBlock).getDisplayName(),childComponentscrollPane);
				}
									
					detailtabbedPaneNameComponentTable.put(childBlock.getIdentifier(),childComponentscrollPane);
					display2BlkName.put(((D2KGrid)childBlock).getDisplayName(),childBlock.getIdentifier());
											 
					
				}else{

				    if (childBlock.getAttribute("visible")!= null && childBlock.getAttribute("visible").equals("true")) {
                                        tabPaneNLevel.addTab(
					(String)childBlock.getAttribute("display-name"),
						childComponentscrollPane);    
				    }
					detailtabbedPaneNameComponentTable.put(childBlock.getIdentifier(),childComponentscrollPane);
					display2BlkName.put((String)childBlock.getAttribute("display-name"),childrenNLevel[i]);
				}

			taskPaneGroupNLevel.setScrollOnExpand(true);
			taskPaneGroupNLevel.setExpanded(true);
		        
		        // only a visible canvas has a tab to mark
		        if (childBlock.getAttribute("visible") != null  && childBlock.getAttribute("visible").equals("true")) {
			// The star icon goes on the selected tab. Once the first tab is added, that is index
			// 0, so the icon does not move as later tabs are added.
			tabPaneNLevel.setIconAt(tabPaneNLevel.getSelectedIndex() , icon);
				
            }
        }

	}
		    // Tab selection on this level is routed to stateChanged.
		    tabPaneNLevel.addChangeListener(this);
			taskPaneGroupNLevel.add(tabPaneNLevel);
			
			JCollapsiblePane tmp = taskPaneGroupNLevel.getCollapsiblePaneInstance();
			tmp.addCollapseListener(new JTaskPaneGroupCollapseListener(this));
			childPane.add(taskPaneGroupNLevel);


			// Each level adds 150 pixels to childPane's preferred height.
			Dimension dim = childPane.getPreferredSize();
			childPane.setPreferredSize(new Dimension(dim.width,dim.height+150));
			childPane.addMouseMotionListener(this);
		
			
			// Records the level in both directions before incrementing. The first call, with
			// nLevelCount 0, produces level 0.
			tabLevelTable.put(tabPaneNLevel, nLevelCount);
			taskPaneLevelTable.put(nLevelCount,taskPaneGroupNLevel);
			nLevelCount++;
		
			tabSet.add(tabPaneNLevel);
			
			// The selected tab must hold a JScrollPane whose view is a block panel. This needs at
			// least one visible child, or there is no selected component.
			JScrollPane scrollPane = (JScrollPane) tabPaneNLevel.getSelectedComponent();
			IRichClientBlockPanel blockPanel = (IRichClientBlockPanel) scrollPane.getViewport().getComponents()[0];
			IRichClientBlock nLevelBlock = (IRichClientBlock) blockPanel.getParentComponent();

		taskPaneGroupNLevel.setTitle((String)nLevelBlock.getAttribute("display-name"));

        // Recursion continues only along the selected block, so deeper levels for the other tabs
        // are built later by stateChanged.
        String[] children = interBlockRelationship.getChildBlockNames(nLevelBlock.getIdentifier());
		
		if(children.length != 0){
			showNLevelChild(nLevelBlock.getIdentifier());
		}

	}

	}

	/**
	 * Clears every icon so that only the newly selected tab is marked afterwards.
	 */
	public void resetIcons(JTabbedPane tabPaneNLevel){
		for(int i=0; i<tabPaneNLevel.getTabCount(); i++){
			tabPaneNLevel.setIconAt(i,null);
		}
	}

	public void addNewTab(String tabName,Component component){
		addNewTab(tabName,component,true);
	}
	
	/**
	 * Wraps a scroll pane in a task pane group and adds the group to the form panel. The component
	 * must be a JScrollPane. The second viewport size call overrides the first.
	 */
	public JTaskPaneGroup addNewTab(String tabName,Component component,boolean collapsable){
				JTaskPaneGroup newGroup = new JTaskPaneGroup();
				BorderLayout bLayout = new BorderLayout();
				newGroup.setLayout(bLayout);
				component.setPreferredSize(new Dimension(400,230));
				((JScrollPane)component).getViewport().setPreferredSize(new Dimension(928,250));
				((JScrollPane)component).getViewport().setPreferredSize(newGroup.getContentPane().getPreferredSize());
				newGroup.setCollapsable(collapsable);
				newGroup.setScrollOnExpand(true);
				newGroup.setExpanded(true);
				newGroup.add(component,BorderLayout.CENTER);
				// Strips the "-grid" suffix from the title. For example, "orders-grid" becomes
				// "orders".
				if(tabName.endsWith("-grid")){
					tabName = tabName.substring(0,tabName.indexOf("-grid"));
				}
				newGroup.setTitle(tabName);
				newGroup.revalidate();
				newGroup.repaint();

				// Collapsing or expanding the group notifies a listener that holds this form.
				JCollapsiblePane tmp = newGroup.getCollapsiblePaneInstance();
				tmp.addCollapseListener(new JTaskPaneGroupCollapseListener(this));
				((RichClientFormPanel)field).add(newGroup);
				return newGroup;
	}
    
        
	
	public void reset() {
	}

	public void addFocusableBlockInQueryMode(IRichClientBlock blk){
		focusableBlocks.add(blk);
	}

	public ArrayList<IRichClientBlock> getFocusableBlockInQueryMode(){
		return(focusableBlocks);
	}

    /**
     * Handles tab selection in two modes. In enter-query mode, the selection is held on the tab
     * index stored under "Index" in the application context, and the method returns. Otherwise,
     * the deeper levels are removed and rebuilt for the newly selected block, the system block
     * attributes are updated, and a block event is dispatched.
     */
    public void stateChanged(ChangeEvent e) {

		if(dataHandler.getModStatus().equalsIgnoreCase("enterquery")){
		 JTabbedPane tab = (JTabbedPane)e.getSource();
		 // The query-mode path needs "$SYSTEM$.CURRENT_BLOCK" and "Index" to be present in the
		 // application context.
		 String blockName = (String)applicationContext.getAttribute("$SYSTEM$.CURRENT_BLOCK");
		 IRichClientBlock block = findBlockByName(blockName);

         String parentBlockName = interBlockRelationship.getParentBlockName(block.getIdentifier());

         Component comp = block.getComponent();
		 Component tabComp = null;
		 // Climbs from the current block's component to the tab pane that holds it.
		 while(!(comp instanceof javax.swing.JTabbedPane)){
			 tabComp = comp.getParent();
			 comp = tabComp;
			 if(comp instanceof javax.swing.JTabbedPane){
				 break;
			 }
		}
		JTabbedPane tabbedComp = (JTabbedPane)tabComp;
		// if the tab is child tab and the selected tab is not the tab that is selected by user
		// return the focus to the tab that is selected by the user.
		int selectedtab = tabbedComp.getSelectedIndex();
		// If the user moved off the held tab, the selection is restored. Focus is then requested
		// on the component at the held index in every tab pane from this level down to level 0,
		// which requires each of those panes to have a tab at that index.
		if(selectedtab != ((Integer)applicationContext.getAttribute("Index")).intValue())
		{
			tabbedComp.setSelectedIndex(((Integer)applicationContext.getAttribute("Index")).intValue());
			tabbedComp.getComponentAt(((Integer)applicationContext.getAttribute("Index")).intValue()).requestFocusInWindow();
			int levelNo = ((Integer) tabLevelTable.get(tabbedComp)).intValue();
			while (levelNo >= 0)
						{
							Enumeration keys = tabLevelTable.keys();
							while(keys.hasMoreElements())
							{
								JTabbedPane tabPane = (JTabbedPane)keys.nextElement();
								int levelKey = ((Integer)tabLevelTable.get(tabPane)).intValue();
								if(levelKey == levelNo){
									tabPane.getComponentAt(((Integer)applicationContext.getAttribute("Index")).intValue()).requestFocusInWindow();	
								}
							}
							levelNo--;
						}
			return;
		}
		else if(tab != tabbedComp){
			IRichClientBlock blk = (IRichClientBlock)findBlockByName(parentBlockName);
			if(blk != null){
				String title = (String)blk.getAttribute("display-name");
				int tabIndex = tab.indexOfTab(title);
				tab.setSelectedIndex(tabIndex);
				tabbedComp.setSelectedIndex(((Integer)applicationContext.getAttribute("Index")).intValue());
				tabbedComp.getComponentAt(((Integer)applicationContext.getAttribute("Index")).intValue()).setFocusable(true);
			}	
			return;
		}
		}

    	// Normal navigation starts by moving the star icon to the newly selected tab.
    	resetIcons((JTabbedPane) e.getSource());
    	
        	detailTabbedPaneBackUp = new Vector<JTabbedPane>();
	        detailTabbedPaneBackUp.add((JTabbedPane)e.getSource());
        	

	((JTabbedPane)e.getSource()).setIconAt(((JTabbedPane)e.getSource()).getSelectedIndex() , icon);
	

	previousSelectedTabIndex = ((JTabbedPane)e.getSource()).getSelectedIndex();





	taskPaneList.clear();
	try{
	    
	    JScrollPane scrollPane = (JScrollPane) ((JTabbedPane)e.getSource()).getSelectedComponent();
	    IRichClientBlockPanel blockPanel = (IRichClientBlockPanel) scrollPane.getViewport().getComponents()[0];
	    IRichClientBlock block = (IRichClientBlock) blockPanel.getParentComponent();
	    

		// Removes every level deeper than the source pane. For example, selecting on level 0 with
		// levels 1 and 2 present removes both, and nLevelCount goes from 3 to 1, so the rebuild
		// below reuses level number 1.
		int level = ((Integer) tabLevelTable.get((JTabbedPane)e.getSource())).intValue();
		while(taskPaneLevelTable.containsKey(level+1)){

			childPane.remove(taskPaneLevelTable.get(level+1));
			taskPaneLevelTable.remove(level+1);

			if(tabLevelTable.containsValue(level+1)){
				Enumeration keys = tabLevelTable.keys();
				while(keys.hasMoreElements()	){
					JTabbedPane tab = (JTabbedPane)keys.nextElement();
					if(((Integer)tabLevelTable.get(tab)).intValue() == level+1){

						tabLevelTable.remove(tab);
						tabSet.remove(tab);
					}
				}
			}
			level = level +1;
			nLevelCount--;
		}

		((JTabbedPane)e.getSource()).setOpaque(true);
		( (JTabbedPane)e.getSource()).setForegroundAt(( (JTabbedPane)e.getSource()).getSelectedIndex(),new Color(0,0,128));

	Component c = ((Component)e.getSource()).getParent();

        // Without a display name, the title falls back to the identifier up to its first dash. For
        // example, "orders-grid" gives "orders".
        String title = (String) block.getAttribute("display-name");
        if(title==null || "".equals(title)){
           title = block.getIdentifier().split("-")[0];
        }
         
	// Retitles the task pane group that contains the source tab pane after the newly selected
	// block.
	while(!(c instanceof JTaskPaneGroup)){
		c = c.getParent();
 	}
		((JTaskPaneGroup)c).setTitle(title);
		((JTaskPaneGroup)c).revalidate();
		((JTaskPaneGroup)c).repaint();


			
   		block.focus();

			EventDispatcher dispatcher = (EventDispatcher)
				getRoot().getApplicationContext().getAttribute("application.event.dispatcher");

             // The cursor, current and trigger block attributes all point to the selected block
             // before the event is dispatched, so handlers see it as the current block.
             applicationContext.setAttribute("$SYSTEM$.CURSOR_BLOCK",block.getIdentifier());
			 applicationContext.setAttribute("$SYSTEM$.CURRENT_BLOCK",block.getIdentifier());
			 applicationContext.setAttribute("$SYSTEM$.TRIGGER_BLOCK",block.getIdentifier());


			if (dispatcher != null) {

				// The first visit of a tab dispatches 2011, later visits dispatch 2010.

			if(!(touchedTabs.contains(block.getIdentifier()))) {

				touchedTabs.addElement(block.getIdentifier());
				dispatcher.blockEventOccurred(block,2011);
				block.focus();

			} else {
				dispatcher.blockEventOccurred(block,2010);
				block.focus();
			    }
			}
			else {
				// This exception is raised inside the surrounding try, so the catch below prints
				// it. The child levels are then not rebuilt.
				throw new RuntimeException("Event Dispatcher Not Available");
			}

		String[] children = interBlockRelationship.getChildBlockNames(block.getIdentifier());

		if(children.length == 0) {
			System.out.println("In event No child for >> "+block.getIdentifier());
		}

		// Rebuilds the deeper levels starting from the newly selected block.
		if(children.length != 0){
			showNLevelChild(block.getIdentifier());
		}



	}catch(Exception ex){
	        ex.printStackTrace();
	}




    }
    




	public int getRuntimeMode() {
		
		return runtimeMode;
	}

	public void setRuntimeMode(int runtimeMode) {
		
		this.runtimeMode = runtimeMode;
	}

	public void resetDetailTabIcons(){
	}
	
	public IRichClientForm getCurrentForm(){
    
		return currentForm;
	}
    
	public void setCurrentForm(IRichClientForm currentForm){
    
		this.currentForm = currentForm;
	}
    
	public IRichClientForm getPrevForm(){
    
		return prevForm;
	}
    
	public void setPrevForm(IRichClientForm prevForm){
    
		this.prevForm = prevForm;
	}
    
	/**
	 * Returns null, unlike getDetailTabbedPaneReference.
	 */
	public JTabbedPane getDetailTabbedPane(){
    
		return null;
	}


     public String getBlockName (String displayName) {
         return(String) display2BlkName.get (displayName);
     }
    
    /**
     * A new control block replaces any existing one stored under the same name.
     */
    public ControlBlock createControlBlock(String name) {
        ControlBlock controlBlock = new ControlBlock(name);
        controlBlocks.put(controlBlock.getName(), controlBlock);
        
        return controlBlock;
    }
    
    /**
     * Creates and stores the control block on first use, so repeated calls with the same name
     * share one instance.
     */
    public ControlBlock getControlBlock(String name) {
        if(controlBlocks.containsKey(name)) {
            return (ControlBlock) controlBlocks.get(name);
        }
        
        return createControlBlock(name);
    }
    
    /**
     * Sets the specified value in the variable on the specified control block
     * field.
     * @param variable Name of the variable to set.
     */
    public void setControlBlockFieldVariableValue(String controlBlockName, String fieldName,
        String variable, String value) {
        
        ControlBlock controlBlock = getControlBlock(controlBlockName);
        
        if(controlBlock != null) {
            controlBlock.setValue(fieldName, variable, value);
        }
        else {
            System.out.println("RichClientForm.setControlBlockVariableValue() " +
                "Unable to find control block by name ["+controlBlockName+"].");
        }
    }
    
    /**
     * Returns the value of the variable on the specified control block
     * field.
     * @param variableName Name of the variable to read.
     */
    public String getControlBlockFieldVariableValue(String controlBlockName, 
    String fieldName, String variableName) {
        ControlBlock controlBlock = getControlBlock(controlBlockName);
        return controlBlock == null ? null : 
            controlBlock.getValue(fieldName, variableName);
    }
    
    /**
     * Sets the value of the specified form parameter.
     * @param value Value of the parameter.
     */
    public void setParameter(String name, String value) {
        // Properties is a Hashtable, so a null name or value throws a NullPointerException.
        formParameters.setProperty(name, value);
    }
    
    /**
     * Returns the value of the specified parameter.
     * @param name Name of the parameter whos value is required.
     * @return Value specified for the parameter on corresponding set() call.
     */
    public String getParameter(String name) {
        // Returns null for a parameter that was never set.
        return formParameters.getProperty(name);
    }

	public  JTaskPaneGroup  prepareTaskPaneComponent(String parentBlockName){
		JTaskPaneGroup taskPane = new JTaskPaneGroup();
		taskPane.setTitle(null);
		taskPane.setScrollOnExpand(true);
		taskPane.setExpanded(true);
		taskPane.add(prepareTabComponent(parentBlockName));
		return taskPane;
	}
	
	/**
	 * Unlike showNLevelChild, this adds a tab for every child regardless of the "visible"
	 * attribute and uses fixed sizes. If a child cannot be resolved, it returns the tabs built so
	 * far. It returns null when the block has no children.
	 */
	public JTabbedPane prepareTabComponent(String parentBlockName){
		
		String[] children = interBlockRelationship.getChildBlockNames(parentBlockName);

	if(children.length == 0){
		System.out.println("No child for the block [ "+ parentBlockName + " ]");
		return null;
	}

	if(children.length >= 1) {
	JTabbedPane tabbedPane = new JTabbedPane();
	for(int i = 0; i < children.length; i++) {
	Block childBlock = (Block) form.findByIdentifier(children[i]);
	if(childBlock == null){
		System.out.println("Child block null");
		return(tabbedPane);
	}

	Component childComponent = childBlock.getRuntimeComponent();
	childComponent.validate();
	childComponent.repaint();
	childComponent.setPreferredSize(new Dimension(928,225)); 
	JScrollPane childComponentscrollPane = new JScrollPane(20,30);
	childComponentscrollPane.setPreferredSize(new Dimension(400,170));
	childComponentscrollPane.getViewport().setView(childComponent);
	childComponentscrollPane.setAutoscrolls(true);
	if(childBlock.getIdentifier().endsWith("-grid")){
						tabbedPane.addTab(((Grid)childBlock).getDisplayName(),childComponentscrollPane);
				}else{
						tabbedPane.addTab(
							(String)childBlock.getAttribute("display-name"),
									childComponentscrollPane);
				}
	}
			
			// Marks the selected tab, which is the first tab after adding, and routes later
			// changes to stateChanged.
			tabbedPane.setIconAt(tabbedPane.getSelectedIndex(),icon);
			tabbedPane.addChangeListener(this);

			return(tabbedPane);
	}
	return(null);		
 }
	
	/**
	 * Appends one group for the parent and one for each child that has its own children, then
	 * recurses into the grandchildren. Results collect in the shared taskPaneList, which is not
	 * cleared here, so the returned array also holds groups from earlier calls since the last
	 * stateChanged. It returns null when the block has no children.
	 */
	public JTaskPaneGroup[] getChildLevelHirerchy(String parentBlockName){
		
		String[] children = interBlockRelationship.getChildBlockNames(parentBlockName);

	if(children.length == 0){
		return(null);
	}

	if(children.length >= 1) {
	 taskPaneList.add(prepareTaskPaneComponent(parentBlockName));
	for(int i = 0; i < children.length; i++) {
		String[] nextlevelChildren = interBlockRelationship.getChildBlockNames(children[i]);
		if (nextlevelChildren.length == 0){
			continue;
		}else  if(nextlevelChildren.length >= 1){
			taskPaneList.add(prepareTaskPaneComponent(children[i]));
			for (int j=0; j < nextlevelChildren.length ; j++){
			  getChildLevelHirerchy(nextlevelChildren[j]);
			}
		}
	}
     }
	return((JTaskPaneGroup[])taskPaneList.toArray(new JTaskPaneGroup[0]));

 }

	/**
	 * Resizes the dragged task pane so its bottom-right corner follows the mouse. For example,
	 * dragging to (300, 120) sets it to 300 by 120. The event source must be a JTaskPane, which
	 * holds for rootPane and childPane.
	 */
	public void mouseDragged(MouseEvent event) {
		int xPos = event.getX();
		int yPos = event.getY();
		JTaskPane source = (JTaskPane)event.getSource();

		source.getBounds();

		source.setSize(xPos,yPos);

		source.revalidate();
		source.repaint();
	}

	public void mouseMoved(MouseEvent arg0) {

	}




	/**
	 * detailTabbedPane is initialised at declaration, so this returns that pane unless the field
	 * has been set to null.
	 */
	public JTabbedPane getDetailTabbedPaneReference(){
		if(detailTabbedPane!=null){
			return(detailTabbedPane);
		}else{
			return(null);
		}
	}

	/**
	 * The star marker is loaded and scaled to 15 by 15 once for each form instance.
	 */
	Icon icon = new ImageIcon(ImageUtils
            .getImageIcon("star.jpg").getImage().getScaledInstance(15, 15,
                    Image.SCALE_SMOOTH));
            
	/**
	 * Wraps the divider's current border in a compound border whose inner part paints a solid
	 * background. updateUI is called afterwards so the look-and-feel change takes effect.
	 */
	public  void setSplitPaneDividerColor(JSplitPane splitPane,
			Color newDividerColor) {
		SplitPaneUI splitUI = splitPane.getUI();
		if (splitUI instanceof BasicSplitPaneUI) {
			BasicSplitPaneDivider div = ((BasicSplitPaneUI) splitUI).getDivider();
			// sanity check at least, if it is not null. 
			assert (div != null);
			// we get the old border here
			Border divBorder = div.getBorder();
	
			// our new border
			Border newBorder = null;
	
			// a border holding just our background color
			Border colorBorder = null;
			System.out.println("Creating a border with CYAN");
	
			class BGBorder implements Border {
						private Color color;
						private final Insets NO_INSETS = new Insets(0, 0, 0, 0);
	
						BGBorder(final Color color)
						{
							this.color = Color.CYAN;
						}
						Rectangle r = new Rectangle();
	
						/**
						 * Filling the whole area would hide the divider's own children, such as
						 * its arrow buttons. Each child is therefore repainted on top through a
						 * graphics context translated and clipped to that child's bounds, and the
						 * context is disposed after use.
						 */
						public void paintBorder(final Component c, final Graphics g, final int x,
								final int y, final int width, final int height) {
							g.setColor(color);
							g.fillRect(x, y, width, height);
							if(c instanceof Container){
								Container cont = (Container)c;
								
								int n = cont.getComponentCount();
								for(int i = 0;i < n;i++){
									Component comp = cont.getComponent(i);
									comp.getBounds(r);
									Graphics tmpg = g.create(r.x,r.y,r.width,r.height);
									comp.paint(tmpg);
									tmpg.dispose();
								}
							}
						}
	
						public Insets getBorderInsets(final Component c) {
							return NO_INSETS;
						}
	
						public boolean isBorderOpaque() {
							return true;
						}
			}
			// create the border where we paint the background cyan
			colorBorder = new BGBorder(Color.CYAN);
			// create a compound border that is put into the divider
			newBorder = BorderFactory.createCompoundBorder(divBorder, colorBorder);
			System.out.println("before setting border");
			// we set the new border
			div.setBorder(newBorder);
		}
	
		// here we make sure, the L&F changes get propagated
		splitPane.updateUI();
	}

	/**
	 * Sets childPane's height from how many groups are collapsed, at 25 pixels each, and expanded,
	 * at 245 pixels each, plus 100. For example, one collapsed and two expanded groups give 25 +
	 * 490 + 100 = 615. Every child of childPane must be a JTaskPaneGroup.
	 */
	public void resizeChildPane(boolean collapsed){

		Component[] comp = childPane.getComponents();

		int height = 0;

		int collapsedPane = 0;
		int expandedPane = 0;

		for(int i=0; i<comp.length; i++){

			if(((JTaskPaneGroup)comp[i]).getCollapsiblePaneInstance().isCollapsed()){
				collapsedPane++;
			}else{
				expandedPane++;
			}

		}

		Dimension dim = childPane.getSize();

		childPane.setSize(new Dimension(dim.width,collapsedPane*25+expandedPane*245+100));
		childPane.revalidate();
		childPane.repaint();

		Dimension splitPaneDim = new Dimension(
			rootPane.getWidth(),
			(rootPane.getHeight()+childPane.getHeight())
			);

		// The split pane's parent and the enclosing tab pane, found below, both take the new
		// combined height, so the outer scroll area grows with the levels.
		splitPane.getParent().setPreferredSize(splitPaneDim);

		splitPane.setPreferredSize(splitPaneDim);

		childPane.revalidate();
		childPane.repaint();
		splitPane.revalidate();
		splitPane.repaint();
		splitPane.getParent().repaint();

		Component c = splitPane.getParent();

		while(!(c instanceof javax.swing.JTabbedPane)){
			c = c.getParent();
		}

		if(c instanceof javax.swing.JTabbedPane){
			(( javax.swing.JTabbedPane)c).setPreferredSize(splitPaneDim);
			(( javax.swing.JTabbedPane)c).revalidate();
			(( javax.swing.JTabbedPane)c).repaint();
		}


	}
	
	/**
	 * Returns all blocks of this form whose internal name matches the given one.
	 * @param internalName
	 * @return Enumeration - vector of the matching blocks.
	 */
 	public Enumeration<IRichClientBlock> findMatchingBlocksByInternalName(String internalName) {
		// Returns every match, not just the first, in the order of the component table. Every
		// registered block must be a RichClientBlock for the cast to hold.
		Vector<IRichClientBlock> vector = new Vector<IRichClientBlock>();
		
		Enumeration<IRichClientBlock> blocks = getBlocks();
		while(blocks.hasMoreElements()) {
			RichClientBlock block = (RichClientBlock) blocks.nextElement();
			if(internalName.equals(block.getInternalName())) {
				vector.add(block);
			}
		}

        return vector.elements();
	}
	/* 
	 * @see com.taltalix.apps.tahoe.gui.thick.IRichClientForm#setComponentEnabled(java.lang.String, boolean)
	 * @param identifier The string value of the <block> from form file
	 */
	public void setComponentEnabled(String identifier, boolean enabled) {
		// Only the level 0 tab pane is affected. If the identifier has no display name, the same
		// name with "-grid" appended is tried. For example, "orders" is looked up as
		// "orders-grid". Unknown names change nothing.
		if(identifier==null) {
			return;
		}
		
		String childDisplayName = getChildDisplayName(identifier);
		
		if(childDisplayName==null) {
			childDisplayName = getChildDisplayName(identifier+"-grid");
		}
		
		
		JTabbedPane tabPaneOfInterest = null;
		Enumeration en = tabLevelTable.keys();
		
		while(en.hasMoreElements()){
			JTabbedPane key = (JTabbedPane)en.nextElement();
			if( tabLevelTable.get(key)==0){
				tabPaneOfInterest = key; 
			}
		}
		if(childDisplayName!=null && tabPaneOfInterest != null){
					int  index = tabPaneOfInterest.indexOfTab(childDisplayName);
					if(index!=-1){
						tabPaneOfInterest.setEnabledAt(index,enabled);
					}
		}
		
	}

	/* 
	 * @see com.taltalix.apps.tahoe.gui.thick.IRichClientForm#isComponentEnabled(java.lang.String)
	 * @param identifier The string value of the <block> from form file
	 */
	public boolean isComponentEnabled(String identifier) {
		// Returns false for a null identifier, an unknown block, a missing level 0 pane, or a
		// block without a tab there.
		if(identifier==null) {
			return false;
		}
		
		JTabbedPane tabPaneOfInterest = null;
		Enumeration en = tabLevelTable.keys();
		while(en.hasMoreElements()){
			JTabbedPane key = (JTabbedPane)en.nextElement();
			if( tabLevelTable.get(key)==0){
				tabPaneOfInterest = key; 
			}
		}
		String childDisplayName = getChildDisplayName(identifier);
		if(childDisplayName==null) {
			childDisplayName = getChildDisplayName(identifier+"-grid");
		}
		if(childDisplayName!= null && tabPaneOfInterest != null){
				int index = tabPaneOfInterest.indexOfTab(childDisplayName);
				if( index !=-1){
					return tabPaneOfInterest.isEnabledAt(index);
				}
				else{
					return false;
				}	
		}else{
			return false;
		}
		
	}

	/* 
	 * @see com.taltalix.apps.tahoe.gui.thick.IRichClientForm#isComponentVisible(java.lang.String)
	 * @param identifier The string value of the <block> from form file
	 */
	public boolean isComponentVisible(String identifier) {
		// A block counts as visible only when its "visible" attribute is exactly "true".
		if(identifier==null) {
			return false;
		}
		
		IRichClientBlock block = findBlockByName(identifier);
		return (block.getAttribute("visible")).equals("true");
		
	}
	
	/* 
	 * @see com.taltalix.apps.tahoe.gui.thick.IRichClientForm#setComponentVisible(java.lang.String, boolean)
	 * @param identifier The string value of the <block> from form file
	 * @param visible The boolean value of whether the passed identifier should be visible/hide
	 */

public void setComponentVisible(String identifier, boolean visible) {
//check if the input is null
	if(identifier==null) {
		return;
	}
	
	// The "-grid" retry also runs when the lookup returned the identifier itself.
	String childDisplayName = getChildDisplayName(identifier);
	if(childDisplayName==null || childDisplayName.equals(identifier)) {
		childDisplayName = getChildDisplayName(identifier+"-grid");
	}

	TahoeTabbedPane tabPaneOfInterest = null;
	Enumeration en = tabLevelTable.keys();
	
	while(en.hasMoreElements()){
		JTabbedPane key = (JTabbedPane)en.nextElement();
		if( tabLevelTable.get(key)==0){
			tabPaneOfInterest = (TahoeTabbedPane)key; 
		}
	}
	if(childDisplayName!=null && tabPaneOfInterest != null){
		int  index = tabPaneOfInterest.indexOfTab(childDisplayName);
		// Showing is delegated to the TahoeTabbedPane by display name, even when the tab is absent
		// (index -1). Hiding happens only for a tab that is currently present.
		if(visible){
			tabPaneOfInterest.show(childDisplayName); 
		}
		else if(index!=-1){
			tabPaneOfInterest.hide(childDisplayName); 
		}
	}
}

/**
 * Before touching tabs, this rebuilds canvasIndexTable from the block sequence numbers. For
 * example, keys "1.0", "10.0" and "2.5" sort numerically to positions 0, 2 and 1, where a string
 * sort would put "10.0" second. The key is read back as Float.toString of the parsed value, so a
 * stored key such as "1" is found only if the table holds it as "1.0".
 */
public void _setComponentVisible(String identifier, boolean visible) {
	InterBlockRelationship interBlockRelationship = ((Form)getRoot()).getInterBlockRelationship();

	SortedHashtable<String,String> sortedBlockTable = interBlockRelationship.getSortedBlockTable();
	float []seqNo = new float[sortedBlockTable.size()];
	
	int i=0;
	Enumeration en = sortedBlockTable.keys();
	while(en.hasMoreElements()){

		float key = Float.parseFloat((String)en.nextElement());
		seqNo[i]= key;
		i++;
	
	}
	Arrays.sort(seqNo);
	for(int j=0;j<seqNo.length;j++){
		float f = seqNo[j];
		canvasIndexTable.put(sortedBlockTable.get(new Float(f).toString()),j);
		
	}

    JTabbedPane detailTabbedPane = getDetailTabbedPaneReference();
	String childDisplayName = getChildDisplayName(identifier);
	if(childDisplayName==null) {
		childDisplayName = getChildDisplayName(identifier+"-grid");
	}

		System.out.println("RichClientForm.setComponentVisible() -1- ["+childDisplayName+"] for ["+identifier+"]");

 	// indexOfTab returns -1 when the tab is not currently shown.
 	int index = detailTabbedPane.indexOfTab(childDisplayName);

		System.out.println("RichClientForm.setComponentVisible() -2- ["+index+"]");

	JScrollPane tabComponent;

	if(visible==true){

		if(index==-1){

            if(canvasIndexTable.containsKey(identifier)){
                int canvasTabIndex = (canvasIndexTable.get(identifier)).intValue();
                
                tabComponent  = (JScrollPane)detailtabbedPaneNameComponentTable.get(identifier);
                
                // A stored position past the end appends the tab. For example, position 3 with 2
                // tabs appends. Otherwise the tab is inserted at its position, and position 2 with
                // 2 tabs also lands at the end.
                if(canvasTabIndex > detailTabbedPane.getTabCount()){
                    canvasTabIndex =  detailTabbedPane.getTabCount()-1;
                    detailTabbedPane.add(getChildDisplayName(identifier),tabComponent);
                } else {
                    detailTabbedPane.insertTab(getChildDisplayName(identifier),null,(Component)tabComponent,null,canvasTabIndex);
                }
                
		    }
		    else{
		System.out.println("RichClientForm.setComponentVisible() -3- Unable to find index for ["+identifier+"] in canvasIndexTable.");
		    }
		}

	}else{

		// Removing the tab keeps its scroll pane in detailtabbedPaneNameComponentTable, so a later
		// call can insert it again.
		if(index != -1){
			detailTabbedPane.remove(index);
		}

	}

}

    public void setButtonBlockName(String key, String value) {
        buttonBlockNames.put(key, value);
    }
    
    public String getButtonBlockName(String key) {
        return (String) buttonBlockNames.get(key);
    }
    
    /**
     * Collects block data from every registered component and skips blocks that return null. Every
     * component must be an IRichClientBlock for the cast to hold.
     */
    public IFormData getFormValues() {
        FormData formData = new FormData();
        
        // The data object for each block is accessible by means of the
        // block's getData() method.
        Enumeration blocks = getComponents();
        while(blocks.hasMoreElements()) {
            IBlockData blockData = ((IRichClientBlock)
                blocks.nextElement()).getData();
            if(blockData != null) {
                formData.add(blockData);
            }
        }
        
        return formData;
    }

    /**
     * Computes a preferred size that covers all visible children. The width is the largest right
     * edge, and the height is the largest bottom edge plus that child's preferred height, plus 20.
     * For example, a field ending at x 500 and y 180 with preferred height 20 gives 500 by 220.
     * Without a positive right edge, the width is 928. A non-container gets 928 by 250.
     */
    private Dimension getDynamicPreferedSize(Component childComponent) {
        int tempY = 0;
                 int tempX = 0;
                 boolean comptype = false;
                 String compClass = null;
                 if (childComponent instanceof Container) {
                    Container container = (Container) childComponent;
                    System.out.println("RichClientForm.showNLevelChild() compCount "+container.getComponentCount());
                    Component[] components = container.getComponents();
                    for (Component component : components) {
                        if(component.isVisible()){
                           Double compY = component.getBounds().getMaxY();
                           Double compX = component.getBounds().getMaxX();
                           int intCompX = compX.intValue();
                           System.out.println(component.getClass().getSimpleName());
                           if (tempX < intCompX) {
                               tempX = intCompX;
                               comptype = true;
                               compClass = component.getClass().getSimpleName();
                               System.out.println(compClass);   
                           }
                           System.out.println("Max X position "+tempX);           
                           int intCompY = compY.intValue()+component.getPreferredSize().height;
                           if (tempY < intCompY) {
                           tempY = intCompY;
                           }
                        }
                    }
                    System.out.println("RichClientForm.showNLevelChild() tempY/tempX max "+tempY+"/"+tempX+"--"+comptype+"--class--"+compClass);
                    int componentMaxY = tempY + 20;
                    int componentMaxX = 0;
                    if (comptype) {
                    componentMaxX = tempX;
                    } else {
                    componentMaxX = 928;
                    }
                    Dimension prefSize = new Dimension(componentMaxX,componentMaxY);    
                    System.out.println("return "+prefSize.width+"/"+prefSize.height);                
                    return prefSize;
                    }              
                return new Dimension(928,250);
    }

    /**
     * Message 1000 selects the "on-load" listener in notifyListeners, and disappear uses 1001 for
     * "on-unload".
     */
    public void appear() {
        notifyListeners(1000);
    }

    /**
     * Any other message leaves the listener null, so nothing is sent. Each event carries this form
     * as both source and form, the current business service and a fresh empty Hashtable.
     */
    private void notifyListeners(int msg) {
		IRichClientEventListener listener = null;
		String messageString = null;
		
		if(msg == 1000) {
			listener = getListener(getAttributeAsString("on-load"));
			messageString = "ON-LOAD"; 
		} 
		else if(msg == 1001) {
			listener = getListener(getAttributeAsString("on-unload"));
			messageString = "ON-UNLOAD"; 
		} 
		
		if(listener != null) {
			IBusinessService businessService = 
				(IBusinessService) applicationContext.getAttribute("current.business.service");
			RichClientEvent event = new RichClientEvent(
				100,
				msg, 
				messageString,
				this, 
				applicationContext, 
				this, 
				businessService, 
				new Hashtable());
			listener.notify(event);
		}
	}    

    public void disappear() {
        notifyListeners(1001);
    }

    /**
     * 
     * @param className the name of the listener class.
     * @return IRichClientEventListener an instance of that class
     */
	public IRichClientEventListener getListener(String className) {
		try {
			return (IRichClientEventListener) Class.forName(className).newInstance();
		} catch (ClassNotFoundException e) {
			// TODO: Handle this exception gracefully.
			e.printStackTrace();
		} catch (InstantiationException e) {
			// TODO: Handle this exception gracefully.
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			// TODO: Handle this exception gracefully.
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Unlike findBlockByName, this matches on the identifier and accepts only D2KSingleViewRecord
	 * blocks. It falls back to findComponentByName when none matches.
	 */
	public IRichClientBlock findSingleViewRecordBlockByName(String name) {
        
        Enumeration blocks = componentTable.elements();
        while(blocks.hasMoreElements()) {
            IRichClientBlock block = (IRichClientBlock) blocks.nextElement();
            if(name.equals(block.getIdentifier()) && block instanceof D2KSingleViewRecord) { 
                return block;
            }
        }
        
        return (IRichClientBlock) findComponentByName(name);
    }
    
    public boolean getModalWindowOpen() {
		return modalWindowOpen;
    }

    /**
     * The flag and the canvas are replaced together, so closing with a null canvas also clears the
     * stored one.
     */
    public void setModalWindowOpen(boolean value, CallCanvas canvas) {
		modalWindowOpen = value;
		this.canvas = canvas;
    }

    public CallCanvas getCallCanvas(){
		return canvas;
    }
 
    @Override
    public void actionPerformed(ActionEvent ae) {
	// Shows the action command of any event delivered to this listener as an alert through the
	// application context.
	applicationContext.alert(ae.getActionCommand());	
    }
}
