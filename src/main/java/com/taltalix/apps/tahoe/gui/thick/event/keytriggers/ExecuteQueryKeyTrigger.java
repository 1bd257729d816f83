package com.taltalix.apps.tahoe.gui.thick.event.keytriggers;

public class ExecuteQueryKeyTrigger extends DefaultKeyTrigger {
/** Execute Query Key Trigger
 * 
 * @return void
 */

	protected void executeInternal(int level) {
		richClientDataHandler.buildWhereClause();
		// The flag is false while the query runs and true afterwards. An exception leaves it
		// false.
		richClientDataHandler.setFiredExecuteQuery(false);
		richClientDataHandler.executeQuery();
		richClientDataHandler.setFiredExecuteQuery(true);
	}
	
}
