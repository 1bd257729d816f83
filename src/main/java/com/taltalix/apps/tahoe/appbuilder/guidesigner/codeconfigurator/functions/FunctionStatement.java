package com.taltalix.apps.tahoe.appbuilder.guidesigner.codeconfigurator.functions;

import com.taltalix.apps.tahoe.appbuilder.guidesigner.codeconfigurator.Constant;
import com.taltalix.apps.tahoe.appbuilder.guidesigner.codeconfigurator.IResolvable;
import com.taltalix.apps.tahoe.appbuilder.guidesigner.codeconfigurator.PropertyElement;
import com.taltalix.apps.tahoe.appbuilder.guidesigner.codeconfigurator.Statement;

import java.util.Hashtable;

import org.dalrorel.util.XUtils;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Each function holds one input source in output, which after loading is a PropertyElement, a
 * nested FunctionStatement or a Constant.
 */
public abstract class FunctionStatement extends Statement implements IResolvable {

	IResolvable input;
	IResolvable output;
	static FunctionStatementFactory functionFactory;
	
	protected Hashtable attributes = new Hashtable();

	
	/**
	 * Collapses output into a Constant holding its current value, so later getValue calls no
	 * longer go back to the property or nested function.
	 */
	public final boolean execute() {
		// each run starts again from the loaded source, so the property is read afresh
		output = input;
		
		/**
		 * If the output of the Function is a PropertyElement, we need to
		 * ask it to resolve itself it into its value
		 * Also, we need to set the eventSource ourselves
		 * For the outputs that are FunctionStatements instead of PropertyElements,
		 * We need to invoke the executeInternal () directly on them
		 * Also, we need to set the eventSource ourselves
		 */
		if (output instanceof PropertyElement) {
			((PropertyElement)output).setEventSource(eventSource);
			
			// The event source must be set before the value is read, because the property resolves
			// against it.
			Constant tempOutput = new Constant();
			tempOutput.setValue(output.getValue());
			output = tempOutput;			
		}
		else if (output instanceof FunctionStatement) {
			((FunctionStatement)output).setEventSource(eventSource);
			((FunctionStatement)output).execute();
			// The nested function is executed first so its own output has already been turned into
			// a result.
			Constant tempOutput = new Constant();
			tempOutput.setValue(output.getValue());			
			output = tempOutput;			
		}
		else if (output instanceof Constant) {
			// a text input is copied, so the result never replaces the loaded text
			Constant tempOutput = new Constant();
			tempOutput.setValue(output.getValue());
			output = tempOutput;
		}
		// the input is now a Constant: the function applies its own transformation to it
		executeInternal();
		
		return true; 
	}
	

	
	public Object getValue() {
		return output.getValue();
	}
	
	/**
	 * Method to help us with the way the XML document is processed
	 */ 
	public void setAttribute (String name, Object value) {
		attributes.put(name, value);
	}
	
	/**
	 * Method to help us with the way the XML document is processed
	 */	
	public Object getAttribute (String name) {
		return attributes.get(name);	
	}
	
	/**
	 * Attributes are copied before children are read, so nested functions can be built while this
	 * one's settings are already present.
	 */
	public void loadXML(Element element) {

		
		XUtils.transferAttributes(element, attributes);
		
		NodeList childNodes = element.getChildNodes();
		
		// Every child replaces output, so only the last element or text node is kept; whitespace
		// text does not replace an element child.
		for (int i=0; i<childNodes.getLength(); i++) {
			if (childNodes.item(i).getNodeType() == Node.ELEMENT_NODE) {
				Element innerElement = (Element)childNodes.item(i);
				
				
				if ("get-property".equals(innerElement.getTagName())) {
					output = new PropertyElement();	
					((PropertyElement)output).setApplicationContext (applicationContext);
					
					((PropertyElement)output).load(innerElement);
				}
				else {
					// Relies on the default factory having been initialized; an unknown tag gives
					// null and the cast call below fails.
					output = FunctionStatementFactory.getDefaultInstance().getFunctionStatement(innerElement.getTagName());
					((FunctionStatement)output).setApplicationContext (applicationContext);	
					
					((FunctionStatement)output).loadXML(innerElement);					
				}
						
			}
			else if (childNodes.item(i).getNodeType() == Node.TEXT_NODE
					&& (!(output instanceof PropertyElement || output instanceof FunctionStatement)
						|| childNodes.item(i).getNodeValue().trim().length() > 0)) {
				output = new Constant();
				((Constant)output).setValue(childNodes.item(i).getNodeValue());
			}
		} // for
		input = output;
	
	}
	protected abstract boolean executeInternal();



	
}
