package com.taltalix.apps.tahoe.business.server;

import com.taltalix.apps.tahoe.business.standalone.BusinessContextRouter;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the BusinessService.jws SOAP service of the business-service server: Axis serves
 * this class under that name (see /business-webapp/WEB-INF/server-config.wsdd) and its operation
 * invokeBusinessComponent hands the request to BusinessContextRouter.
 */
public class BusinessService {

	/** As the SOAP clients call it: module, action and the request map flattened to key, value, key, value, ... */
	public HashMap invokeBusinessComponent(String module, String action, String[] keysAndValues) {
		Map input = new HashMap();
		for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
			input.put(keysAndValues[i], keysAndValues[i + 1]);
		}
		return new HashMap(new BusinessContextRouter().route(module, action, input));
	}

	/**
	 * As the web actions call it, without a module. The web client never sends a
	 * DBConnectionHandler commit, so the work of each of its calls is committed here.
	 */
	public HashMap invokeBusinessComponent(String action, String[] keysAndValues) {
		HashMap reply = invokeBusinessComponent("common", action, keysAndValues);
		invokeBusinessComponent("common", "DBConnectionHandler", new String[] {"input", "<input><param value=\"commit\"/></input>"});
		return reply;
	}
}
