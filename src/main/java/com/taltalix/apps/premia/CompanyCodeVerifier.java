/*
 * Checks a company code typed in a Swing field by calling two database procedures in turn through
 * the business service, and both must succeed. The first call sends the company code with fixed
 * flags, and the second sends the user id with the company code. The name found in each reply is
 * kept in P_NAME between calls. Only when every call succeeds are that name and the field's text
 * written into the shared globalParameters table, and a failure makes verify show an alert.
 */
package com.taltalix.apps.premia;

import com.taltalix.apps.tahoe.gui.thick.IBusinessService;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JTextField;

import org.apache.xerces.dom.DocumentImpl;
import org.dalrorel.common.application.ApplicationContext;
import org.dalrorel.util.ResourceUtils;
import org.dalrorel.util.XUtils;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class CompanyCodeVerifier extends FieldVerifier{

	/**
	 * Holds the value attribute of the first param element from the latest reply that had one;
	 * executeProcedure writes it and compCodeWhenValidate reads it, and it keeps its value across
	 * verifications.
	 */
	String P_NAME = null;
	/**
	 * The procedures run in this order, and index 0 is handled specially in executeProcedure: it
	 * gets a different input builder, and only for it does an empty reply count as failure.
	 */
	String[] procName = {"F_VAL_COMP","O_VAL_USER_COMP"};
	JTextField companyCodeField = null;
	JTextField userIdField = null;

	public CompanyCodeVerifier(ApplicationContext context,Hashtable<String,String> globalParameters,JTextField companyCodeField,JTextField userIdField){
		super(context,globalParameters);
		this.companyCodeField = companyCodeField;
		this.userIdField = userIdField;
	}

	/**
	 * The component argument is ignored and the fields given to the constructor are read instead;
	 * returning false makes Swing keep focus in the component, after the alert is shown.
	 */
	public boolean verify(javax.swing.JComponent component){
		if(compCodeWhenValidate()){
			return true;
		}else{
			context.alert("Invalid Company Code");
			return false;
		}
	}

	public boolean compCodeWhenValidate(){
		boolean status = false;
		System.out.println("CompanyCodeVerifier.compCodeWhenValidate(<------>)"+procName.length);		
		// Stops at the first failing procedure, so later procedures are not called and
		// globalParameters is left unchanged.
		for(int i=0;i<procName.length;i++){
			status = executeProcedure(procName[i]);
			if(!status)
				return false;
		}
		// Reached only when every procedure returned true; both name keys receive the same P_NAME.
		globalParameters.put("M_COMP_DISP_NAME",P_NAME);
		globalParameters.put("M_COMP_NAME",P_NAME);
		globalParameters.put("M_COMP_CODE",companyCodeField.getText());
	
		return status;
	}

	/**
	 * Sends the built input XML to the "DBProcedure" action of the business service held in the
	 * context, then reads the reply map: an "error" key or a missing name decides the result as
	 * handled below.
	 */
	public boolean executeProcedure(String proc){
		boolean status = false;
		System.out.println("TestBackGround.callProcedure() ---- P_USER_CODE ["+companyCodeField.getText()+"]");
				
		IBusinessService service = (IBusinessService)context.getAttribute("current.business.service");
		Map	map = new HashMap();
		
		// Compared by name with procName[0]: the first procedure gets the four-child input from
		// buildProcedureCal, and any other gets the three-child input from buildProcedureCal2.
		if(procName[0].equals(proc)){
			System.out.println("CompanyCodeVerifier.executeProcedure()---------\n"+buildProcedureCal(proc)+"\n------------");
			map.put("input",buildProcedureCal(proc));
		}else{
			System.out.println("CompanyCodeVerifier.executeProcedure()---------\n"+buildProcedureCal(proc)+"\n------------");
			map.put("input",buildProcedureCal2(proc));
		}
		map.put("service",ResourceUtils.getSystemProperty("business.service.url"));

		Map	output = (Map)service.execute("DBProcedure",map,context);

		System.out.println("CompanyCodeVerifier.executeProcedure()-------------\n"+output.toString()+"\n------------------");

		// Returns false before the output is read, so P_NAME keeps whatever an earlier call
		// stored.
		if(output.containsKey("error"))	
			return status;

		String outputXml = (String)output.get("output");

		Element element = XUtils.getRootElementFromString(outputXml);
		// getElementsByTagName searches all descendants, so item(0) is the first param element
		// anywhere in the reply in document order.
		NodeList node = element.getElementsByTagName("param");
		if(node.getLength()!=0){
			Element child = (Element)node.item(0);
			P_NAME = child.getAttribute("value");
			System.out.println("TestBackGround.callProcedure() M_NAME  ["+P_NAME+"]");
			status = true;
		}else{
			// No param element means failure for the first procedure but success for any other.
			// Example: the second procedure answers with no param, so this returns true and P_NAME
			// still holds the first procedure's value.
			status = !procName[0].equals(proc);
		}
		return status;
	}

	/**
	 * Builds an input root carrying the session client-id, with one parent param naming the
	 * procedure and children in1 (company code), in2, inout1 and in3 appended in that order.
	 */
	private String buildProcedureCal(String proc){

		String	inputMapXMLString = "";

		DocumentImpl	doc 				= new DocumentImpl();
		Element			inputElement 		= doc.createElement("input");
		inputElement.setAttribute("client-id",(String)context.getAttribute("$SESSION$.client-id"));
		Element			parentParamElement	= doc.createElement("param");

		parentParamElement.setAttribute("name","proc");
		parentParamElement.setAttribute("value",proc);
		parentParamElement.setAttribute("isParent","true");

		Element		element		= doc.createElement("param");
		element.setAttribute("name","in1");
		element.setAttribute("type","IN");
		element.setAttribute("datatype","STRING");
		element.setAttribute("value",companyCodeField.getText());
		parentParamElement.appendChild(element);

		Element		element1		= doc.createElement("param");
		element1.setAttribute("name","in2");
		element1.setAttribute("type","IN");
		element1.setAttribute("datatype","STRING");
		element1.setAttribute("value","N");
		parentParamElement.appendChild(element1);

		Element		element2		= doc.createElement("param");
		element2.setAttribute("name","inout1");
		// The IN OUT slot is sent with an empty value.
		element2.setAttribute("type","IN OUT");
		element2.setAttribute("datatype","STRING");
		element2.setAttribute("value","");
		parentParamElement.appendChild(element2);

		Element		element3		= doc.createElement("param");
		element3.setAttribute("name","in3");
		element3.setAttribute("type","IN");
		element3.setAttribute("datatype","STRING");
		element3.setAttribute("value","E");
		parentParamElement.appendChild(element3);

		inputElement.appendChild(parentParamElement);
		
		doc.appendChild(inputElement);

		ByteArrayOutputStream out = new ByteArrayOutputStream();
	    // On IOException the trace is printed and the empty string set above is returned as the
	    // input.
	    try {
			XUtils.save(doc,out);
			// new String(byte[]) decodes with the platform default charset.
			inputMapXMLString= new String(out.toByteArray());
		} catch (IOException e) {
			e.printStackTrace();
		}

		System.out.println("CompanyCodeVerifier.buildProcedureCal() INPUT -------- \n " + inputMapXMLString + "\n----------");

		return inputMapXMLString;
	}

	/**
	 * Same envelope as buildProcedureCal, but the children are in1 (user id), in2 (company code)
	 * and in3 only, with no IN OUT parameter.
	 */
	private String buildProcedureCal2(String proc){

		String	inputMapXMLString = "";

		DocumentImpl	doc 				= new DocumentImpl();
		Element			inputElement 		= doc.createElement("input");
		inputElement.setAttribute("client-id",(String)context.getAttribute("$SESSION$.client-id"));
		Element			parentParamElement	= doc.createElement("param");

		parentParamElement.setAttribute("name","proc");
		parentParamElement.setAttribute("value",proc);
		parentParamElement.setAttribute("isParent","true");

		Element		element		= doc.createElement("param");
		element.setAttribute("name","in1");
		element.setAttribute("type","IN");
		element.setAttribute("datatype","STRING");
		element.setAttribute("value",userIdField.getText());
		parentParamElement.appendChild(element);

		Element		element1		= doc.createElement("param");
		element1.setAttribute("name","in2");
		element1.setAttribute("type","IN");
		element1.setAttribute("datatype","STRING");
		element1.setAttribute("value",companyCodeField.getText());
		parentParamElement.appendChild(element1);

		Element		element3		= doc.createElement("param");
		element3.setAttribute("name","in3");
		element3.setAttribute("type","IN");
		element3.setAttribute("datatype","STRING");
		element3.setAttribute("value","E");
		parentParamElement.appendChild(element3);

		inputElement.appendChild(parentParamElement);
		
		doc.appendChild(inputElement);

		ByteArrayOutputStream out = new ByteArrayOutputStream();
	    try {
			XUtils.save(doc,out);
			inputMapXMLString= new String(out.toByteArray());
		} catch (IOException e) {
			e.printStackTrace();
		}

		System.out.println("CompanyCodeVerifier.buildProcedureCal2() INPUT -------- \n " + inputMapXMLString + "\n----------");

		return inputMapXMLString;
	}

	
}
