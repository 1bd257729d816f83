/*
 * Builds a single-row panel of icon buttons from the "tools" property group of the application
 * configuration. The constructor only stores the configuration, so build must be called before any
 * button appears. Each button's action command is its tool name, and every button reports to this
 * panel's actionPerformed.
 */
package org.dalrorel.ui;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;

import org.dalrorel.common.config.ConfigTable;

public class DefaultToolBar extends JPanel implements ActionListener {

	/**
	 * Application configuration details
	 */
	ConfigTable applicationConfig = null;
	protected Hashtable primaryMenus = new Hashtable();

	public DefaultToolBar(ConfigTable applicationConfig) {
		this.applicationConfig = applicationConfig;
	}

	public void build() {
		Properties toolHnadler = applicationConfig.getProperties("tools");
		Enumeration toolNames = toolHnadler.propertyNames();
		// With one row fixed, GridLayout takes the column count from the number of buttons added,
		// so every tool stays in one row whatever the count.
		setLayout(new GridLayout(1, 4));
		while (toolNames.hasMoreElements()) {
			String toolName = (String) toolNames.nextElement();
			String toolPath = toolHnadler.getProperty(toolName);
			// Tool order follows the Properties enumeration, not the order of entries in the
			// configuration.
			JButton toolLabel = new JButton(createImageIcon(toolPath, toolName));
			toolLabel.setActionCommand(toolName);
			toolLabel.addActionListener(this);
			add(toolLabel);
		}
	}

	// Returns an ImageIcon, or null if the path was null.
	protected static ImageIcon createImageIcon(String path, String description) {
		if (path == null) {
			System.err.println("Resource not found: " + path);
			return null;
		} else {
			// The path is read as a file-system path, not a classpath resource.
			return new ImageIcon(path, description);
		}
	}

	// Action Handlers.
	public void actionPerformed(ActionEvent ae) {

		JComponent comp = (JComponent) ae.getSource();
		System.out.println("Command :> " + ae.getActionCommand());
		// only logs the command for now.
	}
}
