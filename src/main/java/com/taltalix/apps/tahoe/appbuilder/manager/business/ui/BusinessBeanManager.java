/*
 * Shows the current program's business beans as a tree on the left of a split pane, with an editor
 * panel on the right chosen by the selected bean's type name. The beans are loaded from
 * business/business.xml of the "current.program" taken from the application context. Tables keyed
 * by type name hold shared editor panels, add dialogs, standard menus and context menus. Selecting
 * a node swaps in the editor and the standard menu. Right-clicking selects the node and opens its
 * context menu. The commands handled by actionPerformed open add dialogs or delete the selected
 * bean. setupComponentPanel must run before any tree event.
 */
package com.taltalix.apps.tahoe.appbuilder.manager.business.ui;

import com.taltalix.apps.tahoe.appbuilder.manager.IApplication;
import com.taltalix.apps.tahoe.appbuilder.manager.IProgram;
import com.taltalix.apps.tahoe.appbuilder.manager.business.AbstractBusinessBean;
import com.taltalix.apps.tahoe.appbuilder.manager.business.BusinessBean;
import com.taltalix.apps.tahoe.appbuilder.manager.business.BusinessBeanBuilder;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Hashtable;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import org.dalrorel.ds.models.tree.TreeNodeSet;
import org.dalrorel.ui.AbstractForm;
import org.dalrorel.ui.ContextMenu;
import org.dalrorel.ui.DefaultDialog;
import org.dalrorel.ui.XmlTreeBuilder;

public class BusinessBeanManager extends AbstractForm implements TreeSelectionListener, MouseListener, ActionListener, BusinessBeanListener{

    IApplication currentApplication = null;
    /**
     * The program whose beans are shown. It stays null until setupComponentPanel runs, and reload
     * compares it by reference with the context's current program.
     */
    IProgram businessComponent = null;

    JSplitPane splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);

    BusinessBeanTree businessBeanTree = null;
    JScrollPane treeScrollPane = new JScrollPane(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);

    JPanel businessComponentPanel = new JPanel ();
    JScrollPane panelScrollPane = new JScrollPane(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);

    
    /**
     * Holds one shared editor per type, reused for every selection of that type.
     * "BusinessComponent" and "BusinessBean" map to two separate BusinessBeanPanel instances.
     */
    Hashtable panelTable = new Hashtable();
	/**
	 * Each dialog wraps its own panel instance, separate from the editors in panelTable.
	 */
	Hashtable dialogTable = new Hashtable();
	Hashtable standardMenuTable = new Hashtable();
	Hashtable contextMenuTable = new Hashtable();
    
    /**
     * The bean last selected in the tree. It becomes the parent for new children in
     * showBusinessDialog and the target of removeBusinessComponent.
     */
    AbstractBusinessBean businessComponentBean = null;
	BusinessBean application = null;
	/**
	 * The node last selected in the tree. businessBeanAdded appends under it and
	 * businessBeanRemoved detaches it.
	 */
	DefaultMutableTreeNode currentNode = null;
	
	public BusinessBeanManager() {
		panelTable.put("BusinessComponent", new BusinessBeanPanel());
		panelTable.put("BusinessBean", new BusinessBeanPanel());
		panelTable.put("Action", new ActionPanel());
		panelTable.put("Task", new TaskPanel());

		dialogTable.put("BusinessBean", new DefaultDialog(new BusinessBeanPanel()));
		dialogTable.put("Action", new DefaultDialog(new ActionPanel()));
		dialogTable.put("Task", new DefaultDialog(new TaskPanel()));

		// Standard menus exist for BusinessComponent, Action and Task, and context menus for
		// BusinessBean, Action and Task. Any other type finds null and gets no menu.
		standardMenuTable.put("BusinessComponent", loadStandardMenu("BusinessComponent"));
		standardMenuTable.put("Action", loadStandardMenu("Action"));
		standardMenuTable.put("Task", loadStandardMenu("Task"));
		
		contextMenuTable.put("BusinessBean", loadContextMenu("BusinessBean"));
		contextMenuTable.put("Action", loadContextMenu("Action"));
		contextMenuTable.put("Task", loadContextMenu("Task"));
		
	}
    
    /** Sets up the Component Panel */
    public void setupComponentPanel() {
        // Depends on the context holding an IProgram under "current.program"; a missing value
        // throws at getName below.
        businessComponent = (IProgram)applicationContext.getAttribute("current.program");
    	
        title.setText(businessComponent.getName()+" - Business Component Configurator");
		
        // The relative path is resolved against the program by the builder, which is the same file
        // the panels save to.
        BusinessBeanBuilder builder = new BusinessBeanBuilder("business/business.xml", businessComponent);
		application = builder.load();
		
		businessBeanTree = new BusinessBeanTree(application, this);
		businessBeanTree.addTreeSelectionListener(this);
		businessBeanTree.addMouseListener(this);
		
        treeScrollPane.getViewport().setView(businessBeanTree);
        splitPane.setLeftComponent(treeScrollPane);
		
		panelScrollPane.getViewport().setView(businessComponentPanel);
		splitPane.setRightComponent(panelScrollPane);
		
		splitPane.setContinuousLayout(true);
		splitPane.setOneTouchExpandable(true);
		splitPane.setResizeWeight(0.5);
		// The divider starts 130 pixels from the left, and a resize weight of 0.5 shares any extra
		// width equally between the two sides.
		splitPane.setDividerLocation(130);
		
        splitPane.setPreferredSize(new Dimension(800, 600));
        setConstraints(splitPane, 0, 0, 1, 1, 0, new Insets(0, 0, 0, 0),
        	GridBagConstraints.CENTER, 0, 0, 0.0f, 0.0f);
        addComponent(splitPane);
    }
    
    /**
     * A later show for another program's business node builds the panel again for that program.
     */
    public void reload() {
        // Does nothing before the first setup. Afterwards it rebuilds only when the context's
        // program is a different object, because the comparison is by reference and not equals.
        if (businessComponent != null && businessComponent != applicationContext.getAttribute("current.program")) {
            componentPanel.removeAll();
            setupComponentPanel();
        }
    }

    /**
     * Get form title.
     */
    public String getTitle() {
        // Returns null until setupComponentPanel has loaded a program.
        return businessComponent == null ? null : businessComponent.getName()+" - Business Component Configurator";
    }
    
    public boolean actionPanelNeeded()
    {
        return false;
    }
   
	public void valueChanged(TreeSelectionEvent e) {
    	currentNode = (DefaultMutableTreeNode) businessBeanTree.getLastSelectedPathComponent();

    	// The selected node is null when the selection is cleared, for example after a right-click
    	// on empty space.
    	if (currentNode == null) return;
    	// Every node's user object is expected to be an AbstractBusinessBean; any other type
    	// throws ClassCastException.
    	businessComponentBean = (AbstractBusinessBean) currentNode.getUserObject();
		
		System.out.println("Value Changed :>"+businessComponent);
		if (businessComponent == null)
    	    return;
		
	    // The lookup uses the bean's type name, so "Task" gives the TaskPanel. A name with no
	    // entry is logged and the current editor stays on screen.
	    AbstractBusinessBeanPanel panel = (AbstractBusinessBeanPanel) panelTable.get(businessComponentBean.getTypeName());
		if (panel == null) {
			System.out.println("[BusinessBeanManager valueChanged()] No panel available for "+businessComponentBean.getTypeName());
			return;
		}
		
        panel.setApplicationContext(applicationContext);
		// Fields are filled before the rebuild; setup re-adds the same component objects, so the
		// text survives.
		panel.setBusinessBean(businessComponentBean);
		panel.removeAll();
		// removeAll has just emptied the panel, so this test always passes and setup runs on every
		// selection.
		if (panel.getComponentCount() == 0)
			panel.setup();
		
		TreeNodeSet treeNodeSet = getStandardMenu(businessComponentBean.getTypeName());
		// When a type has no standard menu, the previous menu is left in place.
		if (treeNodeSet != null)
			applicationContext.setStandardMenu(treeNodeSet);
		
		panelScrollPane.getViewport().setView(panel);
		// The split pane has to be laid out and repainted again after the viewport's view changes,
		// or the new editor may not appear.
		splitPane.validate();
		splitPane.repaint();
    }

	/**
	 * Reads config/businesscomponentmanager/standardmenu/<type>.xml relative to the working
	 * directory, for example "Task" reads standardmenu/Task.xml. Any failure returns null without
	 * logging.
	 */
	protected TreeNodeSet loadStandardMenu(String type) {
		try {
			XmlTreeBuilder treeBuilder = new XmlTreeBuilder(
				new File("config"+File.separator+
						"businesscomponentmanager"+File.separator+
						"standardmenu"+File.separator+
						type+".xml")
			);

			return treeBuilder.build();
		}
		catch (Exception e) {
			return null;
		}		
	}

	/**
	 * Same path scheme under contextmenu. This form, whose actionPerformed handles commands such
	 * as new.task and delete.action, is passed to the menu. Failures are printed and return null.
	 */
	protected ContextMenu loadContextMenu(String type) {
		try {
			XmlTreeBuilder treeBuilder = new XmlTreeBuilder(
				new File("config"+File.separator+
						"businesscomponentmanager"+File.separator+
						"contextmenu"+File.separator+
						type+".xml")
			);

			ContextMenu contextMenu = new ContextMenu(treeBuilder.build(), this);
			contextMenu.build();
			return contextMenu;
		}
		catch (Exception e) {
			e.printStackTrace();
			return null;
		}		
	}
	
	protected TreeNodeSet getStandardMenu(String type) {
		return (TreeNodeSet) standardMenuTable.get(type);
	}
	
	protected ContextMenu getContextMenu(String type) {
		return (ContextMenu) contextMenuTable.get(type);
	}
    
    /**
     * These values match the split pane's 800x600 preferred size.
     */
    public int getComponentPanelPadX() {
        return 800;
    }
    
    public int getComponentPanelPadY() {
        return 600;
    }
	
	public void mousePressed(MouseEvent me) {
	}
	public void mouseReleased(MouseEvent me) {
	}
	public void mouseClicked(MouseEvent me) {
		// Only the right button is handled. The row under the pointer is selected first, which
		// also fires valueChanged, so the menu acts on the node that was clicked. Clicking empty
		// space gives a null path, which clears the selection and ends at the null check.
		if (me.getButton() == MouseEvent.BUTTON3) {
			businessBeanTree.setSelectionPath(businessBeanTree.getPathForLocation(me.getX(), me.getY()));
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) businessBeanTree.getLastSelectedPathComponent();

			if (node == null) return;
			AbstractBusinessBean businessBean = (AbstractBusinessBean) node.getUserObject();
			ContextMenu contextMenu = getContextMenu(businessBean.getTypeName());
			
			if (contextMenu != null)
			contextMenu.show(businessBeanTree, me.getX(), me.getY());
			
			if (businessBean == null) return;
		}
	}
	public void mouseEntered(MouseEvent me) {
	}
	public void mouseExited(MouseEvent me) {
	}

	public void actionPerformed(ActionEvent ae) {

    	if ("Exit".equals(ae.getActionCommand()))
    		exit();
    	 else if ("new.task".equals(ae.getActionCommand())) {
	        // This prepares the shared editor; the dialog itself shows the separate panel held in
	        // dialogTable.
	        AbstractBusinessBeanPanel panel = (AbstractBusinessBeanPanel) panelTable.get("Task");
	       	System.out.println("panel:>>>"+panel);
        	panel.setApplicationContext(applicationContext);
	        showBusinessDialog("Task");
    	}else if ("new.action".equals(ae.getActionCommand())) {
	        AbstractBusinessBeanPanel panel = (AbstractBusinessBeanPanel) panelTable.get("Action");
	        panel.setApplicationContext(applicationContext);
	        showBusinessDialog("Action");
    	} else if ("delete.action".equals(ae.getActionCommand())) {
    		// Both delete commands remove whichever bean was selected last, whatever its type.
    		removeBusinessComponent();
    	} else if ("delete.task".equals(ae.getActionCommand())) {
    		removeBusinessComponent();
    	}
	}
    
    protected void exit() {
		// Returns to the "appbuilder.manager" form with no parameters.
		applicationContext.showForm("appbuilder.manager", new Hashtable());
	}
    
    public void disappear() {
    	super.disappear();
    }
    
    void showBusinessDialog(String name) {
		// A name with no dialog entry gives null and throws on the next line.
		DefaultDialog dialog = (DefaultDialog) dialogTable.get(name);
		// Making the panel the dialog's listener sends saved and cancelled events to the panel.
		// setParent then lets its saveBusinessDialog add a child under the last selected bean.
		dialog.setDialogEventListener((AbstractBusinessBeanPanel) dialog.getPanel());
		((AbstractBusinessBeanPanel) dialog.getPanel()).setApplicationContext(applicationContext);
		((AbstractBusinessBeanPanel) dialog.getPanel()).setParent(application,businessComponentBean);
		dialog.setModal(true);
        dialog.setLocation(290,124);
        dialog.setPreferredSize(new Dimension(461, 562));
        dialog.pack();
		// The dialog is modal, so this call blocks until the dialog closes.
		dialog.setVisible(true);
    }
    
    void removeBusinessComponent(){
		// Shows a Yes/No confirmation that includes the selected bean's name.
		int value = JOptionPane.showConfirmDialog(((this)),"Do you want to Delete "+businessComponentBean.getName()+"?","Business", JOptionPane.YES_NO_OPTION);
        if (value == JOptionPane.YES_OPTION) { 
        	// The bean is detached from its business parent, and then the whole root is written
        	// back, truncating business.xml first.
        	businessComponentBean.getBusinessParent().removeChild(businessComponentBean);
        	IProgram currentProgram = application.getParent();
        	try {
				FileOutputStream out = new FileOutputStream(currentProgram.getRootDirectory().getAbsolutePath()+File.separator+"business"+File.separator+"business.xml");
				application.save(out);
			}
			catch (IOException ioerr) {
				ioerr.printStackTrace();
			}
        }else if (value == JOptionPane.NO_OPTION) {
        	return;
        }
    }

	//BusinessBeanListeners

	public void businessBeanSaved(BusinessBeanEvent event) {
	}
	
	public void businessBeanAdded(BusinessBeanEvent event) {
		System.out.println("\n\n BusinessBeanManager.businessBeanAdded()");
		// Builds a node whose user object is the new bean, which valueChanged and mouseClicked
		// rely on when casting.
		DefaultMutableTreeNode businessNode = new DefaultMutableTreeNode(event.getBusinessBean().getName());
		businessNode.setUserObject(event.getBusinessBean());	
		// Registers this manager on the new bean so events about that bean also reach this form.
		event.getBusinessBean().addBusinessBeanListener(this);
		
		// Appends under the last selected node and reloads only that subtree. currentNode must be
		// set, or this throws.
		currentNode.add(businessNode);
        ((DefaultTreeModel) businessBeanTree.getModel()).reload(currentNode);
	}
	
	public void businessBeanRemoved(BusinessBeanEvent event) {
		// Removes the last selected node, whatever bean the event names, and then reloads the
		// whole tree.
		currentNode.removeFromParent();
        ((DefaultTreeModel) businessBeanTree.getModel()).reload();
	}

}
