/*
 * A loop statement read from XML: a condition expression and a body block, with the body run while
 * the condition's execute returns true. The start and end line numbers are only stored and
 * returned.
 */
package com.taltalix.apps.tahoe.appbuilder.guidesigner.codeconfigurator;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class WhileStatement extends LoopStatement implements LoopExecutor
{
	public Expression endCond;
	Object ctrlVal;
	int startLineNo,endLineNo;

	public WhileStatement()
    {

    }

	public boolean hasExecBlock()
	{
		return true;
	}

	public void setStartLine(int val)
	{
		startLineNo = val;
	}

	public void setEndLine(int val)
	{
		endLineNo = val;
	}

	public int getStartLine()
	{
		return startLineNo;
	}

	public int getEndLine()
	{
		return endLineNo;
	}

	public void setCondition(Expression cond)
	{
		endCond = cond;
	}

   public boolean execute()
   {
    boolean result = true;

    // The condition is checked before each pass, so a false first check runs the body zero times
    // and returns true. One failed pass makes the result false, but the loop goes on.
    while( endCond.execute() )
    {
		result &= executableBlock.execute();
	}

    return result;
   }

   public Expression getCondition()
   {
	   return endCond;
   }

   /**
    * Reads &lt;condition&gt;, an Expression in the &lt;expression&gt; form (operand, value), whose
    * value is evaluated before each pass, and the loop body &lt;execution-block&gt;.
    */
   public void loadXML(Element element) {
	NodeList childNodes = element.getChildNodes();
	for(int i=0;i<childNodes.getLength();i++)
	{
		if((childNodes.item(i).getNodeName()).equals("condition"))
		{
			endCond = new Expression();
			endCond.loadXML((Element)childNodes.item(i));
		}
		else if((childNodes.item(i).getNodeName()).equals("execution-block"))
		{
			// The body gets the repository and context before loading, so both must be set on this
			// statement before loadXML.
			executableBlock = new ExecutableBlock();
			executableBlock.setOperandRepository(operandRepository);
			executableBlock.setApplicationContext(applicationContext);
			executableBlock.loadXML((Element)childNodes.item(i));
		}
	}
   }

}
