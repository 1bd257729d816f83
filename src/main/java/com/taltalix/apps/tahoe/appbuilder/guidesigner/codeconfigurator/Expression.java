/*
 * An operand that assigns the result of an interpreter expression to a named variable. loadXML
 * reads the target name from an operand child and the expression text from a value child. execute
 * sends both to a fresh InterpreterAdapter as one assignment.
 */
package com.taltalix.apps.tahoe.appbuilder.guidesigner.codeconfigurator;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class Expression extends Operand {
	String expression;
	String operand;
	
	public String getExpression() {
		return expression;
	}
	public void setExpression(String val) {
		this.expression = val;
	}
	
	public void setOperand(String obj){
		this.operand = obj;
	}
	
	public String getOperand(){
		return operand;
	}
	public boolean execute(){
		System.out.println("This is expression execute:"+expression);
		InterpreterAdapter myInstance = new InterpreterAdapter();
		if(expression != null){
			// For operand x and expression y+1, the interpreter receives "x=y+1", and the result
			// of frameInterpreterEval is returned as is.
			boolean retVal = myInstance.frameInterpreterEval(operand+"="+expression);
			System.out.println("This is the value of " + operand + " = " + myInstance.getVariableFromInterpreter(operand));
			return retVal;
		}
		// With no expression loaded, nothing is evaluated and execute returns false.
		return false; 
		
	}
	public String toString(){
		String retVal ="";
		retVal = operand + " = " + expression;
		return retVal;
	}
	public void loadXML(Element element){
		System.out.println("Expression-LoadXML"+element.getNodeName());
		NodeList childNodes = element.getChildNodes();
		for(int i=0;i<childNodes.getLength();i++)
		{
			if((childNodes.item(i).getNodeName()).equals("operand"))
			{
				Element operandElement = (Element)childNodes.item(i);
				// This takes the first child's node value, so an empty operand or value element
				// throws NullPointerException. A later element with the same name overwrites the
				// earlier one.
				operand = operandElement.getFirstChild().getNodeValue();
			}
			else if((childNodes.item(i).getNodeName()).equals("value"))
			{
				Element valueElement = (Element)childNodes.item(i);
				expression = valueElement.getFirstChild().getNodeValue();
					
			}

		}
	}
	
	

}
