/*
 * Integer codes naming SQL column types, numbered one after another from 1001 through 1006.
 */
package org.dalrorel.sql;

public class DataTypes 
{
	public static final int NUMERIC    = 1001;
	public static final int VARCHAR    = 1002;
	public static final int INTEGER    = 1003;
	public static final int LONG       = 1004;
    public static final int FLOAT      = 1005;
    public static final int DOUBLE     = 1006;
}
