package org.dalrorel.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

import org.dalrorel.ds.models.tree.ParentNode;
import org.dalrorel.ds.models.tree.TreeNode;
import org.dalrorel.ds.models.tree.TreeNodeSet;

/**
 * A menu bar built from a TreeNodeSet, such as one read by XmlTreeBuilder. Each child of the root
 * becomes a menu; parent nodes become (sub)menus and leaf nodes menu items. A node's name is the
 * label shown and its identity the action command. Every item reports to this bar, which hands
 * the event on to the current action listener, so the listener can be replaced at any time.
 */
public class ConfigurableMenuBar extends JMenuBar implements ActionListener {

	protected TreeNodeSet treeNodeSet = null;
	protected ActionListener actionListener = null;

	public ConfigurableMenuBar(TreeNodeSet treeNodeSet) {
		this(treeNodeSet, null);
	}

	public ConfigurableMenuBar(TreeNodeSet treeNodeSet, ActionListener actionListener) {
		this.treeNodeSet = treeNodeSet;
		this.actionListener = actionListener;
	}

	/**
	 * Replaces the menus with those of the tree.
	 */
	public void build() {
		removeAll();
		// Needs a tree with a root. A root with no children leaves an empty bar.
		TreeNode[] children = treeNodeSet.root().childList();
		for (int i = 0; i < children.length; i++) {
			// Items are wired to this bar rather than to actionListener, so setActionListener
			// takes effect without rebuilding the menus.
			add(createMenuItem(children[i], this));
		}
		// The menus may change after the bar is already shown, so layout and painting are redone
		// here.
		revalidate();
		repaint();
	}

	/**
	 * Sets another tree and rebuilds the menus from it.
	 */
	public void setDataTree(TreeNodeSet treeNodeSet) {
		this.treeNodeSet = treeNodeSet;
		build();
	}

	public TreeNodeSet getTreeNodeSet() {
		return treeNodeSet;
	}

	public void setActionListener(ActionListener actionListener) {
		this.actionListener = actionListener;
	}

	/**
	 * The event keeps the menu item as its source.
	 */
	public void actionPerformed(ActionEvent ae) {
		// Events arriving while no listener is set are dropped.
		if (actionListener != null)
			actionListener.actionPerformed(ae);
	}

	/**
	 * Creates the menu for a parent node, with its whole subtree, or the item for a leaf node.
	 * Items fire their node's identity to the given listener.
	 */
	static JMenuItem createMenuItem(TreeNode node, ActionListener listener) {
		// A parent node always becomes a menu, even with no children. An empty menu fires no
		// action.
		if (node instanceof ParentNode) {
			JMenu menu = new JMenu(node.toString());
			TreeNode[] children = ((ParentNode) node).childList();
			for (int i = 0; i < children.length; i++) {
				menu.add(createMenuItem(children[i], listener));
			}
			return menu;
		}
		JMenuItem item = new JMenuItem(node.toString());
		// The identity must not be null, because toString is called on it.
		item.setActionCommand(node.identity().toString());
		item.addActionListener(listener);
		return item;
	}
}
