/*
 * Wraps a string and parses it on demand. Malformed text throws NumberFormatException, and a null
 * source throws from each parse method.
 */
package com.taltalix.apps.tahoe.gui;

public class Value
{
	String source = null;
	public Value(String source) {
		this.source = source;
	}
	
	public int toInteger()
	{
		return Integer.parseInt(source);
	}
	
	public long toLong()
	{
		return Long.parseLong(source);
	}

	public float toFloat()
	{
		return Float.parseFloat(source);
	}
	
	public double toDouble() {
		return Double.parseDouble(source);
	}
	
	public String toString()
	{
		return source;
	}

}
