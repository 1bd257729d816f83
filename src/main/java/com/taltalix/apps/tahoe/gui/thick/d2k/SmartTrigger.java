/*
 * Runs a named database procedure for a client event through the current business service and
 * hands the procedure's XML reply to a TriggerOutput. load must run first: it stores the context,
 * takes the procedure name and configures a TriggerInput from the first data element. execute
 * fills that input from the event and serializes its data element into frontEndProcedureParameter,
 * which prepareInput then reads, so prepareInput must follow that step. The status is 1001 when
 * output processing returns it, otherwise 1000.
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

import org.apache.xerces.dom.DocumentImpl;
import org.dalrorel.common.application.ApplicationContext;
import org.dalrorel.common.application.INameFilter;
import org.dalrorel.util.ResourceUtils;
import org.dalrorel.util.XUtils;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class SmartTrigger implements ISmartTrigger {
		
	ApplicationContext context = null;
	ITriggerInput input = null;
	Element outputXmlElement = null;
	protected String frontEndProcedureName = null;
	protected String frontEndProcedureParameter = null;
	
	public SmartTrigger() {
	}

	public void load(ApplicationContext applicationContext, Element frontEndProcedureElement) {
		this.context = applicationContext;
		this.input = new TriggerInput();

		frontEndProcedureName = frontEndProcedureElement.getAttribute("name");
		// getElementsByTagName searches all descendants; only the first data element is used, and
		// with none the input is not loaded.
		NodeList nodeList = frontEndProcedureElement.getElementsByTagName("data");
		if(nodeList.getLength() > 0) {
			Element inputElement = (Element)nodeList.item(0);
			this.input.load(applicationContext, inputElement);
		}
	}
	
	public int execute(RichClientEvent richClientEvent) {
		this.input.prepare(richClientEvent);

		DocumentImpl doc = new DocumentImpl();
		Element frontEndProcedureElement = doc.createElement("fe-procedure");
		this.input.store(context, frontEndProcedureElement);
		doc.appendChild(frontEndProcedureElement);
		
		// store writes the prepared input under fe-procedure, and its first data descendant
		// becomes the single procedure parameter.
		frontEndProcedureParameter = XUtils.getElementAsString((Element)frontEndProcedureElement.getElementsByTagName("data").item(0));

		
		Map inputMap = prepareInput();
		
		// The business service is looked up in the context on each call, and its DBProcedure
		// service receives the map built by prepareInput.
		IBusinessService businessService = (IBusinessService)context.getAttribute("current.business.service");
		Map outputMap = businessService.execute("DBProcedure", inputMap, context);
		
		String outputString = (String)outputMap.get("output");
		String error = "";
		// error stays empty when the reply has no error key, so the failure branch depends on
		// result being FAILURE; a reply with an error but another result still has its output
		// read.
		if(outputMap.containsKey("error")) error = outputMap.get("error").toString();
		String result = (String)outputMap.get("result");

		if(error != null && "FAILURE".equals(result) ){
			System.out.println("SmartTrigger.execute() - Error while executing event-procedure [" + error + "]");
		} else if (outputString != null) {
			Document outputDocument = XUtils.load(outputString);
			if(outputDocument != null) {
				NodeList paramList = outputDocument.getDocumentElement().getElementsByTagName("param");
				for(int i=0; i<paramList.getLength(); i++) {
					Element paramElement = (Element)paramList.item(i);
					// Only the param named inout1 is used, the same name prepareInput gives the IN
					// OUT parameter; its value is itself an XML document.
					if("inout1".equals(paramElement.getAttribute("name"))) {
						Document outputXmlDocument = XUtils.load(paramElement.getAttribute("value"));
						if(outputXmlDocument == null) {
							System.out.println("SmartTrigger.execute() - Error while reading 'OUT' parameter inout1.");
							continue;
						}
						this.outputXmlElement = outputXmlDocument.getDocumentElement();
						System.out.println("SmartTrigger.execute() 'OUT' Parameter - " + XUtils.getElementAsString(this.outputXmlElement));
						// The serialized reply is stored in the context under trigger.output,
						// replaced by each later reply.
						context.setAttribute("trigger.output", XUtils.getElementAsString(this.outputXmlElement));
						ITriggerOutput output = new TriggerOutput();
						output.load(context, this.outputXmlElement);
						
						int processResult = output.process(richClientEvent);
						// 1001 from output processing ends the loop at once and goes back to the
						// caller; a reply that fails to parse only skips that param.
						if(processResult == 1001) {
							return 1001;
						}
					}
				}
			}
		} else {
			System.out.println("SmartTrigger.execute() - [CRITICAL ERROR] Output string not found in outputMap.");
		}
		// Failures, missing output and fully processed output all return 1000.
		return 1000;
	}
	
	public Map prepareInput() {
		DocumentImpl doc = new DocumentImpl();
		
		Element inputElement = doc.createElement("input");
		inputElement.setAttribute("client-id", (String)context.getAttribute("$SESSION$.client-id"));
		
		// The resulting shape is an input element with client-id, holding a proc param with the
		// procedure name, which holds the inout1 param carrying the serialized data as a CLOB.
		Element procedureElement = doc.createElement("param");
		procedureElement.setAttribute("name", "proc");
		procedureElement.setAttribute("value", frontEndProcedureName);
		procedureElement.setAttribute("isParent", "true");
		
		Element paramElement = doc.createElement("param");
		paramElement.setAttribute("type", "IN OUT");
		paramElement.setAttribute("datatype", "CLOB");
		paramElement.setAttribute("name", "inout1");
		paramElement.setAttribute("value", frontEndProcedureParameter);
		
		procedureElement.appendChild(paramElement);
		inputElement.appendChild(procedureElement);
		
		Map<String, String> inputMap = new HashMap<String, String>();
		inputMap.put("input", XUtils.getElementAsString(inputElement));
		// The service URL comes from the business.service.url system property on every call.
		inputMap.put("service", ResourceUtils.getSystemProperty("business.service.url"));
		
		System.out.println("SmartTrigger.prepareInput() 'IN' Parameter - " + frontEndProcedureParameter);
		
		return inputMap;
	}

	/**
	 * Manual harness: it loads a trigger from args[0], builds a form with a fixed id, fires a
	 * WHEN-BUTTON-PRESSED event from its CUST_CC_CODE component, then prints context attributes
	 * whose names start with $SYSTEM$ or $APPLICATION$.
	 */
	public static void main(String[] args) throws Exception {
		SmartTrigger smartTrigger = new SmartTrigger();
		
		TahoeDesktop desktop = new TahoeDesktop();
		IBusinessService businessService = (IBusinessService)desktop.getAttribute("current.business.service");
		
		smartTrigger.load(desktop, XUtils.getRootElement(args[0]));
		
		Form form = new Form();

		form.setMode(1);
		form.setApplicationContext(desktop);
		form.setId("PGIM0002-I01");

		form.load(desktop);
		IRichClientForm richClientForm = (IRichClientForm)form.getRichClientComponent();
		richClientForm.getComponent();

		IRichClientBlock richClientBlock = richClientForm.findBlockByName(form.getRootBlockName());
		IRichClientComponent richClientComponent = richClientBlock.findComponentByName("CUST_CC_CODE");

		RichClientEvent richClientEvent = new RichClientEvent(102, 1010, "WHEN-BUTTON-PRESSED", richClientComponent, desktop, richClientForm,
				businessService, new Hashtable());

		smartTrigger.execute(richClientEvent);
				
		desktop.dumpAttributes(System.out, new INameFilter() {
			public boolean accept(String name) {
				return name.startsWith("$SYSTEM$") || name.startsWith("$APPLICATION$");
			}
		});
	}
}
