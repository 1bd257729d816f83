package com.taltalix.apps.tahoe.gui.thick.event;

/**
* The IRichClientEventListener is the listener interface for receiving
* "RichClient Declarative" events.
* The class that is interested in processing an event implements this
* interface and notify() method.
*/
public interface IRichClientEventListener extends java.util.EventListener {
	/**
	 * notify() is invoked when a RichClientEvent occurs.
	 * @return continue or abort the event
	 * @param event The RichClientEvent
	 */
	public int notify(RichClientEvent event);
}
