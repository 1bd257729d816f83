/*
 * Groups ConditionStatements in the order they are added. load builds one for each descendant
 * "condition" element, and toString joins their strings with one per line. execute returns false
 * without evaluating any condition.
 */
package com.taltalix.apps.tahoe.appbuilder.guidesigner.codeconfigurator;

import java.util.Vector;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ConditionGrpStatement extends ConditionStatement{
	Vector condGrp;
	public ConditionGrpStatement() {
		condGrp = new Vector();
	}
	public void addCondition(ConditionStatement cond) {
		condGrp.add(cond);
	}
	public int getSize() {
		return condGrp.size();
	}
	public boolean execute() {
		return false;
	}
	public void load(Element element) { 
		// Prints the number of condition elements to standard output before loading them.
		System.out.println("ConditionGrpStatement.load() - "+ element.getElementsByTagName("condition").getLength());
		NodeList conditionNodes = element.getElementsByTagName("condition");
		ConditionStatement conditionStatement;
		// Descendants come in document order, so getConditionStatementAt indices follow that
		// order.
		for(int i=0; i < conditionNodes.getLength(); i++) {
			conditionStatement = new ConditionStatement();
			conditionStatement.loadXML((Element)conditionNodes.item(i));
			addCondition(conditionStatement);
		}
	}	
	public ConditionStatement getConditionStatementAt(int index) {
		// Indices outside 0 to getSize()-1 throw ArrayIndexOutOfBoundsException.
		return (ConditionStatement) condGrp.elementAt(index);
	}

	public String toString(){
		String retVal="";
		ConditionStatement tmp;
		for(int i=0; i< condGrp.size() ;i++)
			{
				tmp = (ConditionStatement)condGrp.get(i);
				retVal += tmp.toString()+"\n";
			}
		return retVal;
	}	

}
