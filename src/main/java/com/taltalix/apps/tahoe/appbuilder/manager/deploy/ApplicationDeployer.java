/*
 * Contract for a deployer that deploys a module to a server target and reports its target type,
 * plus int codes for the target kind that are passed to program units.
 */
package com.taltalix.apps.tahoe.appbuilder.manager.deploy;

import com.taltalix.apps.tahoe.appbuilder.manager.IModule;

import org.dalrorel.ui.IProgressNotifier;

public interface ApplicationDeployer {
	boolean deploy(IModule module, Server target, IProgressNotifier notifier) ;
	String getTargetType();
	int WEB = 100;
	int DESKTOP = 101;
}
