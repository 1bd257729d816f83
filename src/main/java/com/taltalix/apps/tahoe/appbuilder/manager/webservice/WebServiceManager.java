/*
 * Form titled "WebService Manager" that shows a Wsgui window built from its applicationContext
 * when it appears, without an action panel.
 */
package com.taltalix.apps.tahoe.appbuilder.manager.webservice;

import org.dalrorel.ui.AbstractForm;

public class WebServiceManager extends AbstractForm {

	@Override
	public String getTitle() {
		return "WebService Manager";
	}

	@Override
	public void appear() {
		new Wsgui(applicationContext).setVisible(true);
	}



	@Override
	public boolean actionPanelNeeded() {
		return false;
	}

}
