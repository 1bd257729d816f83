/*
 * Event wrapping an application, which is both the event source and the value getApplication
 * returns.
 */
package com.taltalix.apps.tahoe.appbuilder.manager;

import java.util.EventObject;

public class ApplicationEvent extends EventObject {

	IApplication application = null;

	public ApplicationEvent(IApplication application) {
		super(application);
		this.application = application;
	}

	public IApplication getApplication() {
		return application;
	}

}
