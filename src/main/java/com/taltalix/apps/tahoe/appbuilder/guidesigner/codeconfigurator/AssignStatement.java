/*
 * Assigns a value to an interpreter variable. loadXML reads the operand, type and value children;
 * the value is plain text (a Constant), a get-property element (a PropertyElement), or any other
 * element, which the factory turns into a FunctionStatement. execute resolves the value against
 * the current context and event source and passes the name and value pairs to
 * InterpreterAdapter.frameInterpreterAssign. Operands are registered in and looked up from the
 * inherited operandRepository.
 */
package com.taltalix.apps.tahoe.appbuilder.guidesigner.codeconfigurator;

import com.taltalix.apps.tahoe.appbuilder.guidesigner.codeconfigurator.functions.FunctionStatement;
import com.taltalix.apps.tahoe.appbuilder.guidesigner.codeconfigurator.functions.FunctionStatementFactory;

import java.util.Hashtable;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class AssignStatement extends Statement{
	Operand operand;
	/**
	 * Holds the text of a constant after loading and is replaced by the resolved value on each
	 * execute.
	 */
	Object value;	
	String type;	
	IResolvable resolvable = null;
	public void setOperand(Operand oper) {
		operand = oper;
	}
	public Operand getOperand() {
		return operand;		
	}
	public void setValue(Object val) {
		value = val ;
	}
	public Object getValue() {
		// Returns the operand's string form, not the value field.
		return operand.toString();
	}
	public boolean execute(){
		InterpreterAdapter myInstance = new InterpreterAdapter();
		Hashtable assignStmts = new Hashtable();

		// Without an operand or a resolvable value, an empty table is still passed to
		// frameInterpreterAssign.
		if (operand != null && resolvable != null) {
			
			// Context and event source are set again on each run so that properties and functions
			// read the current form; a function is executed before its value is read.
			if (resolvable instanceof PropertyElement) {
				((PropertyElement)resolvable).setApplicationContext(applicationContext);
				((PropertyElement)resolvable).setEventSource(eventSource);
				value = resolvable.getValue();	
			} 
			else if (resolvable instanceof FunctionStatement) {
				((FunctionStatement)resolvable).setApplicationContext(applicationContext);
				((FunctionStatement)resolvable).setEventSource(eventSource);
				((FunctionStatement)resolvable).execute();
				value = resolvable.getValue();
			}
			else if (resolvable instanceof Constant) {
				value = resolvable.getValue();	
			}
			assignStmts.put(operand.getVariableName(), value);
			// When a registered operand exists under the name and the value is not null, that
			// operand's value is set to value.toString(), and its entry is put again from the
			// operand. This overwrites the entry put just above under the same key.
			Operand storedOperand = operandRepository.lookup(operand.getVariableName());
			
			if((storedOperand != null) && (value != null)) {
			    storedOperand.setValue(value.toString());   
			    assignStmts.put(storedOperand.getVariableName(), storedOperand.getValue());
			}
		}		
	    myInstance.frameInterpreterAssign(assignStmts);

		return true;
	}
	
	public String toString() {
		String retVal = "";
		retVal = operand + " = " + value;
		return retVal;
	}
	public void loadXML(Element element){
		// Only direct children are examined, matched by node name.
		NodeList childNodes = element.getChildNodes();
		String varName = "";
		for(int i = 0; i < childNodes.getLength(); i++) {
			if(childNodes.item(i).getNodeName().equals("operand")) {
				Element operandElement = (Element)childNodes.item(i);
				varName = operandElement.getFirstChild().getNodeValue();
			}
			else if (childNodes.item(i).getNodeName().equals("type")) {
				Element typeElement = (Element)childNodes.item(i);
				type = typeElement.getFirstChild().getNodeValue();
			}
			else if (childNodes.item(i).getNodeName().equals("value")) {
				Element valueElement = (Element)childNodes.item(i);
				Node valueNode = valueElement.getFirstChild();
				// whitespace around an element value (indented XML) is not the value
				while (valueNode.getNodeType() == Node.TEXT_NODE && valueNode.getNextSibling() != null && valueNode.getNodeValue().trim().length() == 0)
					valueNode = valueNode.getNextSibling();
				// The whitespace skip stops at the last sibling, so a value made only of
				// whitespace becomes a Constant holding that whitespace.
				if (valueNode.getNodeType() == Node.ELEMENT_NODE) {
					Element innerElement = (Element)valueNode;
					if (innerElement.getTagName().equals("get-property")) {
						resolvable = new PropertyElement();
						((PropertyElement)resolvable).setApplicationContext(applicationContext);
						((PropertyElement)resolvable).load((Element)valueNode);								
					}
					else {
						resolvable = FunctionStatementFactory.getDefaultInstance().getFunctionStatement(innerElement.getTagName());
						((FunctionStatement)resolvable).setApplicationContext(applicationContext);
						((FunctionStatement)resolvable).loadXML(innerElement);
					}
				}
				else if (valueNode.getNodeType() == Node.TEXT_NODE) {
					resolvable = new Constant();
					((Constant)resolvable).setValue(valueNode.getNodeValue());	
					// Only text values set value at load time; element values are resolved in
					// execute.
					value = valueNode.getNodeValue();							
				}			
			}
			// The operand is rebuilt and registered again after every child. With children
			// operand, type and value, only the last registration holds all three; a child that
			// comes before operand registers under the initial empty name.
			operand = new Operand(varName, type, (String)value);
            if (operandRepository != null) operandRepository.register(operand.getVariableName(), operand);			
		}
	}
}
