/*
 * Pools JDBC connections in one Hashtable whose keys are either connections, mapped to the client
 * holding them, or client ids, mapped to clients. A connection mapped to a NullConnectionClient
 * counts as free. getConnection takes the first free connection, or opens a new one while under
 * max, and returnConnection marks a connection free again. The free field caches the free count.
 * shrink closes free connections when that count exceeds min, and it can run from an
 * AutoShrinkThread started in init.
 */
package org.dalrorel.tools.db;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

public class SimpleConnectionPool extends Hashtable<Object, Object> implements ConnectionPool {
	
	Properties connectionProps=null;
	
	int free;
	
	Vector freeConnections=null;
	
	int initial;
	
	int growth;
	
	int max;
	
	int min;
	
	boolean autoShrink=true;
	
	AutoShrinkThread autoShrinkThread=null;
	
	public SimpleConnectionPool() {
		super();
	}
	
	public SimpleConnectionPool(Properties connectionProps, int initial, int growth, int min, int max, boolean autoShrink) {
		this.connectionProps=connectionProps;
		this.initial=initial;
		this.growth=growth;
		this.min=min;
		this.max=max;
		this.autoShrink=autoShrink;
		init();
	}

	public SimpleConnectionPool(Properties connectionProps) {
		// Defaults are 4 initial connections, growth 2, min 4, max 40 and auto-shrink off.
		this(connectionProps,4,2,4,40,false);
	}
	
	void init() {
		// Connections that fail to open are skipped, so the pool may start with fewer than
		// initial.
		for(int i=0; i < initial; i++) {
			try {
				put (createConnection(), new NullConnectionClient());
			} catch(SQLException se) {
				//we simply skip over it. if the database is not reachable now,
				//connections could later on be created.
			}
		}
		free=freeConnectionCount();
		if(autoShrink) {
			autoShrinkThread= new AutoShrinkThread(this);
			autoShrinkThread.start();
		}
	}
	
	
	public synchronized Connection getConnection(ConnectionClient client) {
		Connection con=getFreeConnection();
		if(con == null) {
			return null;
		}
		put(con,client);
		// The client is also stored under its id so that getConnectionByClientId can find it.
		put(client.getId(),client);
		System.out.println("in simpleconnectionpool"+client.getId());
		// The counter is recounted whenever a connection is handed out or returned.
		free=freeConnectionCount();
		return con;
	}
	
	Connection createConnection() throws SQLException {
		Connection con=null;
		con=ConnectionWrapper.getDefaultConnection(connectionProps);
		return con;
	}
	
	/**
	 * Returns the first free connection found. If none is free, it opens a new one that is not
	 * stored until getConnection puts it, or returns null if the pool is at max or that fails.
	 */
	Connection getFreeConnection() {
		Enumeration keys=keys();
		int count=0;
		while(keys.hasMoreElements()) {
			Object key=keys.nextElement();
			//the table also maps client ids to clients
			if(!(key instanceof Connection)) {
				continue;
			}
			count++;
			Connection con=(Connection) key;
			ConnectionClient client=(ConnectionClient)get(con);
			if(client instanceof NullConnectionClient) {
				return con;
			}
		}
		
		// count includes both free and in-use connections, so with max 40 and 40 keyed connections
		// no new one is opened.
		if(count >= max) {
			return null;
		}
		try {
			return createConnection();
		} catch(SQLException sqlError) {
			sqlError.printStackTrace();
			return null;
		}
	}
	
	public synchronized boolean returnConnection(Connection con, ConnectionClient client) {
		// The client argument is not read. The connection is remapped to a new free marker, and
		// the method returns false in every case.
		put(con,new NullConnectionClient());
		free=freeConnectionCount();
		return false;
	}

	public int free() {
		return free;
	}

	public int initial() {
		return initial;
	}

	public int max() {
		return max;
	}

	public int min() {
		return min;
	}
	
	public boolean isAutoShrinkEnabled() {
		return autoShrink;
	}
	
	protected void finalize() throws Throwable {
		closeAll();
	}
	
	void close(Connection connection) {
		try {
			ConnectionClient client= (ConnectionClient)get(connection);
			// The holder is notified with CLOSING before the connection closes. If close fails,
			// the entry stays in the table.
			client.notify(ConnectionClient.CLOSING,"Closing connection");
			connection.close();
			remove(connection);
		} catch(SQLException sqlError) {
			sqlError.printStackTrace();
		}
	}
	
	public void closeAll() {
		try {
			// kill ends the loop after its current pass, and interrupt cuts the sleep short.
			if(autoShrinkThread != null) {
				autoShrinkThread.kill();
				autoShrinkThread.interrupt();
			}
		} catch(RuntimeException t) {
			//if thread is yet not started, interrupting a thread will raise 
			//a Runtime exception. hence the try catch block.
			t.printStackTrace();
		}
		
		synchronized(this) {
			Enumeration keys=keys();
			while(keys.hasMoreElements()) {
				Object key=keys.nextElement();
				if(!(key instanceof Connection)) {
					continue;
				}
				Connection con=(Connection) key;
				close(con);
			}
		}
	}
	
	int freeConnectionCount() {
		Enumeration keys=keys();
		int count=0;
		while(keys.hasMoreElements()) {
			Object key=keys.nextElement();
			if(!(key instanceof Connection)) {
				continue;
			}
			Connection con= (Connection)key;
			ConnectionClient client= (ConnectionClient) get(con);
			if(client instanceof NullConnectionClient) {
				count++;
			}
		}
		return count;
	}
	
	public synchronized void shrink() {
		// Only the cached count is compared, and once it is above min every free connection is
		// closed, not just the excess: with min 4 and 6 free, all 6 go.
		if(free > min) {
			Enumeration keys=keys();
			while(keys.hasMoreElements()) {
				Object key=keys.nextElement();
				if(!(key instanceof Connection)) {
					continue;
				}
				Connection con= (Connection)key;
				ConnectionClient client= (ConnectionClient) get(con);
				if(client instanceof NullConnectionClient) {
					try {
						con.close();
					} catch(SQLException sqlError) {
						sqlError.printStackTrace();
					}
					// The entry is removed even when close throws, and free drops by one for each
					// entry removed.
					remove(con);				
					free--;
				}
			}
		}
	}

	@Override
	public Connection getConnectionByClientId(long clientId) {
		ConnectionClient client = (ConnectionClient) get(clientId);
		Connection con = null;
		Enumeration keys=keys();
		// An unknown id leaves client null and skips the scan; otherwise the last matching
		// connection found is returned.
		while(client != null && keys.hasMoreElements()) {
			Object key=keys.nextElement();
			if(key instanceof Connection && get(key) == client) {
				con=(Connection) key;
			}
		}
		return con;
	}
	
	
}
