/*
 * Callback interface notified with a ServerConnectionEvent when a server connection is added,
 * removed or updated.
 */
package com.taltalix.apps.tahoe.appbuilder.manager;

import java.util.EventListener;

public interface ServerConnectionListener extends EventListener
{
	public void serverConnectionAdded(ServerConnectionEvent evt);
	public void serverConnectionRemoved(ServerConnectionEvent evt);
	public void serverConnectionUpdated(ServerConnectionEvent evt);
}
