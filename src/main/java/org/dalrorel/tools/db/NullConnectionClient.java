/*
 * Marks a pooled connection as free; getId returns how many instances have been created.
 */
package org.dalrorel.tools.db;

public final class NullConnectionClient implements ConnectionClient {

	static long nullClientCount=0;
	
	public NullConnectionClient() {
		nullClientCount ++;
	}

	public void notify(int event, Object arguments) {
		//do nothing
	}

	public long getId() {
		return nullClientCount;
	}
}
