package org.dalrorel.tools.db;

public interface ConnectionClient {

	/**
	 * Event codes passed to notify(). The pool sends CLOSING just before it closes a client's
	 * connection.
	 */
	public static final int LOST_CONNECTION=100;

	public static final int CLOSING=101;

	public static final int CLOSED=102;
	
	void notify(int event, Object arguments);
	
	/**
	 * Returns the numeric id of this client. The pool uses it to look up
	 * the connection handed out to the client.
	 */
	long getId();
}
