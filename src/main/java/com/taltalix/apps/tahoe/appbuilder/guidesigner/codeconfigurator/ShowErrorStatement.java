/*
 * Runs as a configured statement that shows an error dialog for a fixed error code. loadXML takes
 * the code from the "error-code" attribute and makes a PropertyElement for each get-property
 * element inside each parameter element. execute reads those properties' values and looks up the
 * code's English messages in a bundle module named from the context's login application code. It
 * then fills $1 with the code and $2 with the field name, and shows a ShowErrorDialog. loadXML
 * must run before execute, and the application context must be set first.
 */
package com.taltalix.apps.tahoe.appbuilder.guidesigner.codeconfigurator;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Vector;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ShowErrorStatement extends Statement{

	protected IOperandRepository operandRepository = null;
	PropertyElement propertyEle=null;
	/**
	 * Kept as text and parsed with Long.parseLong in execute, so a missing attribute (read as "")
	 * or a non-numeric one makes execute throw NumberFormatException.
	 */
	String errorCode=null;
	String value,fieldName,instanceName;
	ArrayList values=null;
	Vector<PropertyElement> propertyData=null;
	
	
	public void loadXML(Element element) {
		// Replaced on each load, so calling loadXML again drops the earlier properties.
		propertyData=new Vector<PropertyElement>();
		
			errorCode=element.getAttribute("error-code");
			// getElementsByTagName searches all descendants, so get-property elements nested at
			// any depth under a parameter are collected.
			NodeList parameterEles=element.getElementsByTagName("parameter");
			for(int i=0;i<parameterEles.getLength();i++){
				Element parameterEle=(Element)parameterEles.item(i);
				NodeList getPropertyEles=parameterEle.getElementsByTagName("get-property");
				for(int j=0;j<getPropertyEles.getLength();j++){
					Element getPropertyEle=(Element)getPropertyEles.item(j);
					if("get-property".equals(getPropertyEle.getNodeName())){
						propertyEle=new PropertyElement();
						propertyEle.load(getPropertyEle);
						propertyData.add(propertyEle);
					}
				}
			}
	}

	@SuppressWarnings("unchecked")
	public boolean execute() {
		
		values=new ArrayList();
		PropertyElement propertyEle=null;
		for(int i=0;i<propertyData.size();i++){
				
				propertyEle=propertyData.get(i);
				if(propertyEle!=null){
					// Each property gets the current context and event source before its value is
					// read.
					propertyEle.setApplicationContext(applicationContext);
					propertyEle.setEventSource(eventSource);
					values.add(propertyEle.getValue());
				}
		}
		
		ShowErrorMessage errMsg=new ShowErrorMessage();
		
		Locale locale=new Locale("en");
		
		 // Without a "fieldname" context attribute the field name is "CUST_CODE"; it fills $2 in
		 // both the error and the reason text.
		 fieldName=(String)applicationContext.getAttribute("fieldname")!=null?(String)applicationContext.getAttribute("fieldname"):"CUST_CODE";
		 
		 
		 instanceName=(String)applicationContext.getAttribute("instance")!=null?(String)applicationContext.getAttribute("instancename"):"PCOM_CUSTOMER";
		
		ShowErrorMessageBean bean= errMsg.retrieveMessages(Long.parseLong(errorCode), locale,"forms.ErrorMessage-Repository."+applicationContext.getAttribute("$GLOBAL$.M_LOGIN_APP_CODE"), fieldName,null);
		
		
		String[] errorFieldArray = makeStringArray(errorCode,fieldName);
		
		// The '$' count limits the placeholders tried: "Field $2 is empty" has one '$', so only $1
		// is tried and the text stays unchanged.
		String modifiedString=prepareErrorMessage(bean.getErrorMessage(),errorFieldArray);
		
		bean.setErrorMessage(modifiedString);
		
		bean=prepareBeanObject(bean);
		
		// The no-argument constructor leaves the message type null, so the title reads "Warning-"
		// followed by the code.
		ShowErrorDialog err=new ShowErrorDialog();
		err.setApplicationContext(applicationContext);
		// Returns only after the modal dialog is hidden or closed.
		err.showGUI(bean);
		return true;
	}

	/**
	 * Replaces $1, $2 and so on with array entries, in order. The number of placeholders tried
	 * equals the number of '$' characters, capped at the array length. For example, "Code $1 in $2"
	 * with {"10256","CUST_CODE"} gives "Code 10256 in CUST_CODE". Placeholders beyond the array
	 * length are left as they are.
	 */
	public String prepareErrorMessage(String originalString, String[] errorFieldArray) {
		
		int count=0;
		for(int i=0;i<originalString.length();i++){
			if(originalString.charAt(i)=='$'){
				count++;
			}
		}
		for(int i=0;i<count && i<errorFieldArray.length;i++){
			String change="$"+(i+1);
			originalString=originalString.replace(change, errorFieldArray[i]);
		}
		
		return originalString;
	}
	
	
	/**
	 * Index 0, the code, fills $1 and index 1, the field name, fills $2.
	 */
	public String[] makeStringArray(String errorCode,String fieldName){
		
		String[] errorFieldArray=new String[2];
		
		errorFieldArray[0]=errorCode;
				
		errorFieldArray[1]=fieldName;
		
		return errorFieldArray;
	}
	
	/**
	 * Changes and returns the same bean, taking the code, program and field name from this
	 * statement's fields as execute last set them.
	 */
	public ShowErrorMessageBean prepareBeanObject(ShowErrorMessageBean bean){
		
		bean.setErrorCode(errorCode);
		
		bean.setProgram(instanceName);
		
		bean.setReasonMessage(prepareReasonMessage(bean.getReasonMessage(),fieldName));				
		return bean;
	}
	
	/**
	 * Replaces every "$2" occurrence; the blank fallback reason " " passes through unchanged.
	 */
	public String prepareReasonMessage(String reasonMessage, String fieldName) {
		String change="$2";
		reasonMessage=reasonMessage.replace(change, fieldName);
		return reasonMessage;
	}
	
}
