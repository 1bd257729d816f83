/*
 * Handles a clearform action by clearing the current form. When the segment's rollback mode is
 * TO_SAVEPOINT, it also asks the DBConnectionHandler business service to roll back this session's
 * connection. execute gathers the request values, and prepareInput turns them into an XML input
 * string together with the service URL. If the reply contains an "error" entry, an alert reports
 * it. Processing continues whatever the outcome.
 */
package com.taltalix.apps.tahoe.gui.thick.d2k.triggers.action;

import com.taltalix.apps.tahoe.gui.thick.IRichClientForm;
import com.taltalix.apps.tahoe.gui.thick.d2k.triggers.DataSegmentHandler;
import com.taltalix.apps.tahoe.gui.thick.d2k.triggers.IDataSegment;
import com.taltalix.apps.tahoe.gui.thick.event.RichClientEvent;

import java.util.HashMap;
import java.util.Map;

import org.apache.xerces.dom.DocumentImpl;
import org.dalrorel.util.ResourceUtils;
import org.dalrorel.util.XUtils;
import org.w3c.dom.Element;

public class ClearFormDataSegmentHandler extends DataSegmentHandler{

	
	
	public int process0(RichClientEvent event, IDataSegment dataSegment) {
		System.out.println("ClearFormDataSegmentHandler.postProcess() is called");
		// The commit mode is read but is only logged.
		String clearFormCommitMode = dataSegment.getAttribute("commitmode");
		String clearFormRollbackMode = dataSegment.getAttribute("rollbackmode");
		IRichClientForm richClientForm=getCurrentForm();
		if(richClientForm!=null){
			richClientForm.clear();
			// The rollback is sent only when a form was found and cleared. With no current form,
			// nothing is rolled back.
			if("TO_SAVEPOINT".equals(clearFormRollbackMode))
			{
				System.out.println("Inside the TO_SAVEPOINT");
				execute();
			}
		}
		System.out.println("*****************"+clearFormCommitMode+"----------------.Process()------------"+clearFormRollbackMode+"**************");
		return CONTINUE;
	}
	
	public void execute(){
		
		System.out.println("This is Printing from prepare Input");
		
		    HashMap<String, String> dataMap=new HashMap<String, String>();
		    // The client id is read from the context, as the commit handler does, so the rollback
		    // reaches this session's connection.
		    dataMap.put("client-id", (String)context.getAttribute("$SESSION$.client-id"));
		    dataMap.put("name", "operation");
		   
		    dataMap.put("value", "rollback");
		    
		   
		    // Adds an isParent attribute to the rollback param, which the commit request does not
		    // send.
		    dataMap.put("isParent", "true");
		    
		    Map inputMap = prepareInput(dataMap);
			System.out.println("TahoeDesktop.releaseResources() - Input Map \n" + inputMap);
			// Uses the inherited businessService field; an "error" in the reply is shown to the user
			// through an alert, as the commit handler does.
			Map map = businessService.execute("DBConnectionHandler", inputMap, context);
			System.out.println("ClearFormDataSegmentHandler.execute()---------------"+map.toString());
			if(map.containsKey("error") ){
				context.alert("Problem while rolling back resources. [" + map.get("error") + "]. See stack trace for details.");
			}
	}
	
	/**
	 * Builds an input element with the client id and a single param child made from the map's
	 * name, value and isParent entries, such as input client-id="c1" holding param
	 * name="operation" value="rollback" isParent="true". It returns that element as a string under
	 * "input", with the business.service.url system property under "service".
	 */
	public Map prepareInput(Map<String, String> map){
		DocumentImpl doc=new DocumentImpl();
		Element inputElement=doc.createElement("input");
		inputElement.setAttribute("client-id", map.get("client-id"));
		Element connectionOperationElement=doc.createElement("param");
		connectionOperationElement.setAttribute("name", map.get("name"));
		connectionOperationElement.setAttribute("value", map.get("value"));
		connectionOperationElement.setAttribute("isParent", map.get("isParent"));

		inputElement.appendChild(connectionOperationElement);
		
		Map inputMap=new HashMap<String, String>();
		inputMap.put("input", XUtils.getElementAsString(inputElement));
		inputMap.put("service", (ResourceUtils.getSystemProperty("business.service.url")));
		
		return inputMap;
			
	}
	
	
}
