package com.taltalix.apps.tahoe.gui;

/**
 * The font type of a component; it is stored in the component's "font" attribute as its string
 * form.
 */
public class Font extends java.awt.Font
{
	/**
	 * Name, style and size are passed unchanged to java.awt.Font.
	 */
	public Font(String name, int style, int size)
	{
		super(name, style, size);
	}
}
