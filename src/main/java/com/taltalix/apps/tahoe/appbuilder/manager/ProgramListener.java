/*
 * Callback interface notified with a ProgramEvent when a program is added, removed or updated.
 */
package com.taltalix.apps.tahoe.appbuilder.manager;

import java.util.EventListener;

public interface ProgramListener extends EventListener
{
	public void programAdded(ProgramEvent evt);
	public void programRemoved(ProgramEvent evt);
	public void programUpdated(ProgramEvent evt);
}
