package com.sun.java.swing.plaf.windows;

import javax.swing.plaf.metal.MetalLookAndFeel;

/**
 * Stand-in for the Windows look and feel, which the JDK has only on Windows: a plain
 * look and feel over Metal, so that the programs that set it can start on any system.
 */
public class WindowsLookAndFeel extends MetalLookAndFeel {
	public String getName() {
		return "Windows";
	}

	public String getID() {
		return "Windows";
	}

	public String getDescription() {
		return "Stand-in for the Windows look and feel";
	}
}
