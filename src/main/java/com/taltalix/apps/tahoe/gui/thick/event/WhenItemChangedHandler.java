/*
 * Runs each event attached to the originator's root component. Before running an event's code
 * executor it sets the originator as that event's source, and afterwards it logs the originator's
 * identifier and value.
 */
package com.taltalix.apps.tahoe.gui.thick.event;

import com.taltalix.apps.tahoe.gui.Event;
import com.taltalix.apps.tahoe.gui.thick.IRichClientComponent;

import java.util.Enumeration;

public class WhenItemChangedHandler implements IRichClientEventListener {

	@Override
	public int notify(RichClientEvent richClientEvent) {
		IRichClientComponent originator = richClientEvent.getOriginator();
		
		System.out.println("CodeRunner.notify() " + originator);
		System.out.println("CodeRunner.notify() " + originator.getRoot());
		
		Enumeration events = originator.getRoot().getEvents();
		while (events.hasMoreElements()) {
			Event evt = (Event) events.nextElement();
			// The source is set before execute, so the executed code sees the component that
			// changed.
			evt.setEventSource(originator);
			evt.getCodeExecutor().execute();
		}
		
		System.out.println("This is ItemChangedHandler" + originator.getIdentifier() + " " + originator.getValue());

		return 1000;
	}

}
