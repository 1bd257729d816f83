package com.taltalix.apps.tahoe.gui.thick;

/**
 * Moves the focus forward or backward within a block.
 */
public interface IGridFocusHandler {
	
	/**
	 * Moves focus one step within the working block.
	 */
	void focusForward(IRichClientBlock workingBlock);
	
	void focusBackward(IRichClientBlock workingBlock);
	
}
