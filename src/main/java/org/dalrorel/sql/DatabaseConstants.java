package org.dalrorel.sql;

/**
 *  All global constants are defined here.
 **/
public interface DatabaseConstants
{
	/**
	 * Returned by the statement methods when a SQLException is caught and logged.
	 */
	int ERROR = -1;
}
