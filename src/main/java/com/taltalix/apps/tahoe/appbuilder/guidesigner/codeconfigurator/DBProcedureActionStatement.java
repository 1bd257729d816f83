/*
 * Turns a database-procedure action into the request a business service expects, and writes the
 * reply back into the application. prepareInput builds an XML input element with one parent param
 * for the procedure name and one child param per action parameter. It renames IN and OUT
 * parameters to numbered internal names and records each mapping on the parameter and in
 * internalNameMap. processOutput parses the returned XML and uses those internal names to find
 * each parameter, store its value and push it to a form field, session attribute or interpreter
 * variable. prepareInput must run first on the same statement, because the reply refers to the
 * names it assigns.
 */
package com.taltalix.apps.tahoe.appbuilder.guidesigner.codeconfigurator;

import java.io.IOException;
import java.io.StringReader;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.xerces.dom.DocumentImpl;
import org.dalrorel.util.ResourceUtils;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class DBProcedureActionStatement extends ActionStatement{
	
	@Override
	public Map prepareInput() {
		DocumentImpl doc = new DocumentImpl();

		Element inputElement = doc.createElement("input");
		inputElement.setAttribute("client-id", (String)applicationContext.getAttribute("$SESSION$.client-id") );

		//create a procedure param element
		Element procedureElement = doc.createElement("param");
		procedureElement.setAttribute("name","proc");
		procedureElement.setAttribute("value",(String) this.getAttribute("proc-name") );
		procedureElement.setAttribute("isParent","true");
		
		// IN and OUT counters run separately from 1, so parameters typed IN, OUT, IN get the names
		// in1, out1 and in2. A parameter of any other type gets a type attribute but no name and
		// no internal.name.
		int inParamIndex = 1;
		int outParamIndex = 1;
		
		
		//add each parameter as a child
		Enumeration params = this.getParameters();
		while(params.hasMoreElements()){
			ActionParameter actionParameter = (ActionParameter)params.nextElement();

			//create a param element
			Element paramElement = doc.createElement("param");
			paramElement.setAttribute("type",actionParameter.getType());
			
			if("IN".equals(actionParameter.getType())){
				paramElement.setAttribute("name", "in"+inParamIndex);
				actionParameter.setAttribute("internal.name", "in"+inParamIndex);
				internalNameMap.setProperty("in"+inParamIndex,actionParameter.getName());
				++inParamIndex;
			}else if("OUT".equals(actionParameter.getType())){
				paramElement.setAttribute("name", "out"+outParamIndex);
				actionParameter.setAttribute("internal.name", "out"+outParamIndex);
				internalNameMap.setProperty("out"+outParamIndex,actionParameter.getName());
				++outParamIndex;
			}
			
			//TODO :: put in the actual datatype here, assuming String now
			paramElement.setAttribute("datatype", "STRING");
			
			/*
			 * populate the "value" attribute, depending on the "source" attribute of param
			 */
			String source = actionParameter.getAttribute("source").toUpperCase();

			// The source attribute is read with no null check, so a parameter without one throws
			// NullPointerException. A source other than these four leaves the param without a
			// value attribute, and CONSTANT uses the field text itself as the value.
			if("FORM".equalsIgnoreCase(source)){
				paramElement.setAttribute("value", getFieldValue( actionParameter.getBlock(), actionParameter.getField() ));
			}else if("SESSION".equalsIgnoreCase(source)){
				paramElement.setAttribute("value", getSessionAttribute(actionParameter.getField()) );
			}else if("INTERPRETER".equalsIgnoreCase(source)){
				paramElement.setAttribute("value", getInterpreterVariable(actionParameter.getField()) );
			}else if("CONSTANT".equalsIgnoreCase(source)){
				paramElement.setAttribute("value", actionParameter.getField() );		
			}

			procedureElement.appendChild(paramElement);
		
		}//end of while


		inputElement.appendChild(procedureElement);
		
		Map<String,String> inputMap = new HashMap<String,String>();
		// The whole input element, with its nested params, is serialized into one string under
		// "input"; the service address comes from the business.service.url system property.
		inputMap.put("input",toString(inputElement));
		inputMap.put("service", ResourceUtils.getSystemProperty("business.service.url"));
		
		return inputMap;
	}
	
	@Override
	public void processOutput(Map outputMap){
		// The reply XML is expected as a string under the "output" key.
		String output = (String)outputMap.get("output");

	    //Get the DOM Builder Factory
	    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		try {
			//do not resolve external entities in the returned XML
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setExpandEntityReferences(false);
			DocumentBuilder db = factory.newDocumentBuilder();
		    InputSource inStream = new InputSource();
		    inStream.setCharacterStream(new StringReader(output));
            // If parser setup or parsing fails, the exception is printed below and no parameter is
            // updated, because the loop only starts after a successful parse.
            Document doc = db.parse(inStream);

		    // getElementsByTagName finds param elements at any depth, in document order. Each
		    // one's name must be an internal name assigned by prepareInput, such as in1 or out2.
		    NodeList paramList = doc.getElementsByTagName("param");
		    for(int i=0;i<paramList.getLength();i++){
		    	Element outputParamElement = (Element) paramList.item(i);
		    	
		    	ActionParameter actionParameter = findParameterByInternalName(outputParamElement.getAttribute("name"));

		    	//copy the DBP value to our param
		    	actionParameter.setValue(outputParamElement.getAttribute("value"));
		    	
		    	//populate the field in the output ex. client, session or guiform field,
		    	//depending on the "source" attribute of the param
		    	String source = actionParameter.getSource();
		    	// Unlike prepareInput, this compares the source case-sensitively, so only exact
		    	// upper-case FORM, SESSION or INTERPRETER values are written back. CONSTANT and
		    	// any other source keep the value only on the parameter.
		    	if("FORM".equals(source)){
		    		setFieldValue(actionParameter.getAttribute("block"), actionParameter.getField(),actionParameter.getValue());
		    	}else if("SESSION".equals(source)){
		    		setSessionAttribute(actionParameter.getField(),actionParameter.getValue());
		    	}else if("INTERPRETER".equals(source)){
		    		setInterpreterVariable(actionParameter.getField(),actionParameter.getValue());	    		
		    	}
		    }

		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
	}
	

}
