/*
 * A checked exception for GUI errors that carries only a message.
 */
package com.taltalix.apps.tahoe.gui;

public class GUIException extends Exception {
	public GUIException(String message) {
		super(message);
	}
}
