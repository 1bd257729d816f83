/*
 * Declares a callback that maps a matched string to its replacement text.
 */
package org.dalrorel.util;

public interface IMatchHandler {
	
	public String replace(String match);
}
