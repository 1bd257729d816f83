package com.taltalix.apps.tahoe.gui.thick.event.keytriggers;

public class EnterQueryKeyTrigger extends DefaultKeyTrigger {

/**
 * Enter Query trigger
 * 
 * @return void
 */	
	protected void executeInternal(int level) {

		richClientDataHandler.enterQuery();
	}

}
