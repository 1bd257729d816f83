/*
 * Contract for anything that can be run and report success as a boolean.
 */
package com.taltalix.apps.tahoe.appbuilder.guidesigner.codeconfigurator;

public interface StatementExecutor
{
	public boolean execute();
}
