/*
 * Button component whose design-time form is a Swing button labelled from an attribute; runtime
 * uses its rich-client counterpart.
 */
package com.taltalix.apps.tahoe.gui;

import com.taltalix.apps.tahoe.gui.thick.RichClientButtonComponent;

import javax.swing.JButton;

public class Button extends TComponent
{
    public Button()
    {
        super();
        this.designTimeComponent = new JButton();
        this.richClientComponent = new RichClientButtonComponent();
    }

    public String getTypeName()
    {
        return "button";
    }

    /**
     * The label comes from "value", not "caption".
     */
    public void prepareDesignTimeComponent()
    {
        super.prepareDesignTimeComponent();
        
        ((JButton)this.designTimeComponent).setText(this.getAttributeAsString("value"));
    }
}
