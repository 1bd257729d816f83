package com.l2fprod.common.swing;

import com.l2fprod.common.swing.plaf.JTaskPaneGroupAddon;
import com.l2fprod.common.swing.plaf.LookAndFeelAddons;
import com.l2fprod.common.swing.plaf.TaskPaneGroupUI;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.LayoutManager;

import javax.swing.Icon;
import javax.swing.JPanel;

/**
 * Stand-in for com.l2fprod.common.swing.JTaskPaneGroup of l2fprod-common. The served 6.9.1 has
 * no setCollapsable(boolean) and no getCollapsiblePaneInstance(), which the rich client calls;
 * this stand-in shadows it and keeps the served look: its UI delegate (TaskPaneGroupUI, from the
 * served JTaskPaneGroupAddon) draws the title bar and expands or collapses the group when the
 * title is clicked.
 * <p>
 * A titled group whose children live in the content pane of a JCollapsiblePane, the first and
 * only child of the group. A group made not collapsable stays expanded.
 */
public class JTaskPaneGroup extends JPanel {

	public static final String UI_CLASS_ID = "TaskPaneGroupUI";

	static {
		LookAndFeelAddons.contribute(new JTaskPaneGroupAddon());
	}

	private String title;
	private Icon icon;
	private boolean special;
	private boolean expanded = true;
	private boolean scrollOnExpand;
	private boolean collapsable = true;
	private JCollapsiblePane collapsePane;

	public JTaskPaneGroup() {
		collapsePane = new JCollapsiblePane();
		super.setLayout(new BorderLayout(0, 0));
		super.addImpl(collapsePane, BorderLayout.CENTER, -1);
		updateUI();
		setFocusable(true);
	}

	public Container getContentPane() {
		return collapsePane.getContentPane();
	}

	/**
	 * Returns the collapsible pane that holds the content, e.g. to listen to its collapsing.
	 */
	public JCollapsiblePane getCollapsiblePaneInstance() {
		return collapsePane;
	}

	public void updateUI() {
		// JPanel's constructor calls this before the collapsible pane exists.
		if (collapsePane == null) {
			return;
		}
		setUI((TaskPaneGroupUI) LookAndFeelAddons.getUI(this, TaskPaneGroupUI.class));
	}

	public String getUIClassID() {
		return UI_CLASS_ID;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		String old = this.title;
		this.title = title;
		firePropertyChange("title", old, title);
	}

	/**
	 * Always null, as nothing sets it; l2fprod's group has setIcon.
	 */
	public Icon getIcon() {
		return icon;
	}

	public boolean isSpecial() {
		// Always false, as nothing sets it; l2fprod's group has setSpecial.
		return special;
	}

	public void setScrollOnExpand(boolean scrollOnExpand) {
		boolean old = this.scrollOnExpand;
		this.scrollOnExpand = scrollOnExpand;
		firePropertyChange("scrollOnExpand", old, scrollOnExpand);
	}

	public boolean isScrollOnExpand() {
		return scrollOnExpand;
	}

	/**
	 * Expands or collapses the content; a group that is not collapsable ignores collapsing.
	 */
	public void setExpanded(boolean expanded) {
		if (!expanded && !collapsable) {
			return;
		}
		if (this.expanded != expanded) {
			this.expanded = expanded;
			collapsePane.setCollapsed(!expanded);
			firePropertyChange("expanded", !expanded, expanded);
		}
	}

	public boolean isExpanded() {
		return expanded;
	}

	/**
	 * The group expands and collapses at once, without animation.
	 */
	public boolean isAnimated() {
		// Fixed false with no setter, unlike l2fprod's group, which animates by default and has
		// setAnimated.
		return false;
	}

	/**
	 * A group that is not collapsable is expanded and stays so.
	 */
	public void setCollapsable(boolean collapsable) {
		if (!collapsable) {
			setExpanded(true);
		}
		this.collapsable = collapsable;
	}

	/**
	 * Children go to the content pane.
	 */
	protected void addImpl(Component comp, Object constraints, int index) {
		getContentPane().add(comp, constraints, index);
	}

	/**
	 * Sets the layout of the content pane.
	 */
	public void setLayout(LayoutManager mgr) {
		// JPanel's constructor sets a layout before the collapsible pane exists.
		if (collapsePane == null) {
			super.setLayout(mgr);
		} else {
			getContentPane().setLayout(mgr);
		}
	}

	public void remove(Component comp) {
		getContentPane().remove(comp);
	}

	public void removeAll() {
		getContentPane().removeAll();
	}
}
