/*
 * Callbacks for three application changes, each receiving an ApplicationEvent that carries the
 * application concerned.
 */
package com.taltalix.apps.tahoe.appbuilder.manager;

import java.util.EventListener;

public interface ApplicationListener extends EventListener {
	
	public void applicationAdded(ApplicationEvent event);
	public void applicationRemoved(ApplicationEvent event);
	public void applicationUpdated(ApplicationEvent event);
	
}
