/*
 * Design-time component of type "migrator", shown in the editor as a button.
 */
package com.taltalix.apps.tahoe.appbuilder.manager.migrator;

import com.taltalix.apps.tahoe.gui.TComponent;

import javax.swing.JButton;

public class MigratorClass extends TComponent{

	public MigratorClass(){
		this.designTimeComponent = new MigratorClassSupport();
	}
	
	@Override
	public String getTypeName() {
		return "migrator";
	}
	
	public void prepareDesignTimeComponent() {
		// Base preparation runs first; the button label then comes from the "value" attribute.
		super.prepareDesignTimeComponent();
		((JButton)designTimeComponent).setText(this.getAttributeAsString("value"));
	}

}
