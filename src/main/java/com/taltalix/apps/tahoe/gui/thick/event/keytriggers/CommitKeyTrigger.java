/*
 * Commits the application's database context, whatever the level.
 */
package com.taltalix.apps.tahoe.gui.thick.event.keytriggers;

public class CommitKeyTrigger extends DefaultKeyTrigger {

	protected void executeInternal(int level) {
		applicationContext.getDatabaseContext().commit();
	}
}
