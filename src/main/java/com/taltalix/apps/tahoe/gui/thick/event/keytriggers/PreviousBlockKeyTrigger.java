package com.taltalix.apps.tahoe.gui.thick.event.keytriggers;

public class PreviousBlockKeyTrigger extends DefaultKeyTrigger {

	/**
	 * Intentionally empty. A user trigger can still take over.
	 */
	protected void executeInternal(int level) {
		// no action for this key
	}
}
