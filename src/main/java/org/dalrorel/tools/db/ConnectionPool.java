package org.dalrorel.tools.db;

import java.sql.Connection;

public interface ConnectionPool {

	/**
	 * Returns a connection object whoes events are managed by the given client.
	 */
	Connection getConnection(ConnectionClient client);
	
	Connection getConnectionByClientId(long clientId);
	
	/**
	 * Hands the connection back so the pool can give it to another client.
	 */
	boolean returnConnection(Connection con, ConnectionClient client);
	
	int size();
	
	int free();

	int initial();

	int max();

	int min();
	
	boolean isAutoShrinkEnabled();
	
	/**
	 * Called periodically by AutoShrinkThread when auto-shrink is enabled.
	 */
	void shrink();
	
	void closeAll();
}
