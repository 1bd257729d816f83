/*
 * Takes the XML data that a smart trigger produced after an alert was answered, records the
 * pressed button index in it, and sends it to a database procedure through the context's business
 * service. In execute2 the action element under form is replaced by an empty one. Any
 * ALERT_BUTTON_INDEX property in the system segment is swapped for a fresh one holding the button
 * index, and the result is re-serialised into frontEndProcedureParameter. prepareInput then wraps
 * that string as the IN OUT parameter inout1. The procedure's returned inout1 XML is loaded into a
 * TriggerOutput and processed against the event, so load must run first to set the context.
 */
package com.taltalix.apps.tahoe.gui.thick.d2k;

import com.taltalix.apps.tahoe.gui.Form;
import com.taltalix.apps.tahoe.gui.thick.IBusinessService;
import com.taltalix.apps.tahoe.gui.thick.IRichClientBlock;
import com.taltalix.apps.tahoe.gui.thick.IRichClientComponent;
import com.taltalix.apps.tahoe.gui.thick.IRichClientForm;
import com.taltalix.apps.tahoe.gui.thick.TahoeDesktop;
import com.taltalix.apps.tahoe.gui.thick.d2k.triggers.ITriggerInput;
import com.taltalix.apps.tahoe.gui.thick.d2k.triggers.ITriggerOutput;
import com.taltalix.apps.tahoe.gui.thick.d2k.triggers.TriggerInput;
import com.taltalix.apps.tahoe.gui.thick.d2k.triggers.TriggerOutput;
import com.taltalix.apps.tahoe.gui.thick.event.RichClientEvent;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

import org.apache.xerces.dom.DocumentImpl;
import org.dalrorel.common.application.ApplicationContext;
import org.dalrorel.common.application.INameFilter;
import org.dalrorel.util.ResourceUtils;
import org.dalrorel.util.XUtils;
import org.w3c.dom.CharacterData;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class TriggerFromAlert implements ISmartTrigger {

	ApplicationContext context  = null;
	ITriggerInput      input    = null;
	/**
	 * Holds the root of the last inout1 XML returned by the procedure, and is overwritten for each
	 * such parameter in one call.
	 */
	Element            outputXmlElement        = null;
	/**
	 * Set only when buildNewSystemTag builds a system segment from scratch.
	 */
	Element            newSystemDataSegmentElement = null;
	protected String frontEndProcedureName      = null;
	protected String frontEndProcedureParameter = null;
	
	/**
	 * Keeps the context and the procedure's name attribute, and loads the first descendant data
	 * element, if there is one, into a new TriggerInput.
	 */
	public void load(ApplicationContext context, Element frontEndProcedureElement) {
		this.context = context;

		this.input = new TriggerInput();
		frontEndProcedureName = frontEndProcedureElement.getAttribute("name");

		NodeList nodeList = frontEndProcedureElement.getElementsByTagName("data");
		if (nodeList.getLength() > 0) {
			Element inputElement = (Element) nodeList.item(0);
			input.load(context, inputElement);
		}

	}

	/**
	 * Does no work and returns 0; the alert path goes through execute2.
	 */
	public int execute(RichClientEvent event) {
		return 0;
	}
	
	/**
	 * Returns 1001 as soon as an output's process call returns 1001, and 1000 in every other case,
	 * including failure alerts and missing output.
	 */
	public int execute2(String procedure,String buttonIndex,String outputOfSmartTrigger,RichClientEvent event) {
		frontEndProcedureParameter=outputOfSmartTrigger;
		
		Document document = XUtils.load(frontEndProcedureParameter); //<data>
		Element dataElement = document.getDocumentElement();
		
		// Step: Replace the ALERT_BUTTON_INDEX element in the system segment.
		Element systemDataSegmentElement = (Element) dataElement.getElementsByTagName("system").item(0); //<system>
		Element formElement = (Element) dataElement.getElementsByTagName("form").item(0);
		Element actionElement = (Element) formElement.getElementsByTagName("action").item(0);

		formElement.removeChild(actionElement);
		Element newActionElement = dataElement.getOwnerDocument().createElement("action");

		formElement.appendChild(newActionElement);

		// The form element already sits in the tree, so this DOM append moves it to become the
		// last child of data.
		dataElement.appendChild(formElement);

		// An empty system tag is replaced by a newly built one.
		if(systemDataSegmentElement.hasChildNodes()){
			// Matches are collected first because getElementsByTagName returns a live list, and
			// removing nodes inside the first loop would shift indices and skip entries.
			Vector<Element> toBeRemoved = new Vector<Element>();
			NodeList propertyDataSegmentList = systemDataSegmentElement.getElementsByTagName("property"); // <property>
			for(int i = 0; i < propertyDataSegmentList.getLength(); i++) {
				Element element = (Element)propertyDataSegmentList.item(i);
				if("ALERT_BUTTON_INDEX".equals(element.getAttribute("name"))) {
					toBeRemoved.addElement(element);
				}
			}
			
			for(Element alertDialogPropElement : toBeRemoved) {
				systemDataSegmentElement.removeChild(alertDialogPropElement);
			}
			
			this.alterSystemTag(dataElement, systemDataSegmentElement, buttonIndex);
		}else
		{
			dataElement.removeChild(systemDataSegmentElement);
			this.buildNewSystemTag(dataElement,buttonIndex);
		}
		// End step
		
		Map inputMap = prepareInput(buttonIndex,procedure);
		IBusinessService businessService = (IBusinessService)context.getAttribute("current.business.service");
		Map outputMap = businessService.execute("DBProcedure", inputMap, context);
		String outputString = (String) outputMap.get("output");
		// error starts as an empty string rather than null, so the alert branch depends only on
		// result being FAILURE.
		String error = "";
		if(outputMap.containsKey("error")){
			error = outputMap.get("error").toString();
		}
		String result = (String) outputMap.get("result");
		if(error != null && "FAILURE".equals(result)){			
			context.alert(error);
		}else{
			if(outputString != null){
				Document outputDocument = XUtils.load(outputString);
				
				if(outputDocument != null){
				NodeList paramList = outputDocument.getDocumentElement().getElementsByTagName("param");
				for(int i=0;i<paramList.getLength();i++){
					Element paramElement = (Element)paramList.item(i);				
					// Only the parameter named inout1 carries output XML; a value that XUtils
					// cannot load is skipped, and the loop moves on.
					if("inout1".equals(paramElement.getAttribute("name"))){						
						Document outputXmlDocument = XUtils.load(paramElement.getAttribute("value"));						
						if(outputXmlDocument == null){
							continue;
						}
						outputXmlElement = outputXmlDocument.getDocumentElement();		
						System.out.println("TriggerFromAlert.execute() 'OUT' Parameter - " + XUtils.getElementAsString(outputXmlElement));				
	
						// Step: Prepare output (for form, block, block-property, etc. element).
						context.setAttribute("trigger.output", XUtils.getElementAsString(outputXmlElement));
						ITriggerOutput output = new TriggerOutput();
						output.load(context, outputXmlElement);
						int processResult = output.process(event);
	
						if(processResult == 1001) {
							return 1001;
						}
						// End step
					}
				}
				}
			}else{
				System.out.println("TriggerFromAlert.execute() - [CRITICAL ERROR] Output string not found in outputMap.");
			}
		}
		
		return 1000;

	}
	
		
	/**
	 * Builds an input element carrying the session client-id, with a proc param naming the
	 * procedure and marked isParent. Inside it sits an inout1 param of type IN OUT and datatype
	 * STRING that carries the rewritten data XML. The result is returned as a map with that XML
	 * string and the business.service.url system property.
	 */
	public Map prepareInput(String buttonIndex, String procedure){
		DocumentImpl doc = new DocumentImpl();
		
		Element inputElement = doc.createElement("input");
		inputElement.setAttribute("client-id", (String) context.getAttribute("$SESSION$.client-id"));
			
		Element procedureElement = doc.createElement("param");
		procedureElement.setAttribute("name", "proc");
		procedureElement.setAttribute("value", procedure);
		procedureElement.setAttribute("isParent", "true");
		
		Element paramElement = doc.createElement("param");
		paramElement.setAttribute("type", "IN OUT");
		paramElement.setAttribute("datatype", "STRING");
		paramElement.setAttribute("name", "inout1");
		paramElement.setAttribute("value", frontEndProcedureParameter);
		
		procedureElement.appendChild(paramElement);
		
		inputElement.appendChild(procedureElement);
		
		Map inputMap = new HashMap();
		inputMap.put("input", XUtils.getElementAsString(inputElement));
		inputMap.put("service", ResourceUtils.getSystemProperty("business.service.url"));
		System.out.println("TriggerFromAlert.prepareInput() 'IN' Parameter - " + frontEndProcedureParameter);
	
		return inputMap;
	}
		
	/**
	 * Appends a new system element holding one ALERT_BUTTON_INDEX property with status U and the
	 * index as CDATA, so a buttonIndex of 2 yields CDATA text 2. Because it is appended last, the
	 * system element ends up after the moved form element. The serialised data element then
	 * becomes the new procedure parameter.
	 */
	public void buildNewSystemTag(Element dataElement,String buttonIndex){
		newSystemDataSegmentElement  = dataElement.getOwnerDocument().createElement("system");
		Element newPropertyElement = dataElement.getOwnerDocument().createElement("property");
		newPropertyElement.setAttribute("name", "ALERT_BUTTON_INDEX");
		newPropertyElement.setAttribute("status","U");
		newSystemDataSegmentElement.appendChild(newPropertyElement);
		CharacterData buttonIndexData = dataElement.getOwnerDocument().createCDATASection(buttonIndex);
		newPropertyElement.appendChild(buttonIndexData);
		dataElement.appendChild(newSystemDataSegmentElement);
		frontEndProcedureParameter = XUtils.getElementAsString(dataElement);
	}
	
	/**
	 * Adds the same ALERT_BUTTON_INDEX property to the existing system element and moves that
	 * element to the end of data, after form, before re-serialising the data element into
	 * frontEndProcedureParameter.
	 */
	public void alterSystemTag(Element dataElement,Element systemDataSegmentElement,String buttonIndex){
		Element newPropertyElement = dataElement.getOwnerDocument().createElement("property");
		newPropertyElement.setAttribute("name", "ALERT_BUTTON_INDEX");
		newPropertyElement.setAttribute("status","U");
		systemDataSegmentElement.appendChild(newPropertyElement);
		CharacterData buttonIndexData = dataElement.getOwnerDocument().createCDATASection(buttonIndex);
		newPropertyElement.appendChild(buttonIndexData);
		dataElement.appendChild(systemDataSegmentElement);
		frontEndProcedureParameter = XUtils.getElementAsString(dataElement);
	}
	
	/**
	 * Loads a trigger from the XML file given as the first argument, opens form PGIM0002-I01, and
	 * fires a type 102 WHEN-BUTTON-PRESSED event from component CUST_CC_CODE through execute. It
	 * then prints every context attribute whose name starts with $SYSTEM$ or $APPLICATION$.
	 */
	public static void main(String[] args) throws Exception {

		// Command line argument is the smart trigger file path.
		TriggerFromAlert smartTrigger = new TriggerFromAlert();

		TahoeDesktop desktop = new TahoeDesktop();
		IBusinessService businessService = (IBusinessService) desktop.getAttribute("current.business.service");
		smartTrigger.load(desktop, XUtils.getRootElement(args[0]));
		
		Form form = new Form();
		form.setMode(1);
		form.setApplicationContext(desktop);
		form.setId("PGIM0002-I01");
		form.load(desktop);

		IRichClientForm richClientForm = (IRichClientForm) form.getRichClientComponent();
		IRichClientBlock richClientBlock = richClientForm.findBlockByName(form.getRootBlockName());
		IRichClientComponent richClientComponent = richClientBlock.findComponentByName("CUST_CC_CODE");

		RichClientEvent richClientEvent = new RichClientEvent(102,
				1010, "WHEN-BUTTON-PRESSED", richClientComponent, desktop, richClientForm,
				businessService, new Hashtable());

		smartTrigger.execute(richClientEvent);
		
		desktop.dumpAttributes(System.out, new INameFilter() {
			public boolean accept(String name) {
				return (name.startsWith("$SYSTEM$") || name.startsWith("$APPLICATION$")) ? true : false;
			}
		});
	}
	/**
	 * @return the context
	 */
	public ApplicationContext getContext() {
		return context;
	}

	/**
	 * @param context the context to set
	 */
	public void setContext(ApplicationContext context) {
		this.context = context;
	}

}
