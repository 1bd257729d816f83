/*
 * Commits this session's database work for a commit action by sending an operation=commit request
 * to the DBConnectionHandler business service. process0 collects the client id and the operation.
 * prepareInput packs them into an XML input string together with the service URL. If the reply
 * holds an "error" entry, it is shown through an alert, and processing continues either way.
 */
package com.taltalix.apps.tahoe.gui.thick.d2k.triggers.action;

import com.taltalix.apps.tahoe.gui.thick.IBusinessService;
import com.taltalix.apps.tahoe.gui.thick.d2k.triggers.DataSegmentHandler;
import com.taltalix.apps.tahoe.gui.thick.d2k.triggers.IDataSegment;
import com.taltalix.apps.tahoe.gui.thick.event.RichClientEvent;

import java.util.HashMap;
import java.util.Map;

import org.apache.xerces.dom.DocumentImpl;
import org.dalrorel.util.ResourceUtils;
import org.dalrorel.util.XUtils;
import org.w3c.dom.Element;

public class CommitDataSegmentHandler extends DataSegmentHandler {

	@Override
	protected int process0(RichClientEvent event, IDataSegment dataSegment) {
	    // The service is looked up in the context under current.business.service, and this local
	    // variable shadows any inherited field of the same name.
	    IBusinessService businessService = (IBusinessService) context.getAttribute("current.business.service");
	    HashMap<String, String> dataMap=new HashMap<String, String>();
	    dataMap.put("client-id", (String)context.getAttribute("$SESSION$.client-id"));
	    dataMap.put("name", "operation");
	    dataMap.put("value", "commit");
		Map inputMap = prepareInput(dataMap);
		Map map = businessService.execute("DBConnectionHandler", inputMap, context);
		if(map.containsKey("error") ){
			context.alert("Problem while commiting resources. [" + map.get("error") + "]. See stack trace for details.");
		}
		
		return CONTINUE;
	}
	
	/**
	 * Produces an input element carrying the client id, with one param child holding the map's
	 * name and value. It is serialized under "input", with the business.service.url system
	 * property under "service".
	 */
	public Map prepareInput(Map<String, String> map){
		DocumentImpl doc=new DocumentImpl();
		Element inputElement=doc.createElement("input");
		inputElement.setAttribute("client-id", map.get("client-id"));
		Element connectionOperationElement=doc.createElement("param");
		connectionOperationElement.setAttribute("name", map.get("name"));
		connectionOperationElement.setAttribute("value", map.get("value"));
		inputElement.appendChild(connectionOperationElement);
		
		Map inputMap=new HashMap<String, String>();
		inputMap.put("input", XUtils.getElementAsString(inputElement));
		inputMap.put("service", (ResourceUtils.getSystemProperty("business.service.url")));
		
		return inputMap;
			
	}
	
}
