/*
 * Draws workspace tree rows with the default renderer, then replaces the icon with a small one
 * chosen by how the node's text begins.
 */
package com.taltalix.apps.tahoe.appbuilder.manager;

import java.awt.Component;
import java.awt.Image;

import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

public class WorkspaceTreeCellRenderer extends DefaultTreeCellRenderer {

	public Component getTreeCellRendererComponent(JTree tree, Object value,
			boolean sel, boolean expanded, boolean leaf, int row,
			boolean hasFocus) {
		super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf,
				row, hasFocus);
		// The first matching prefix wins; text matching none keeps the icon the default renderer
		// set.
		if (value.toString().startsWith("[Application]"))
			setIcon(getIcon("images/Application.jpg"));
		else if (value.toString().startsWith("[Module]"))
			setIcon(getIcon("images/Module.jpg"));
		else if (value.toString().startsWith("[Program]"))
			setIcon(getIcon("images/Program.jpg"));
		else if (value.toString().startsWith("GUI"))
			setIcon(getIcon("images/GUI.jpg"));
		else if (value.toString().startsWith("business"))
			setIcon(getIcon("images/BusinessLayer.jpg"));
		else if (value.toString().startsWith("webservice"))
			setIcon(getIcon("images/WebServices.jpg"));

		return this;
	}

	/**
	 * Loads the image from a path relative to the working directory on every call and scales it to
	 * 10x10 pixels.
	 */
	public ImageIcon getIcon(String path) {
		ImageIcon icon = new ImageIcon(path);
		icon.setImage(icon.getImage().getScaledInstance(10, 10,
				Image.SCALE_SMOOTH));
		return icon;
	}
}
