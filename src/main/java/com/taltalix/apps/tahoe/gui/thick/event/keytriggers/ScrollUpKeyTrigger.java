/*
 * Scrolling up steps the data handler back one record; modifier ignored.
 */
package com.taltalix.apps.tahoe.gui.thick.event.keytriggers;

public class ScrollUpKeyTrigger extends DefaultKeyTrigger {
	@Override
	protected void executeInternal(int modifier) {
		richClientDataHandler.previousRecord();
		
	}
}
