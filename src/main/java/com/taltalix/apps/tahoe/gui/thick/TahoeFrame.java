/*
 * Empty panel; its constructor accepts a frame's DOM element but ignores it.
 */
package com.taltalix.apps.tahoe.gui.thick;

import javax.swing.JPanel;

import org.w3c.dom.Element;

public class TahoeFrame extends JPanel {
	public TahoeFrame(Element frameNode) {
	}
}
