/*
 * Logs the identifier and value of the component whose state changed, then returns 1000 without
 * changing anything.
 */
package com.taltalix.apps.tahoe.gui.thick.event;

import com.taltalix.apps.tahoe.gui.thick.IRichClientComponent;

public class WhenStateChangedHandler implements IRichClientEventListener {

	@Override
	public int notify(RichClientEvent clientEvent) {
		IRichClientComponent originator = clientEvent.getOriginator();
		System.out.println("WhenStateChangedHandler!!!!Component " + originator.getIdentifier() + " value " + originator.getValue());

		return 1000;
	}
}
