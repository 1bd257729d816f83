/*
 * Carries out close, commit and rollback of the database connection by sending an XML request to
 * the "DBConnectionHandler" business service found in the application context. Each operation
 * builds its request with prepareInput and runs the service. When the result map holds an "error"
 * key, it raises an alert with that error. Commit alone also fires form event 3005 on the current
 * form before the call, and 3006 afterwards only when no error came back.
 */
package com.taltalix.apps.tahoe.gui.thick;

import com.taltalix.apps.tahoe.gui.thick.event.EventDispatcher;

import java.util.HashMap;
import java.util.Map;

import org.apache.xerces.dom.DocumentImpl;
import org.dalrorel.common.application.ApplicationContext;
import org.dalrorel.common.application.IDatabaseContext;
import org.dalrorel.util.ResourceUtils;
import org.dalrorel.util.XUtils;
import org.w3c.dom.Element;

public class TahoeDatabaseContext implements IDatabaseContext {

	protected ApplicationContext applicationContext = null;
	protected EventDispatcher eventDispatcher = null;

	public TahoeDatabaseContext(ApplicationContext applicationContext) {
		this.applicationContext = applicationContext;
		// The dispatcher is read once here, so it must be in the context before this object is
		// built; commit uses it.
		eventDispatcher = (EventDispatcher) applicationContext
				.getAttribute("application.event.dispatcher");
	}
        @SuppressWarnings("unchecked")
	public void close() {
		HashMap map = new HashMap();
		Map inputMap = prepareInput(map, "close");
		IBusinessService businessService = (IBusinessService) applicationContext
				.getAttribute("current.business.service");
		Map outputMap = businessService.execute("DBConnectionHandler", inputMap,
				applicationContext);
		if (outputMap.containsKey("error")) {
			applicationContext.alert("Problem while commiting resources. ["
					+ outputMap.get("error") + "]. See stack trace for details.");
		}
	}

	public void commit() {
		HashMap map = new HashMap();
		Map inputMap = prepareInput(map, "commit");
		IBusinessService businessService = (IBusinessService) applicationContext
				.getAttribute("current.business.service");
                eventDispatcher.formEventOccurred(getCurrentForm(), 3005);
		Map outputMap = businessService.execute("DBConnectionHandler", inputMap,
				applicationContext);
                if (outputMap.containsKey("error")) {
			applicationContext.alert("Problem while commiting resources. ["
					+ outputMap.get("error") + "]. See stack trace for details.");
		}
                else {
                    eventDispatcher.formEventOccurred(getCurrentForm(), 3006);
                }
	}

	public void rollback() {
		handleConnection("rollback");
	}

	@SuppressWarnings("unchecked")
	public Map prepareInput(Map<String, String> map, String operation) {
		DocumentImpl doc = new DocumentImpl();
		String clientId = (String) applicationContext
				.getAttribute("$SESSION$.client-id");
		Element inputElement = doc.createElement("input");
		map.put("name", "operation");
		map.put("value", operation);
		map.put("client-id", clientId);
		inputElement.setAttribute("client-id", map.get("client-id"));
		Element connectionOperationElement = doc.createElement("param");
		connectionOperationElement.setAttribute("name", map.get("name"));
		connectionOperationElement
				.setAttribute("value", map.get("value"));
		inputElement.appendChild(connectionOperationElement);
		Map<String, String> inputMap = new HashMap<String, String>();
		inputMap.put("client-id", clientId);
		inputMap.put("input", XUtils.getElementAsString(inputElement));
		inputMap.put("service", ResourceUtils.getSystemProperty("business.service.url"));
		return inputMap;
	}

        @SuppressWarnings("unchecked")
	void handleConnection(String operation) {
		HashMap map = new HashMap();
		Map inputMap = prepareInput(map, operation);
		IBusinessService businessService = (IBusinessService) applicationContext
				.getAttribute("current.business.service");
		Map outputMap = businessService.execute("DBConnectionHandler", inputMap,
				applicationContext);
                if (outputMap.containsKey("error")) {
			applicationContext.alert("Problem while commiting resources. ["
					+ outputMap.get("error") + "]. See stack trace for details.");
		}
	}

	/**
	 * Looks up, in the current form, the block whose name the context keeps under
	 * "$SYSTEM$.CURRENT_BLOCK".
	 */
	private IRichClientBlock getCurrentBlock() {
		String blockName = (String) applicationContext.getAttribute("$SYSTEM$.CURRENT_BLOCK");
    	IRichClientBlock block = getCurrentForm().findBlockByName(blockName);
		return block;
	}
	
	private IRichClientForm getCurrentForm()
	{
		return (IRichClientForm)applicationContext.getAttribute("current.form");
	}
}
