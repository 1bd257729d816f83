package org.dalrorel.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.MenuElement;

import org.dalrorel.ds.models.tree.TreeNode;
import org.dalrorel.ds.models.tree.TreeNodeSet;

/**
 * A popup menu built from a TreeNodeSet the same way as ConfigurableMenuBar: the children of the
 * root are the primary menus, a node's name is its label and its identity the action command.
 */
public class ContextMenu extends JPopupMenu implements ActionListener {

	protected TreeNodeSet treeNodeSet = null;
	protected ActionListener actionListener = null;
	/**
	 * The primary menus keyed by node identity.
	 */
	protected Hashtable primaryMenus = new Hashtable();

	public ContextMenu(TreeNodeSet treeNodeSet) {
		this(treeNodeSet, null);
	}

	public ContextMenu(TreeNodeSet treeNodeSet, ActionListener actionListener) {
		this.treeNodeSet = treeNodeSet;
		this.actionListener = actionListener;
	}

	public void build() {
		removeAll();
		// Cleared along with removeAll, so lookups never return a menu from an earlier build.
		primaryMenus.clear();
		TreeNode[] children = treeNodeSet.root().childList();
		for (int i = 0; i < children.length; i++) {
			// Items report to this popup, as in the menu bar, so the listener can be swapped
			// without rebuilding.
			JMenuItem item = ConfigurableMenuBar.createMenuItem(children[i], this);
			// If two root children share an identity, the map keeps only the later one, though
			// both menus are added.
			primaryMenus.put(children[i].identity().toString(), item);
			add(item);
		}
	}

	/**
	 * Returns the primary menu whose node identity, and so action command, is the given one, or
	 * null.
	 */
	public MenuElement getPrimaryMenu(String name) {
		// The cast holds because only JMenuItem values are stored. A null name makes Hashtable
		// throw NullPointerException.
		return (MenuElement) primaryMenus.get(name);
	}

	public void actionPerformed(ActionEvent ae) {
		if (actionListener != null)
			actionListener.actionPerformed(ae);
	}
}
