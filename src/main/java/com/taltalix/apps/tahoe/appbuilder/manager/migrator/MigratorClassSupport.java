/*
 * An empty button subclass that serves as the migrator's design-time widget.
 */
package com.taltalix.apps.tahoe.appbuilder.manager.migrator;

import javax.swing.JButton;

public class MigratorClassSupport extends JButton {
	
}
