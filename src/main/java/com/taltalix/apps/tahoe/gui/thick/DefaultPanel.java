package com.taltalix.apps.tahoe.gui.thick;

import org.dalrorel.common.application.ApplicationContext;

/**
 * Implements ITahoePanel interface.
 */
public abstract class DefaultPanel implements ITahoePanel
{
	protected ApplicationContext applicationContext;

	public DefaultPanel()
	{
		applicationContext = null;
	}

	/**
	 * Clear all fields
	 */
	public void clear()
	{
	}

	/**
	 * Set the enable state of the panel
	 */
	public void setEnabled(boolean enabled)
	{
	}

	/**
	 * Get the scroll policy for the panel
	 */
	public int getScrollPolicy()
	{
		// Fixed scroll policy value returned for every panel unless a subclass overrides it.
		return 1000;
	}

	/**
	 * Set the current application context
	 */
	public void setApplicationContext(ApplicationContext applicationContext)
	{
		this.applicationContext = applicationContext;
	}
}
