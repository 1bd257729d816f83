package com.taltalix.apps.tahoe.gui.thick.event.keytriggers;

import com.taltalix.apps.tahoe.gui.thick.IRichClientComponent;

import org.dalrorel.common.application.ApplicationContext;

/**
 * Levels are 1000 to 1002 and are distinct from the 100 to 102 used by RichClientEvent.
 */
public interface IKeyTrigger {
/** Form Level presentation*/
	public final static int FORM_LEVEL = 1000;
	/** constant: int Block value as 1001.*/
	public final static int BLOCK_LEVEL = 1001;
	/** constant: int Field Value as 1002.*/
	public final static int FIELD_LEVEL = 1002;
/**
 * Method to execute the trigger for the appropriate key combination.
 * 
 * @param level
 * @param eventId
 * @param applicationContext
 * @param richClientComponent
 */
	void execute(int level, int eventId, ApplicationContext applicationContext, IRichClientComponent richClientComponent);

}
