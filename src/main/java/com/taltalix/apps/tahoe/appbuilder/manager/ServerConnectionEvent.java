/*
 * Event that carries the IServerConnection it concerns, which also serves as its source.
 */
package com.taltalix.apps.tahoe.appbuilder.manager;

import java.util.EventObject;

public class ServerConnectionEvent extends EventObject
{
	IServerConnection connection = null;

	public ServerConnectionEvent(IServerConnection connection)
	{
		super(connection);
		this.connection = connection;
	}


	public IServerConnection getServerConnection()
	{
		return this.connection;
	}

}
