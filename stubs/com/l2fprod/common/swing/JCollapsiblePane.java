package com.l2fprod.common.swing;

import com.taltalix.apps.tahoe.gui.thick.CollapseListener;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;

/**
 * Stand-in for com.l2fprod.common.swing.JCollapsiblePane of l2fprod-common. The served 6.9.1
 * has no addCollapseListener(CollapseListener), which the rich client uses to resize its blocks
 * when a task pane group collapses or expands; this stand-in shadows it.
 * <p>
 * A panel whose children live in a content pane. Collapsed, the content pane is hidden and the
 * pane asks for no height; each change of state is told to the collapse listeners.
 */
public class JCollapsiblePane extends JPanel {

	private JPanel contentPane;
	private boolean collapsed = false;
	private List<CollapseListener> collapseListeners = new ArrayList<CollapseListener>();

	public JCollapsiblePane() {
		super.setLayout(new BorderLayout(0, 0));
		contentPane = new JPanel();
		super.addImpl(contentPane, BorderLayout.CENTER, -1);
		setOpaque(false);
	}

	public Container getContentPane() {
		return contentPane;
	}

	/**
	 * Sets the layout of the content pane.
	 */
	public void setLayout(LayoutManager mgr) {
		// JPanel's constructor sets a layout before the content pane exists.
		if (contentPane == null) {
			super.setLayout(mgr);
		} else {
			contentPane.setLayout(mgr);
		}
	}

	/**
	 * Children go to the content pane.
	 */
	protected void addImpl(Component comp, Object constraints, int index) {
		contentPane.add(comp, constraints, index);
	}

	public void remove(Component comp) {
		contentPane.remove(comp);
	}

	public void removeAll() {
		contentPane.removeAll();
	}

	public boolean isCollapsed() {
		return collapsed;
	}

	/**
	 * Collapses or expands the pane, lays it out again and then tells the listeners, so they see
	 * the new state in isCollapsed.
	 */
	public void setCollapsed(boolean val) {
		if (collapsed == val) {
			return;
		}
		collapsed = val;
		// The content is hidden at once; l2fprod's pane animates collapsing by default.
		contentPane.setVisible(!val);
		revalidate();
		repaint();
		firePropertyChange("collapsed", !val, val);

		CollapseListener[] listeners = collapseListeners.toArray(new CollapseListener[0]);
		for (int i = 0; i < listeners.length; i++) {
			if (val) {
				listeners[i].collapsed();
			} else {
				listeners[i].expanded();
			}
		}
	}

	public void addCollapseListener(CollapseListener listener) {
		collapseListeners.add(listener);
	}

	/**
	 * Collapsed, the pane keeps the width of its content and asks for no height.
	 */
	public Dimension getPreferredSize() {
		if (collapsed && !isPreferredSizeSet()) {
			return new Dimension(contentPane.getPreferredSize().width, 0);
		}
		return super.getPreferredSize();
	}

	public Dimension getMinimumSize() {
		if (collapsed && !isMinimumSizeSet()) {
			return new Dimension(contentPane.getMinimumSize().width, 0);
		}
		return super.getMinimumSize();
	}
}
