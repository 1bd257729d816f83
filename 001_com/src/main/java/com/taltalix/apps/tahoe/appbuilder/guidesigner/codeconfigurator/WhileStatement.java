package com.taltalix.apps.tahoe.appbuilder.guidesigner.codeconfigurator;

import org.w3c.dom.Element;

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

   /**
    * The condition is evaluated again before each pass. The result is false if any pass returned
    * false, but a false pass does not stop the loop.
    */
   public boolean execute()
   {
    boolean result = true;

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

public void loadXML(Element element) {
	
}

}
