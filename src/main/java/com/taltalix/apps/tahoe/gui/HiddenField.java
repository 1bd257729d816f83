/*
 * Hidden form field whose design-time view is a read-only text field showing the value attribute,
 * with a rich client hidden component rooted at this object.
 */
package com.taltalix.apps.tahoe.gui;

import com.taltalix.apps.tahoe.gui.thick.RichClientHiddenComponent;

import javax.swing.JTextField;

public class HiddenField extends TComponent {

	public HiddenField() {
		designTimeComponent = new HiddenFieldSupport();
		((JTextField) designTimeComponent).setEditable(false);
		richClientComponent = new RichClientHiddenComponent();
		richClientComponent.setRoot(this);
	}

	public String getTypeName() {
		return "hidden";
	}

	public void prepareDesignTimeComponent() {
		super.prepareDesignTimeComponent();
		((JTextField) designTimeComponent).setText(getAttributeAsString("value"));
		// Only the exact strings true and false change visibility; any other or missing value
		// leaves it as it was.
		if(getAttributeAsString("visibility")!=null && getAttributeAsString("visibility").equals("true")){
			((JTextField) designTimeComponent).setVisible(true);
		}else if(getAttributeAsString("visibility")!=null && getAttributeAsString("visibility").equals("false")){
			((JTextField) designTimeComponent).setVisible(false);
		}
	}

}
