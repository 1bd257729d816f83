/*
 * Checks a department code by calling the F_VAL_DEPT procedure through the business service's
 * "DBProcedure" action, passing the company, division and department codes from three Swing fields
 * plus fixed values. The check passes when the reply has no "error" key and holds at least one
 * param element. The returned value is only logged, and nothing is written to globalParameters. A
 * failed check raises an alert from verify.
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

public class DepartmentCodeVerifier extends FieldVerifier{

	JTextField departmentCodeField = null;
	JTextField companyCodeField = null;
	JTextField divisionCodeField = null;

	/**
	 * The parameter order is company, department, division, so callers must pass the fields in
	 * that order even though the fields are declared differently.
	 */
	public DepartmentCodeVerifier(ApplicationContext context,Hashtable<String,String> globalParameters,JTextField companyCodeField,JTextField departmentCodeField,JTextField divisionCodeField){
		super(context,globalParameters);
		this.companyCodeField = companyCodeField;
		this.divisionCodeField = divisionCodeField;
		this.departmentCodeField = departmentCodeField;
	}

	public boolean verify(javax.swing.JComponent component){
		boolean verified = false;
		// Only null text skips the check, returning false with no alert; an empty string is still
		// sent to the procedure.
		if(departmentCodeField.getText()!=null){
			if(deptCodeWhenvalidate()){
				verified = true;
			}else{
				context.alert("Invalid department code.");
				verified = false;
			}
		}
		return verified;
	} 

	/**
	 * Sends the built input to "DBProcedure" and returns true only if the reply has no "error" key
	 * and contains a param element.
	 */
	private boolean deptCodeWhenvalidate(){
		boolean status = false;
		IBusinessService service = (IBusinessService)context.getAttribute("current.business.service");
		Map	map = new HashMap();
		
		map.put("input",buildProcedureCal());
		map.put("service",ResourceUtils.getSystemProperty("business.service.url"));

		Map	output = (Map)service.execute("DBProcedure",map,context);

		if(output.containsKey("error"))	
			return status;

		String outputXml = (String)output.get("output");

		Element element = XUtils.getRootElementFromString(outputXml);
		NodeList node = element.getElementsByTagName("param");
		// item(0) on an empty NodeList returns null, so this check covers a reply with no param
		// element.
		Element child = (Element)node.item(0);
		if(child == null)
			return status;
		String M_NAME = child.getAttribute("value");
		System.out.println("TestBackGround.callProcedure() M_NAME  ["+M_NAME+"]");

		status = true;

		return status;
	}

	/**
	 * Builds an input root with the session client-id and one parent param for F_VAL_DEPT, with
	 * children in1 company, in2 division, in3 department, in4, in5, inout1 (empty) and in6
	 * appended in that order.
	 */
	private String buildProcedureCal(){

		String	inputMapXMLString = "";

		DocumentImpl	doc 				= new DocumentImpl();
		Element			inputElement 		= doc.createElement("input");
		inputElement.setAttribute("client-id",(String)context.getAttribute("$SESSION$.client-id"));
		Element			parentParamElement	= doc.createElement("param");
		
		parentParamElement.setAttribute("name","proc");
		parentParamElement.setAttribute("value","F_VAL_DEPT");
		parentParamElement.setAttribute("isParent","true");

		Element		element		= doc.createElement("param");
		element.setAttribute("name","in1");
		element.setAttribute("type","IN");
		element.setAttribute("datatype","STRING");
		element.setAttribute("value",companyCodeField.getText());
		parentParamElement.appendChild(element);

		Element		element2		= doc.createElement("param");
		element2.setAttribute("name","in2");
		element2.setAttribute("type","IN");
		element2.setAttribute("datatype","STRING");
		element2.setAttribute("value",divisionCodeField.getText());
		parentParamElement.appendChild(element2);

		Element		element3		= doc.createElement("param");
		element3.setAttribute("name","in3");
		element3.setAttribute("type","IN");
		element3.setAttribute("datatype","STRING");
		element3.setAttribute("value",departmentCodeField.getText());
		parentParamElement.appendChild(element3);

		Element		element4		= doc.createElement("param");
		element4.setAttribute("name","in4");
		element4.setAttribute("type","IN");
		element4.setAttribute("datatype","STRING");
		element4.setAttribute("value","Y");
		parentParamElement.appendChild(element4);

		Element		element5		= doc.createElement("param");
		element5.setAttribute("name","in5");
		element5.setAttribute("type","IN");
		element5.setAttribute("datatype","STRING");
		element5.setAttribute("value","ENG");
		parentParamElement.appendChild(element5);

		Element		element6		= doc.createElement("param");
		element6.setAttribute("name","inout1");
		element6.setAttribute("type","IN OUT");
		element6.setAttribute("datatype","STRING");
		element6.setAttribute("value","");
		parentParamElement.appendChild(element6);

		Element		element7		= doc.createElement("param");
		element7.setAttribute("name","in6");
		element7.setAttribute("type","IN");
		element7.setAttribute("datatype","STRING");
		element7.setAttribute("value","E");
		parentParamElement.appendChild(element7);


		inputElement.appendChild(parentParamElement);
		
		doc.appendChild(inputElement);

		ByteArrayOutputStream out = new ByteArrayOutputStream();
	    // If serialization throws, the trace is printed and an empty string is sent as the input.
	    try {
			XUtils.save(doc,out);
			inputMapXMLString= new String(out.toByteArray());
		} catch (IOException e) {
			e.printStackTrace();
		}

		System.out.println("LoginForm.buildSelectInput() INPUT -------- \n " + inputMapXMLString + "\n----------");

		return inputMapXMLString;
	}

}
