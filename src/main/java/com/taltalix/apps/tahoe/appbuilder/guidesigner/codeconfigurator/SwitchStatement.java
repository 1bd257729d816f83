package com.taltalix.apps.tahoe.appbuilder.guidesigner.codeconfigurator;

import java.util.Collections;
import java.util.Hashtable;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class SwitchStatement extends Statement
{
  Expression condition;
  Hashtable casestmts=new Hashtable();
  Statement[] defaultcond;

  /**
   * Runs the block registered for value, if there is one. It then runs the default block whenever
   * one is set, whether or not a case matched. It always returns true.
   */
  public boolean execute( String value )
  {
	  Statement execBlock[] = (Statement[])casestmts.get(value);
	  if(execBlock!=null)
	  {
		  for(int i=0;i<execBlock.length;i++)
		  {
			  execBlock[i].execute();
		  }
	  }

	  if(defaultcond!=null)
	  {
		for(int i=0;i<defaultcond.length;i++)
		{
			defaultcond[i].execute();
		}
	  }
	  return true;
  }

  /**
   * A later call with the same value replaces the earlier block.
   */
  void addCaseStatements( String value, Statement[] execBlock )
  {
      casestmts.put(value,execBlock);
  }

  void addDefault( Statement execBlock[] )
  {
      this.defaultcond=execBlock;
  }

  /**
   * Reads &lt;condition&gt;, an Expression in the &lt;expression&gt; form (operand, value), then each
   * &lt;case value="..."&gt; and the &lt;default&gt;, whose children are the statements of an
   * executable block (no &lt;expression&gt;: a case holds Statements).
   */
  public void loadXML(Element element)
  {
	  NodeList childNodes = element.getChildNodes();
	  for(int i=0;i<childNodes.getLength();i++)
	  {
		  if((childNodes.item(i).getNodeName()).equals("condition"))
		  {
			  condition = new Expression();
			  condition.loadXML((Element)childNodes.item(i));
		  }
		  else if((childNodes.item(i).getNodeName()).equals("case"))
		  {
			  addCaseStatements(((Element)childNodes.item(i)).getAttribute("value"), loadStatements((Element)childNodes.item(i)));
		  }
		  else if((childNodes.item(i).getNodeName()).equals("default"))
		  {
			  addDefault(loadStatements((Element)childNodes.item(i)));
		  }
	  }
  }

  Statement[] loadStatements( Element element )
  {
	  ExecutableBlock block = new ExecutableBlock();
	  block.setOperandRepository(operandRepository);
	  block.setApplicationContext(applicationContext);
	  block.loadXML(element);
	  return (Statement[])Collections.list(block.getStatements()).toArray(new Statement[0]);
  }

  /**
   * Evaluates the condition and runs the blocks for the value its operand then holds.
   */
  public boolean execute()
  {
	  condition.execute();
	  return execute(String.valueOf(MethodExecutor.getInterpreterInstance().getVariableFromInterpreter(condition.getOperand())));
  }
  
}
