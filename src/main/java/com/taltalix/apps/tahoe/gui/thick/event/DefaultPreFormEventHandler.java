/*
 * Does nothing but return CONTINUE, so handling always carries on.
 */
package com.taltalix.apps.tahoe.gui.thick.event;

public class DefaultPreFormEventHandler implements IRichClientEventListener {
	public int notify(RichClientEvent event) {
		return EventConstants.CONTINUE;
	}
}
