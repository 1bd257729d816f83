/*
 * Runs the code of the root-level event that shares the incoming event's name, then returns
 * CONTINUE.
 */
package com.taltalix.apps.tahoe.gui.thick.event;

import com.taltalix.apps.tahoe.gui.Event;
import com.taltalix.apps.tahoe.gui.thick.IRichClientComponent;

public class CodeRunner
	implements IRichClientEventListener
{
	public int notify(RichClientEvent richClientEvent) {
		IRichClientComponent component = richClientEvent.getOriginator();

		Event tahoeEvent = component.getRoot().findEventByName(richClientEvent.getName());
		// Set before execute() so the source is already in place while the code runs.
		tahoeEvent.setEventSource(component);
		tahoeEvent.getCodeExecutor().execute();

		return EventConstants.CONTINUE;
	}
}
