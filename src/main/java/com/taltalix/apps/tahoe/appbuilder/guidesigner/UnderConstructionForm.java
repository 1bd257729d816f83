/*
 * A placeholder form titled "Under Construction" that asks for no action panel and adds no
 * content.
 */
package com.taltalix.apps.tahoe.appbuilder.guidesigner;

import org.dalrorel.ui.AbstractForm;

public class UnderConstructionForm extends AbstractForm {

	public UnderConstructionForm() {
		
	}
	
	public boolean actionPanelNeeded() {
        return false;
    }

	public String getTitle() {
		return "Under Construction";
	}
}
