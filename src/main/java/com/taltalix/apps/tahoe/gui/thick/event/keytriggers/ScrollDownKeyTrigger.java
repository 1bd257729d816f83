/*
 * Scrolling down steps the data handler to the next record; modifier ignored.
 */
package com.taltalix.apps.tahoe.gui.thick.event.keytriggers;

public class ScrollDownKeyTrigger extends DefaultKeyTrigger {
	@Override
	protected void executeInternal(int modifier) {
		richClientDataHandler.nextRecord();
		
	}
	
}
