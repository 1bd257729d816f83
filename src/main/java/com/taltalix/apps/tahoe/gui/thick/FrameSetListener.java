package com.taltalix.apps.tahoe.gui.thick;

/**
 * Receives notice of frames being added to or removed from a frameset.
 */
public interface FrameSetListener {

	/**
	 * Called when a frame is added to the frameset.
	 *
	 * @param e the event describing the screen added.
	 */
	public void frameAdded(FrameSetEvent e);

	/**
	 * Called when a frame is removed.
	 * 
	 * @param e the event describing the screen removed.
	 */
	public void frameRemoved(FrameSetEvent e);

}
