package com.taltalix.apps.tahoe.gui.thin;

import java.net.URL;
import java.util.Map;

import org.dalrorel.common.application.ApplicationContext;

/**
 * Interface for executing business component via webservice.
 *
 */
public interface IBusinessService {
	//for the remote call
	public Map execute(final String service,final String action, final Map input,final ApplicationContext context);

	//for the local call
	public Map execute(final String action, final Map input,final ApplicationContext context);

	/**
	 * Address of the endpoint that the remote execute call targets.
	 */
	public URL getServiceURL();
}
