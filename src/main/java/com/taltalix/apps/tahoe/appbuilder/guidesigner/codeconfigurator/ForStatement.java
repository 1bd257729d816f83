/*
 * Runs a nested execution block repeatedly while a condition holds, stepping a control value up or
 * down by one. loadXML reads the start value, a ConditionStatement for the end test and an
 * incrementor of ++ or --. It also builds the body as an ExecutableBlock that shares this
 * statement's repository and context. execute replaces the condition's first operand with the
 * control value and feeds each new value back through updateCtrlVar before the condition is tested
 * again.
 */
package com.taltalix.apps.tahoe.appbuilder.guidesigner.codeconfigurator;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ForStatement extends LoopStatement implements LoopExecutor{
	
	int startVal;
	ConditionStatement endCond;
	String incrementor;
	int startLineNo;
	int endLineNo;
	
	public ForStatement(){
	}
	public boolean hasExecBlock(){
		return true;
		
	}
	public void setStartLine(int val){
		startLineNo = val;
	}
	public void setEndLine(int val){
		endLineNo = val;
	}
	public int getStartLine(){
		return startLineNo;
	}
	public int getEndLine(){
		return endLineNo;
	}
	public void setStartVal(String val){
		
		System.out.println("This is the val " +val);
		// The text must be a decimal integer; anything else throws NumberFormatException.
		startVal = new Integer(val);
	}
	public void setCond(ConditionStatement obj){
		endCond = obj;
	}
	public void setIncrementor(String obj){
		incrementor = obj;
	}

	
	public int getStartVal(){
		return startVal;
	}
	public ConditionStatement getCond(){
		return endCond;
	}
	public String getIncrementor(){
		return incrementor;
	}
	
	public String toString(){
		String retVal ="";
		// Yields text of the form for i=<start>;<condition>;i<incrementor>, using the condition's
		// own toString.
		retVal = "for i="+startVal+";"+endCond+";" +"i" + incrementor;
		return retVal;
	}
	public boolean execute() {
		System.out.println("Inside for execute incrementor = " + incrementor);
		// incrementor must be loaded, since a null incrementor throws NullPointerException. A
		// value other than ++ or -- runs nothing and still returns true.
		if(incrementor.equals("++")){
			endCond.operand1 = new Operand("i","Inetger",String.valueOf(startVal));
			endCond.updateCtrlVar(new Integer(this.startVal));
			// i only tracks the value passed to updateCtrlVar; endCond.execute() alone decides
			// whether the loop continues. With start 0 the body runs with the control value at 0,
			// then 1, and so on until the condition returns false.
			for(int i=startVal;endCond.execute();i++)
			{
				System.out.println("End condition = " + endCond + "  End cond val = " + endCond.execute() + " for i=" + i);
				System.out.println("Updated ctrl var = " + endCond.getCtrlVar() + " is < " + i);
				System.out.println("This is i:"+i);
				executableBlock.execute();
				endCond.updateCtrlVar(new Integer(i+1));
			}
		}
		else if(incrementor.equals("--")){
			// With start 2, the first pass runs at 2; then the control value is set to 1 and i
			// becomes 1, and so on. Here updateCtrlVar is not called before the first test.
			int i=startVal;
			endCond.operand1 = new Operand("i","Inetger",String.valueOf(startVal));
			// After each pass the control variable is set to i-1, as the "++" branch sets it to i+1.
			while(endCond.execute()){
				executableBlock.execute();
				endCond.updateCtrlVar(new Integer(i-1));
				i--;
			}
		}
		
		return true;
	}
	public void loadXML(Element element) {
		System.out.println("ForStatement.load() - " + element.getNodeName());
		NodeList childNodes = element.getChildNodes();
		for(int i=0;i<childNodes.getLength();i++)
		{
			
			// Initial Value
			if((childNodes.item(i).getNodeName()).equals("init-value"))
			{
				Element initValueElement = (Element)childNodes.item(i);
				// The text is parsed without trimming, so surrounding whitespace makes
				// Integer.valueOf throw NumberFormatException, which propagates out of loadXML.
				this.startVal = Integer.valueOf(initValueElement.getFirstChild().getTextContent());
			}
			
			// Condition

			if((childNodes.item(i).getNodeName()).equals("condition"))
			{
				Element conditionElement = (Element)childNodes.item(i);
				// "var op value", as an if's condition: execute replaces operand1 by the control value.
				this.endCond = new ConditionStatement();
				this.endCond.loadXML(conditionElement);
			}
			
			// Incrementor, "++" or "--"
			else if((childNodes.item(i).getNodeName()).equals("incrementor"))
			{
				this.incrementor = childNodes.item(i).getTextContent().trim();
			}
			
			// Execution block
			else if((childNodes.item(i).getNodeName()).equals("execution-block"))
			{
				ExecutableBlock execBlock = new ExecutableBlock();
				// operandRepository and applicationContext must already be set on this statement,
				// as ExecutableBlock does before calling loadXML, or the body receives nulls.
				execBlock.setOperandRepository(operandRepository);
				execBlock.setApplicationContext(applicationContext);
				execBlock.loadXML((Element)childNodes.item(i));
				this.executableBlock = execBlock;
			}

		}

	}
	public static void main(String[] args) {

	}

}
