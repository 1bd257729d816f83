/*
 * Base for deployers that gives subclasses a single status helper: the message goes to the
 * notifier, or a fixed line goes to standard output when no notifier is given.
 */
package com.taltalix.apps.tahoe.appbuilder.manager.deploy;

import org.dalrorel.ui.IProgressNotifier;

public abstract class DefaultApplicationDeployer implements ApplicationDeployer {
	
	protected void notifyProgress(String message, IProgressNotifier notifier){
		if(notifier!=null)
			notifier.setStatus(message);
		else
			System.out.println("DefaultApplicationDeployer.notifyProgress() -> Progress Notifier not available.");

	}
}
