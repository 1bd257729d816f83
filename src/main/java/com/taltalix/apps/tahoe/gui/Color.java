package com.taltalix.apps.tahoe.gui;

/**
 * The colour type of a component's background and foreground; it is stored in the component's
 * attributes in the "#RRGGBB" form that TComponent.getColorObj reads back.
 */
public class Color extends java.awt.Color
{
	public Color(int r, int g, int b)
	{
		super(r, g, b);
	}

	public String toHexString()
	{
		// OR-ing 0x1000000 forces seven hex digits, so dropping the first keeps leading zeros.
		// (0,10,255) gives "#000AFF".
		return "#" + Integer.toHexString(0x1000000 | (getRGB() & 0xFFFFFF)).substring(1).toUpperCase();
	}
}
