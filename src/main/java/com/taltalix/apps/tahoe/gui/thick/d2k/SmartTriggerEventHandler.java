/*
 * Handles a client event by finding the event of the same name on the originating component's root
 * and running its smart triggers in turn. The first trigger returning 1001 stops the rest and 1001
 * is passed back; otherwise, including when no such event exists, the result is 1000.
 */
package com.taltalix.apps.tahoe.gui.thick.d2k;

import com.taltalix.apps.tahoe.gui.Event;
import com.taltalix.apps.tahoe.gui.thick.IRichClientComponent;
import com.taltalix.apps.tahoe.gui.thick.event.IRichClientEventListener;
import com.taltalix.apps.tahoe.gui.thick.event.RichClientEvent;

import java.util.Vector;

public class SmartTriggerEventHandler implements IRichClientEventListener {

	public SmartTriggerEventHandler() {
		super();
	}
	
	public int notify(RichClientEvent richClientEvent) {
		System.out.println("SmartTriggerEventHandler.notify() " + "[" + richClientEvent.getOriginator().getIdentifier() + "." + richClientEvent.getName() + "]");
		IRichClientComponent component = richClientEvent.getOriginator();
		Event event = component.getRoot().findEventByName(richClientEvent.getName());
		
		if(event != null) {
			int result = fireEvent(event, richClientEvent);
			if(result == 1001) {
				return result;
			}
		}

		return 1000;
	}
	
	int fireEvent(Event event, RichClientEvent richClientEvent) {
		Vector<ISmartTrigger> smartTriggers = event.getSmartTriggers();
		// Vector order decides which triggers run before a 1001 halts the chain.
		for (ISmartTrigger smartTrigger : smartTriggers) {
			int result = smartTrigger.execute(richClientEvent);

			if(result == 1001) {
				return result;
			}
		}
		return 1000;
	}

}
