package org.dalrorel.common.application;

/**
 * Transaction control for a database context, with string constants naming commit, rollback and
 * close.
 */
public interface IDatabaseContext {
	public static final String COMMIT			= "commit";
	public static final String ROLLBACK			= "rollback";
	public static final String CLOSE			= "close";
	public void commit();
	public void rollback();
	public void close();
}
