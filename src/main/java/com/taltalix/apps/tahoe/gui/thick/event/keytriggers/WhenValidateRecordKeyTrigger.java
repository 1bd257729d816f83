/*
 * A key trigger whose action does nothing, whatever the modifier.
 */
package com.taltalix.apps.tahoe.gui.thick.event.keytriggers;

public class WhenValidateRecordKeyTrigger extends DefaultKeyTrigger {
	@Override
	protected void executeInternal(int modifier) {
	}
}
