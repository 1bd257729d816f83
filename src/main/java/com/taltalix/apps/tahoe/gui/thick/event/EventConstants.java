package com.taltalix.apps.tahoe.gui.thick.event;

/**
 * This interface holds constants for the uses of events.
 */
public interface EventConstants
{
	/**
	* This constant is used to indicate the continuation of the next
	* event operation or handler.
	*/
	public final int CONTINUE = 1000;

	/**
	* This constant is used to indicate the termination of the current
	* event operation or handler.
	*/
	public final int ABORT    = 1001;
}
