/*
 * Abstract base for Swing input verifiers that check field values against a backend through the
 * business service stored in the application context. It builds input XML for a query, sends it
 * with saveExecute under a named action, and parseOutputMap copies every returned param name and
 * value into the shared globalParameters table. OfficeCodeVerifier uses the sequence
 * buildSelectInput, then saveExecute, then parseOutputMap. buildProcInput reads its values from
 * setValues instead.
 */
package com.taltalix.apps.premia;

import com.taltalix.apps.tahoe.gui.thick.IBusinessService;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import javax.swing.InputVerifier;

import org.apache.xerces.dom.DocumentImpl;
import org.dalrorel.common.application.ApplicationContext;
import org.dalrorel.util.ResourceUtils;
import org.dalrorel.util.SortedHashtable;
import org.dalrorel.util.XUtils;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public abstract class FieldVerifier extends InputVerifier{

	protected ApplicationContext context = null;
	/**
	 * buildProcInput reads keys Integer 1..count from here, so every index must be present first
	 * or toString on the null lookup throws NullPointerException.
	 */
	protected SortedHashtable	setValues = new SortedHashtable();
	/**
	 * The same table can be shared by several verifiers, and parseOutputMap adds to it without
	 * clearing, so entries from earlier calls stay.
	 */
	protected Hashtable<String,String> globalParameters = null;


	public FieldVerifier(ApplicationContext context,Hashtable<String,String> globalParameters){
		this.context = context;
		this.globalParameters = globalParameters;
	}


	/**
	 * Null data throws a plain Exception with no message. Otherwise the reply's "output" string is
	 * returned as is, and it is null when the reply lacks it, because no "error" key is checked
	 * here.
	 */
	public String saveExecute(String data,String action) throws Exception{
		if(data!=null){
			IBusinessService service = (IBusinessService)context.getAttribute("current.business.service");
			Map	map = new HashMap();
			
			map.put("input",data);
			map.put("service",ResourceUtils.getSystemProperty("business.service.url"));

			Map	output = (Map)service.execute(action,map,context);
			String outputXml = (String)output.get("output");
			System.out.println("LoginForm.saveExecute() ------ "+outputXml);
			return outputXml;
		}

		throw new Exception();
	}

	/**
	 * Adds count placeholder children in1..inN with empty values under the query param. Example:
	 * count 1 gives a single in1.
	 */
	public String buildSelectInput(String query,int count){

		String	inputMapXMLString = "";

		DocumentImpl	doc 				= new DocumentImpl();
		Element			inputElement 		= doc.createElement("input");
		inputElement.setAttribute("client-id",(String)context.getAttribute("$SESSION$.client-id"));
		Element			parentParamElement	= doc.createElement("param");
		
		parentParamElement.setAttribute("name","query");
		parentParamElement.setAttribute("value",query);
		parentParamElement.setAttribute("isParent","true");

		for(int i=0;i<count;i++){
			Element		element		= doc.createElement("param");
			element.setAttribute("name","in"+(i+1));
			element.setAttribute("type","IN");
			element.setAttribute("datatype","STRING");
			element.setAttribute("value","");
			parentParamElement.appendChild(element);
			
			// Re-appending the same node leaves one parent param under input; with count 0 the
			// loop never runs, so the query param is never attached.
			inputElement.appendChild(parentParamElement);
		}
		
		doc.appendChild(inputElement);

		ByteArrayOutputStream out = new ByteArrayOutputStream();
	    try {
			XUtils.save(doc,out);
			inputMapXMLString= new String(out.toByteArray());
		} catch (IOException e) {
			e.printStackTrace();
		}

		System.out.println("LoginForm.buildSelectInput() INPUT -------- \n " + inputMapXMLString + "\n----------");

		return inputMapXMLString;
	}

	public String buildProcInput(String query,int count){

		String	inputMapXMLString = "";

		DocumentImpl	doc 				= new DocumentImpl();
		Element			inputElement 		= doc.createElement("input");
		inputElement.setAttribute("client-id",(String)context.getAttribute("$SESSION$.client-id"));
		Element			parentParamElement	= doc.createElement("param");
		
		parentParamElement.setAttribute("name","query");
		parentParamElement.setAttribute("value",query);
		parentParamElement.setAttribute("isParent","true");

		// Indices are 1-based here, matching both the in-names and the setValues keys.
		for(int i=1;i<=count;i++){
			System.out.println("LoginForm.buildProcInput() ------ i ["+i+"]\t value["+setValues.get(Integer.valueOf(i)).toString()+"]");			
			Element		element		= doc.createElement("param");
			element.setAttribute("name","in"+i);
			element.setAttribute("type","IN");
			element.setAttribute("datatype","STRING");
			element.setAttribute("value",setValues.get(Integer.valueOf(i)).toString());
			parentParamElement.appendChild(element);
			
			inputElement.appendChild(parentParamElement);
		}
		
		doc.appendChild(inputElement);

		ByteArrayOutputStream out = new ByteArrayOutputStream();
	    try {
			XUtils.save(doc,out);
			inputMapXMLString= new String(out.toByteArray());
		} catch (IOException e) {
			e.printStackTrace();
		}

		System.out.println("LoginForm.buildSelectInput() INPUT -------- \n " + inputMapXMLString + "\n----------");
		return inputMapXMLString;
	}

	/**
	 * Copies every param element found anywhere in the reply into globalParameters, and a later
	 * duplicate name overwrites an earlier one. Returns true when at least one param exists.
	 */
	public boolean parseOutputMap(String output){
		Element element = XUtils.getRootElementFromString(output);
		NodeList node = element.getElementsByTagName("param");
		if(node.getLength()!=0){
			System.out.println("FieldVerifier.parseOutputMap()..");
			for(int i=0; i<node.getLength(); i++){
				Element child = (Element)node.item(i);
				// getAttribute returns an empty string for a missing attribute, so Hashtable.put
				// is never handed null here.
				globalParameters.put(child.getAttribute("name"),child.getAttribute("value"));
			}
			return true;
		}
		return false;
	}
}
