package org.dalrorel.common.application;

/**
 * Runs an XSL transformation from the command line arguments
 * (<code>-IN xml -XSL xsl -OUT out</code>), handing them on to Xalan's
 * <code>org.apache.xalan.xslt.Process</code>.
 */
public class Process {

	public static void main(String[] args) {
		// Arguments pass through unchanged, so Xalan's own options and defaults apply.
		org.apache.xalan.xslt.Process.main(args);
	}
}
