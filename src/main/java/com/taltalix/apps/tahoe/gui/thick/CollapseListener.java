/*
 * Callback pair for a collapse and an expand.
 */
package com.taltalix.apps.tahoe.gui.thick;

public interface CollapseListener {

	public void collapsed();

	public void expanded();
}
