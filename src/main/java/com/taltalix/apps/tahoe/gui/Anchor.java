package com.taltalix.apps.tahoe.gui;

import javax.swing.JLabel;

/* This Component is responsible for containing the JLabel
   so as to display the anchor properly.
*/
public class Anchor extends TComponent
{

	public Anchor ()
	{
		super ();
		// The design-time view is a label showing the anchor markup.
		designTimeComponent = new JLabel ();
	}
	public String getTypeName ()
	{
		return "anchor";
	}


	public void prepareDesignTimeComponent ()
	{
		super.prepareDesignTimeComponent ();

		((JLabel) designTimeComponent).setText (
				"<a href=\"" + getAttributeAsString ("url") + "\">" +
				getAttributeAsString ("caption") + "</a>");
	}

}
