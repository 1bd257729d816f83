/*
 * Prints its class name and notify() on each call, then returns CONTINUE.
 */
package com.taltalix.apps.tahoe.gui.thick.event;

public class DefaultPostFormEventHandler
	implements IRichClientEventListener
{
	public int notify(RichClientEvent event) {
		System.out.println(getClass().getName() + " notify()");
		return EventConstants.CONTINUE;
	}
}
