package com.taltalix.apps.tahoe.appbuilder.guidesigner.codeconfigurator;

/**
 * A loop statement with a body, and the code lines where it starts and ends.
 */
public interface LoopExecutor {
	public boolean hasExecBlock();

	/**
	 * The start and end lines mark where the loop sits in the configured code.
	 */
	public void setStartLine(int val);

	public void setEndLine(int val);

	public int getStartLine();

	public int getEndLine();
}
