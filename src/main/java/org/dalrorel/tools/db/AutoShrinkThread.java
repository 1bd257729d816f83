/*
 * Runs a background loop that calls shrink on the pool and then sleeps, repeating until kill sets
 * the flag. If the sleep is interrupted, the exception is printed and the loop goes on.
 */
package org.dalrorel.tools.db;

public class AutoShrinkThread extends Thread {
	
	static final long DEFAULT_SLEEP_TIME=60000;
	
	static final long MIN_SLEEP_TIME=10000;
	
	ConnectionPool connectionPool=null;
	
	long sleepTime=DEFAULT_SLEEP_TIME;

	boolean killed=false;

	public AutoShrinkThread(ConnectionPool connectionPool) {
		this.connectionPool=connectionPool;
	}
	
	public AutoShrinkThread(ConnectionPool connectionPool, long sleepTime) {
		this(connectionPool);
		// Values below 10000 ms are ignored, so the 60000 ms default stays in place.
		if(sleepTime >= MIN_SLEEP_TIME) {
			this.sleepTime=sleepTime;
		}
	}
	
	public void run() {
		while(!killed) {
			if(connectionPool != null) {
				connectionPool.shrink();
			}
			try {
				Thread.sleep(sleepTime);
			} catch (InterruptedException e) {
				//Lets not get affected.
				e.printStackTrace();
			}
		}
	}
	
	public void kill() {
		this.killed=true;
	}
}
