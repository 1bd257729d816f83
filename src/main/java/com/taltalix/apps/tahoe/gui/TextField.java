/*
 * A text field component: the designer shows a read-only JTextField holding the "value" attribute,
 * and the runtime uses a RichClientTextComponent.
 */
package com.taltalix.apps.tahoe.gui;

import com.taltalix.apps.tahoe.gui.thick.RichClientTextComponent;

import javax.swing.JTextField;

public class TextField extends TComponent
{
	public TextField() {
		designTimeComponent = new javax.swing.JTextField();
		((javax.swing.JTextField)designTimeComponent).setEditable(false);
		
		richClientComponent = new RichClientTextComponent(); 
	}

	public String getTypeName()
	{
		return "textfield";
	}

	public void prepareDesignTimeComponent()
	{
		// The superclass prepares the view first, then the text is set from "value".
		super.prepareDesignTimeComponent();
		((JTextField)designTimeComponent).setText(getAttributeAsString("value"));
	}
}
