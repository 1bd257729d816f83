package org.dalrorel.sql;

/**
 * Interface for database columns to implement
 */
public interface TableColumn 
{
	/**
	 * getType is meant to return one of the DataTypes codes.
	 */
	public String getName();
	public int    getType();
	public String getSQLValue();
}
