/*
 * Hosts the opened program forms as tabs inside a task pane and keeps them in step with the shared
 * application context. loadInstance either brings an already open tab to the front or loads a Form
 * by instance code, fires its form-level events and adds it as a new tab. The tab selection
 * listener and the close button's action listener move the "current.form" attribute, the data
 * handler and the standard menu to the selected form. Four maps are kept in step: the menu node
 * name keys tabs, tab indexes and tree paths, and the instance code keys the loaded forms.
 */
package com.taltalix.apps.tahoe.gui.thick;

import com.taltalix.apps.tahoe.gui.Form;
import com.taltalix.apps.tahoe.gui.thick.event.D2KFormLevelEventConstants;
import com.taltalix.apps.tahoe.gui.thick.event.EventConstants;
import com.taltalix.apps.tahoe.gui.thick.event.EventDispatcher;
import com.l2fprod.common.swing.JTaskPane;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Hashtable;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.WindowConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.tree.TreePath;

import org.dalrorel.ds.models.tree.TreeNode;
import org.dalrorel.ui.ConfigurableMenuBar;
import org.dalrorel.ui.Tree;
import org.dalrorel.ui.XmlTreeBuilder;
import org.dalrorel.util.ImageUtils;
import org.dalrorel.util.ResourceUtils;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class TahoeProgramPanel extends DefaultPanel implements ActionListener, ChangeListener {
	JTaskPane taskPane = null;
	JTabbedPane tabbedPane = null;	
	JComponent componentMain = null; 
	/**
	 * Menu node name to the index of its tab; quit renumbers the entries after each removal so
	 * they keep matching tab positions.
	 */
	Hashtable<String, Integer> openedTabs = null;
	String currentOpenedForm = null;
	/**
	 * Instance code to its loaded rich client form; the tab listener and quit look forms up here
	 * through tabNameInstanceTable.
	 */
	Hashtable<String, IRichClientForm> openedForms = new Hashtable<String, IRichClientForm>();
	/**
	 * Menu node name, which is also the tab title, to the instance code opened under it.
	 */
	Hashtable<String, String> tabNameInstanceTable = new Hashtable<String, String>();
	/**
	 * Menu node name to the menu tree path that was selected when its tab was opened.
	 */
	HashMap<String, TreePath> nodePathMap = new HashMap<String, TreePath>();
	
	
	String menuInstanceCode = null;
	int i = 0;
	Element root = null;
	Document document = null;
	private String selectedNode;
	
	/**
	 * Replaced from the session in loadInstance; when it reads "N", in any case, the current
	 * form's components are disabled.
	 */
	String privilegeStatus = "Y";
	
	String closingNode;
    String closingInstanceCode;
	/**
	 * Caption drawn on the next tab's custom tab component, while the tab's own title stays the
	 * node name that serves as the map key.
	 */
	String tabTitle = "";
	
	public void setTabTitle(String tabTitle) {
		this.tabTitle = tabTitle;
	}

	public void setSelectedNode(String selectedNode){
        this.selectedNode = selectedNode;
    }
    
    public String getSelectedNode(){
        return this.selectedNode;
    }
	
	public String getCurrentForm() {	
		return currentOpenedForm;		
	}	
	
	public void setClosingNode(String node) {
		closingNode = node;
	}
	
	/**
	 * Registers itself as the tab pane's change listener, so every tab add, select or removal runs
	 * stateChanged.
	 */
	public TahoeProgramPanel() {
		taskPane = new JTaskPane();
		tabbedPane = new JTabbedPane();
		taskPane.setBorder(null);
		tabbedPane.setBorder(null);
		tabbedPane.addChangeListener(this);
		openedTabs = new Hashtable<String, Integer>();
	}
	
	public Dimension getPreferredSize() {
		return new Dimension(200, 300);
	}	
	
	public void showFrame() {
		JFrame frame = new JFrame("Program Panel");
		frame.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
		frame.add(taskPane);
		frame.pack();
		frame.setVisible(true);		
	}
	
	public JComponent getComponent() {
		return taskPane;
	}

	/**
	 * Resets the toolbar's listeners, if a toolbar is registered, before emptying the task pane.
	 */
	public void clear() {
		super.clear();
		
		TahoeToolBarPanel toolbarPanel = (TahoeToolBarPanel) super.applicationContext.getAttribute("current.toolbar.panel");
		if(toolbarPanel != null) {
			toolbarPanel.resetListeners();
		}
		
		// clear task pane
		taskPane.removeAll();
	}
			
	/**
	 * Expects setSelectedNode and setTabTitle to be called first, because selectedNode keys the
	 * tab maps and tabTitle becomes the caption. If the node already has a tab, that tab is
	 * selected and its form is made current again; otherwise the form is loaded, registered and
	 * shown in a new tab. Both paths then hook the form to the menu bar, apply the privilege check
	 * and focus the root block.
	 */
	public void loadInstance(String instanceCode, TreeNode dataNode) {
		System.out.println("TahoeProgramPanel.loadInstance()--LOAD INSTANCE ----------------------------");
	    menuInstanceCode=instanceCode;
	    updateStandardMenu();

	    privilegeStatus = (String) applicationContext.getAttribute("$SESSION$.GLOBAL.M_PRIVILEGE");
	    
	    IRichClientForm currentRichClientForm = null;
	    RichClientComponentHandler rcCompHandler = (RichClientComponentHandler) applicationContext.getAttribute("current.richclient.componenthandler");
	    RichClientDataHandler rcDataHandler = (RichClientDataHandler) applicationContext.getAttribute("current.richclient.datahandler");
	    rcDataHandler.setMode("");
	    if(openedTabs.containsKey(selectedNode)) { // instance loaded, bring to front..				
			tabbedPane.setSelectedIndex(openedTabs.get(selectedNode));
			
			String selectedInstCode = tabNameInstanceTable.get(selectedNode);
			IRichClientForm currentForm = openedForms.get(selectedInstCode);		
		 	applicationContext.setAttribute("current.form", currentForm);
				
			applicationContext.setAttribute("$APPLICATION$.CURRENT_FORM_NAME", currentForm.getIdentifier());
			
			currentOpenedForm = instanceCode;
			
			rcDataHandler.setForm(currentForm);
			
			TahoeToolBarPanel toolBarPanel = (TahoeToolBarPanel) applicationContext.getAttribute("current.toolbar.panel");
			toolBarPanel.setToolBarName("mainform.toolbar");
			rcDataHandler.setToolBar(toolBarPanel);
			
			currentRichClientForm = currentForm;
		} else {	
			System.out.println("Loading for the first time");
			
			// Bring the program instance into memory..
			updateStandardMenu();					 
			Form form = new Form();
			form.setId(instanceCode);
			form.setMode(1);
			
			form.setApplicationContext(super.applicationContext);
			// A failed load alerts and returns before any map or tab is touched.
			if(form.load(super.applicationContext) == false) {
				super.applicationContext.alert("Instance by name [" + instanceCode + "] not found.");
				return;
			}	
		
			// dataNode must carry all four permission attributes; their values are copied onto the
			// form as its insert, delete, query and update rights.
			form.setAttribute("delete-allowed",dataNode.getAttribute("delete-allowed").getValue());
			form.setAttribute("insert-allowed",dataNode.getAttribute("insert-allowed").getValue());
			form.setAttribute("query-allowed",dataNode.getAttribute("query-allowed").getValue());
			form.setAttribute("update-allowed",dataNode.getAttribute("update-allowed").getValue());
					
			currentRichClientForm = (IRichClientForm) form.getRichClientComponent();
			// The form is stored before its tab exists, so the change listener can find it once
			// the node is added to tabNameInstanceTable.
			storeOpenedFormForReference(instanceCode, currentRichClientForm);
				
			super.applicationContext.setAttribute("current.form", currentRichClientForm);
			super.applicationContext.setAttribute("$APPLICATION$.CURRENT_FORM_NAME", currentRichClientForm.getIdentifier());
			currentOpenedForm = instanceCode;			
			
			rcCompHandler = (RichClientComponentHandler) applicationContext.getAttribute("current.richclient.componenthandler");
			rcDataHandler.setForm(currentRichClientForm);
			
			TahoeToolBarPanel toolBarPanel = (TahoeToolBarPanel) applicationContext.getAttribute("current.toolbar.panel");
			toolBarPanel.setToolBarName("mainform.toolbar");
			rcDataHandler.setToolBar(toolBarPanel);
			
			currentOpenedForm = instanceCode;
			
			// Each of the numbered global parameters 1 to 20 that is set is passed to the current
			// form as P_MENU_PARA_n, and the module and program codes are written back to the
			// global context.
			for(int i=1; i<=20; i++) {
				if(applicationContext.getAttribute("$GLOBAL$.M_PARA_"+i) != null){
					((IRichClientForm) applicationContext.getAttribute("current.form")).setParameter("P_MENU_PARA_"+i, (String) applicationContext.getAttribute("$GLOBAL$.M_PARA_"+i));				
				}
				
				((IRichClientForm) applicationContext.getAttribute("current.form")).setParameter("M_MODULE_CODE", (String) applicationContext.getAttribute("$GLOBAL$.M_PARA_"+i));				
				applicationContext.setAttribute("$GLOBAL$.M_MODULE_CODE", ((IRichClientForm) applicationContext.getAttribute("current.form")).getIdentifier());
				Form formName = (Form) ((IRichClientForm) applicationContext.getAttribute("current.form")).getRoot();
				String program = formName.getProgramCode();
				applicationContext.setAttribute("$GLOBAL$.M_PROG_CODE", program);
		    }
		
			System.out.println("current Form : "+ currentRichClientForm.getIdentifier());
			Component formPanel = currentRichClientForm.getComponent();
			
			TahoeToolBarPanel toolbarPanel = (TahoeToolBarPanel) applicationContext.getAttribute("current.toolbar.panel");
			
			// Without a registered toolbar the load stops with a RuntimeException, after the form
			// has already been stored in openedForms.
			if(toolbarPanel != null) {
				toolbarPanel.addToolBarListener(rcDataHandler);	
			} else {
				throw new RuntimeException("[TahoeProgramPanel.selected()] TahoeToolbarPanel instance not available in ApplicationContext under the name {current.toolbar.panel}");
			}
			
			// The tab pane is hidden once its last tab is closed, so it is shown again here.
			if(!tabbedPane.isVisible()) tabbedPane.setVisible(true);
			
			Tree menuTree = (Tree) applicationContext.getAttribute("current.menu.panel");
			EventDispatcher dispatcher = (EventDispatcher) applicationContext.getAttribute("application.event.dispatcher");
			// PRE_FORM runs before the tab is created; an ABORT result cancels the opening and
			// clears the menu selection.
			int preFormEventResult = dispatcher.formEventOccurred(currentRichClientForm, D2KFormLevelEventConstants.PRE_FORM);
					if(preFormEventResult == EventConstants.ABORT) {
						if(menuTree != null) {
							menuTree.clearSelection();
						}
						return;
					}
			// Adding with selectedNode as the name makes the node name the tab title, which
			// stateChanged and quit later read back as the map key.
			tabbedPane.add(selectedNode, formPanel);
			openedTabs.put(selectedNode, tabbedPane.indexOfComponent(formPanel));
			nodePathMap.put(selectedNode, menuTree.getSelectedTreepath());
			// The instance code is stored before setSelectedIndex so the change listener fired by
			// that selection can resolve the new tab's form.
			tabNameInstanceTable.put(selectedNode, instanceCode);
			tabbedPane.setSelectedIndex(openedTabs.get(selectedNode));
			// Replaces the plain title with a caption and close button; the button's action
			// command is the node name, which actionPerformed uses to find the tab.
			tabbedPane.setTabComponentAt(tabbedPane.indexOfComponent(formPanel),
                    createTabComponent(tabbedPane, formPanel, this.tabTitle, selectedNode)
			);

			currentRichClientForm.appear();
			// WHEN_NEW_FORM_INSTANCE runs after the form appears. An ABORT result returns, but the tab stays
			// open.
			int whenNewFormInstanceEventResult = dispatcher.formEventOccurred(currentRichClientForm, D2KFormLevelEventConstants.WHEN_NEW_FORM_INSTANCE);
			if(whenNewFormInstanceEventResult == EventConstants.ABORT) {
				// clear tree selection
				if(menuTree != null) {
					menuTree.clearSelection();
				}
				return;
			}									
			// The root block is looked up by the name the Form declares; the two numbered block
			// events are dispatched to it before it receives focus.
			IRichClientBlock rootBlock = currentRichClientForm.findBlockByName(((Form) currentRichClientForm.getRoot()).getRootBlockName());
			dispatcher.blockEventOccurred(rootBlock, 2009);
			dispatcher.blockEventOccurred(rootBlock, 2013);
			TahoeToolBarPanel toolBar = (TahoeToolBarPanel) super.applicationContext.getAttribute("current.toolbar.panel");
			// A freshly opened form starts with Delete disabled on the toolbar.
			toolBar.disableButton("Delete");
			rootBlock.focus();
			rcDataHandler.setRecordStatusForAllBlock("new", rootBlock.getIdentifier());
		}
		
		if(currentRichClientForm != null) {
			ConfigurableMenuBar menuBar = (ConfigurableMenuBar) applicationContext.getAttribute("application.current.menubar");
			menuBar.setActionListener((ActionListener) currentRichClientForm);
		} else {
			super.applicationContext.alert("Current richclientform is null");
		}
		
		// When privilege is "N" the form components are disabled. rcCompHandler is read from the
		// context on both paths.
		if(tabbedPane.getTabCount() > 0) {
			TahoeToolBarPanel toolBar = (TahoeToolBarPanel) super.applicationContext.getAttribute("current.toolbar.panel");
			// privilegeStatus is fetched above..
				
			if("N".equalsIgnoreCase(privilegeStatus)) {
				rcCompHandler.setFalseFormComponents(currentRichClientForm);
			}
		}		
			
		// The tab pane is added to the task pane on every call; Container.add detaches it from its
		// current parent first, so only one copy stays in the pane.
		tabbedPane.setTabLayoutPolicy(JTabbedPane.SCROLL_TAB_LAYOUT);
		tabbedPane.validate();
		tabbedPane.repaint();
		
		taskPane.add(tabbedPane);
		taskPane.validate();
		taskPane.repaint();
				
		// The root block is looked up again here because this part runs for both the reopen and
		// the first-load path.
		IRichClientBlock rootBlock = currentRichClientForm.findBlockByName(((Form) currentRichClientForm.getRoot()).getRootBlockName());
		
		rootBlock.setRecordStatus("new");
		rootBlock.focus();
		
	}	
	
	private void storeOpenedFormForReference(String instanceCode,
			IRichClientForm currentRichClientForm) {
		
		openedForms.put(instanceCode, currentRichClientForm);
	}
	
	/**
	 * Builds a horizontal box holding the bold caption, a 6-pixel strut and a close button.
	 * Turning off input verification on the button lets a click on it take focus without running
	 * the verifier of the field being edited.
	 */
	private JComponent createTabComponent(JTabbedPane tp, Component comp, String title, String actionCommand) {

     JButton btn = new JButton(ImageUtils.getImageIcon("close1.gif"));
     btn.setToolTipText("Close");
     btn.setMargin(new Insets(2,2,2,2));
     btn.setActionCommand(actionCommand);
     btn.addActionListener(this);
     btn.setFocusable(true);
     btn.setVerifyInputWhenFocusTarget(false);
     JComponent tabComp = Box.createHorizontalBox();
     JLabel caption = new JLabel(title);
     caption.setForeground(new Color(0x00, 0x00, 0x80));
     caption.setFont(new Font("SansSerif", Font.BOLD, 12));
     tabComp.add(caption);
     tabComp.add(Box.createHorizontalStrut(6));
     tabComp.add(btn);
     return tabComp;
	}

	/**
	 * Fires on every tab selection change, including adds and removals. POST_FORM goes to the
	 * form that was current before the switch; then the selected tab's form becomes current and
	 * the standard menu is reloaded for it.
	 */
	public void stateChanged(ChangeEvent ev) {
		IRichClientForm form = (IRichClientForm) applicationContext.getAttribute("current.form");
		RichClientDataHandler rcDataHandler = (RichClientDataHandler) applicationContext.getAttribute("current.richclient.datahandler");
		EventDispatcher dispatcher = (EventDispatcher) applicationContext.getAttribute("application.event.dispatcher");
		if(tabNameInstanceTable.size() > 0 && openedForms.size() > 0) {
			dispatcher.formEventOccurred(form, D2KFormLevelEventConstants.POST_FORM);
			int currentTabIndex = tabbedPane.getSelectedIndex();
			String tabName = tabbedPane.getTitleAt(currentTabIndex);		
			String instCode = null;
			selectedNode = tabName;
			instCode = tabNameInstanceTable.get(selectedNode);
			menuInstanceCode = instCode;
			updateStandardMenu();
			IRichClientForm currentForm = openedForms.get(instCode);
			applicationContext.setAttribute("current.form", currentForm);
			rcDataHandler.setForm(currentForm);			
		}
		
	}

	@Override
	public void actionPerformed(ActionEvent evt) {
		
		String actionCommand = evt.getActionCommand();
		closingNode = actionCommand;
		
		// The "current.modstatus" attribute must be set in the context, since it is converted to a
		// string without a null check.
		String currentModeStatus = applicationContext.getAttribute("current.modstatus").toString();
		String closingInstanceCode = tabNameInstanceTable.get(actionCommand);		
		this.closingInstanceCode=closingInstanceCode;		
		IRichClientForm closingForm = openedForms.get(closingInstanceCode);

		EventDispatcher dispatcher = (EventDispatcher) applicationContext.getAttribute("application.event.dispatcher");
		dispatcher.formEventOccurred(closingForm, D2KFormLevelEventConstants.POST_FORM);
				
		System.out.println("TahoeProgramPanel.actionPerformed() --- 1 "+currentModeStatus);
		RichClientDataHandler rchandler = (RichClientDataHandler) applicationContext.getAttribute("current.richclient.datahandler");
			
		if(currentModeStatus.equals(1100)) {
			System.out.println("TahoeProgramPanel.actionPerformed() --  2"+currentModeStatus);
			rchandler.setMode("insert");			
			rchandler.insertRecord(true);
			rchandler.setRecordStatusForAllBlock("new", rchandler.getCurrentBlock().getIdentifier());
		} else {				
			// A clean block of the closing form (its current block when it is the selected form,
			// else its root block) closes at once; otherwise the user is asked, and only "Yes"
			// closes the tab.
			if(rchandler.isBlockClean(closingForm == applicationContext.getAttribute("current.form") ? rchandler.getCurrentBlock() : closingForm.getRootBlock())) {
				quit(closingNode);
			} else { // Alert user before closing
				if (JOptionPane.showConfirmDialog(
						(java.awt.Component) evt.getSource(), 
						"Do you want to exit?") == JOptionPane.YES_OPTION) {					
						System.out.println("TahoeProgramPanel.actionPerformed() --- 3"+currentModeStatus);
						quit(closingNode);					
				}
			}
		}
		// Once the last tab is gone, the menu selection is cleared, the tab pane is hidden and the
		// toolbar is disabled.
		if(tabbedPane.getTabCount() == 0) {
			Tree menuTree = (Tree) applicationContext.getAttribute("current.menu.panel");
			if(menuTree != null) {
				menuTree.clearSelection();
			}
			tabbedPane.setVisible(false);
		}
		
		TahoeToolBarPanel toolBar = (TahoeToolBarPanel) super.applicationContext.getAttribute("current.toolbar.panel");
		if(toolBar != null && tabbedPane.getTabCount() == 0) {
			toolBar.enableToolBar(false);
		}
	}	
	/**
	 * Clears the menu tree selection every time, but disables the toolbar and hides the tab pane
	 * only when no tabs remain.
	 */
	public void handleToolbarOnClose(){
		
		Tree menuTree = (Tree) applicationContext.getAttribute("current.menu.panel");
		if(menuTree != null) {
			menuTree.clearSelection();
		}
		
		TahoeToolBarPanel toolBar = (TahoeToolBarPanel) super.applicationContext.getAttribute("current.toolbar.panel");
		
		if(toolBar != null && tabbedPane.getTabCount() == 0) {
			toolBar.enableToolBar(false);
		}
		
		if(tabbedPane.getTabCount() == 0) tabbedPane.setVisible(false);
	}
	
	/**
	 * Returns false and changes nothing when no tab is selected. Otherwise it hides the form,
	 * drops the node's entries from all four maps, removes its tab and returns true.
	 */
	public boolean quit(String closingNode) {		
		if (tabbedPane.getSelectedIndex() < 0) {		
			return false;
		}
		
		applicationContext.setStatus("Current Mode : ");
		
		String closingInstanceCode = tabNameInstanceTable.get(closingNode);
		tabNameInstanceTable.remove(closingNode);		
		
		IRichClientForm form = openedForms.get(closingInstanceCode);
		form.disappear();
		form = null;		
		openedForms.remove(closingInstanceCode);
		int tabIndex = openedTabs.get(closingNode);
		
		openedTabs.remove(closingNode);
		nodePathMap.remove(closingNode);
			
		// Tabs are matched by title, which is the node name given when the tab was added.
		for(int i = 0; i < tabbedPane.getTabCount(); i++) {
			String title = tabbedPane.getTitleAt(i);
			 if(title.equals(closingNode)){
				tabbedPane.removeTabAt(i);				
			 }
		}
		
		// keep the stored tab indexes in line with the remaining tabs
		for(int i = 0; i < tabbedPane.getTabCount(); i++) {
			String title = tabbedPane.getTitleAt(i);
			// Example: tabs A, B and C sit at 0, 1 and 2; closing B leaves C at position 1, so its
			// entry changes from 2 to 1.
			if(openedTabs.containsKey(title)) {
				openedTabs.put(title, i);
			}
		}
		
		handleToolbarOnClose();
		
		// The tab removal fires stateChanged, which makes the newly selected tab's form current;
		// that form's root block is focused.
		form = (IRichClientForm) applicationContext.getAttribute("current.form");
		
		form.getRootBlock().focus();
		return true;
	}

	
	/**
	 * Reads /forms/action-menus/<user group>/<menuInstanceCode>.xml and falls back to
	 * /config/action-menus/blank.xml when the file is absent. An empty instance code leaves the
	 * menu unchanged, and any exception is printed and swallowed. The log line needs the session
	 * attribute for the user group to be set.
	 */
	public void updateStandardMenu(){
		System.out.println("TahoeProgramPanel.getMenusXmlName() The Menu Instance Code is " + menuInstanceCode + 
				"-- For the User --" + applicationContext.getAttribute("$SESSION$.LOGIN_USER_GROUP").toString());		
		InputStream in = null;
		try {
				if(!menuInstanceCode.equals("")){
					String userGroupId = (String) applicationContext.getAttribute("$SESSION$.LOGIN_USER_GROUP");			
					System.out.println("TahoeProgramPanel.getMenusXmlName() - /forms/action-menus/" + userGroupId + "/" + menuInstanceCode + ".xml");								
					in = ResourceUtils.getStream("/" + "forms/action-menus/" + userGroupId + "/" + menuInstanceCode + ".xml");	

					if(in == null){
						in = ResourceUtils.getStream("/config/action-menus/blank.xml");
						applicationContext.setStandardMenu(new XmlTreeBuilder(in).build());			
					} else {
						applicationContext.setStandardMenu(new XmlTreeBuilder(in).build());
					}
					in.close();		
				}
			} catch(Exception er){
				er.printStackTrace();
		
			}
	}
	
	/**
	 * Shows the bare task pane in a frame with no application context, so no form can be loaded
	 * from here.
	 */
	public static void main(String[] args) {
		TahoeProgramPanel detailPane = new TahoeProgramPanel();		
		detailPane.showFrame();
	}
}
